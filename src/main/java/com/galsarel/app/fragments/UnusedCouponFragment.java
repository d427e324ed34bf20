/*
 * Lists the coupons statusOf marks unused through CouponsUnusedAdapter and adds two hooks to the
 * shared loader: a tap listener used only from checkout and a count pass over every returned row.
 * The host activity must implement CouponCallback, since both hooks cast to it.
 */
package com.galsarel.app.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galsarel.app.adapter.CouponsUnusedAdapter;
import com.galsarel.app.callbacks.CouponCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 未使用的优惠券。Reports the three tabs' counts to the host on every load, and, opened from
 * checkout (isorder "1"), hands the tapped coupon's id and amount to it.
 */
public class UnusedCouponFragment extends CouponListFragment {

	@Override
	String status() {
		return "unused";
	}

	@Override
	String statusName() {
		return "未使用";
	}

	@Override
	BaseAdapter createAdapter(List<Map<String, Object>> data) {
		return new CouponsUnusedAdapter(getActivity(), data);
	}

	@Override
	void initList(ListView listView) {
		if ("1".equals(couponArgs.getString("isorder"))) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Rows are looked up by list position, so coupons must still match what the
					// adapter shows; the price string is parsed with Double.valueOf.
					Map<String, Object> coupon = coupons.get(position);
					((CouponCallback) getActivity()).onCouponSelected((String) coupon.get("coupon_code"),
							Double.valueOf((String) coupon.get("coupon_price")));
				}
			});
		}
	}

	@Override
	void onRowsLoaded(JSONArray rows) throws JSONException {
		int unused = 0;
		int used = 0;
		int expired = 0;
		// Uses statusOf, so the counts match the tabs: a row with both used and expired set to "1"
		// counts as used only.
		for (int i = 0; i < rows.length(); i++) {
			String status = statusOf(rows.getJSONObject(i));
			if (status.equals("used")) {
				used++;
			} else if (status.equals("expired")) {
				expired++;
			} else {
				unused++;
			}
		}
		if (getActivity() != null) {
			((CouponCallback) getActivity()).onCouponCountsLoaded(String.valueOf(unused), String.valueOf(used),
					String.valueOf(expired));
		}
	}

	/** 兑换成功后重新加载 */
	public void reload() {
		// The handler clears coupons before refilling it, so reloading does not duplicate rows.
		requestCoupons();
	}
}
