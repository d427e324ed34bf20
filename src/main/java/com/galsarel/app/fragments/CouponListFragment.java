package com.galsarel.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券（或红包）某一状态的列表。
 * The user's coupons of args "type" (coupon / bonus) come from getCouponsData: 212 the reply, 112 a
 * message. A row of data.coupons is used when "used" is "1", else expired when "expired" is "1",
 * else unused; each tab shows its own rows as coupon_code, coupon_price, coupon_validity and
 * coupon_status maps.
 */
abstract class CouponListFragment extends BaseFragment {
	/* type, boundamount, cartids, isorder ("1" 从结算页打开) */
	Bundle couponArgs = new Bundle();
	final List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
	private BaseAdapter couponsAdapter = null;

	public void setCouponArgs(Bundle args) {
		this.couponArgs = args;
	}

	/** "unused", "used" or "expired": the rows this tab shows. */
	abstract String status();

	/** The tab's text for coupon_status. */
	abstract String statusName();

	abstract BaseAdapter createAdapter(List<Map<String, Object>> data);

	void initList(ListView listView) {
	}

	/** Every row of the reply, after this tab's rows are shown. */
	void onRowsLoaded(JSONArray rows) throws JSONException {
	}

	static String statusOf(JSONObject row) {
		if ("1".equals(row.optString("used"))) {
			return "used";
		}
		if ("1".equals(row.optString("expired"))) {
			return "expired";
		}
		return "unused";
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_coupons;
	}

	@Override
	public void initViews(View rootView) {
		ListView listView = (ListView) rootView.findViewById(R.id.coupons_list);
		couponsAdapter = createAdapter(coupons);
		listView.setAdapter(couponsAdapter);
		initList(listView);
		requestCoupons();
	}

	void requestCoupons() {
		GalsarelApplicaption.getInstance().getParseResponseData()
				.getCouponsData(handler, couponArgs.getString("type"));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 212:
				try {
					JSONObject json = (JSONObject) msg.obj;
					if (!json.getBoolean("result")) {
						showMessage(json.getJSONObject("data").getString("message"));
						break;
					}
					JSONArray rows = json.getJSONObject("data").getJSONArray("coupons");
					coupons.clear();
					for (int i = 0; i < rows.length(); i++) {
						JSONObject row = rows.getJSONObject(i);
						if (status().equals(statusOf(row))) {
							Map<String, Object> coupon = new HashMap<String, Object>();
							coupon.put("coupon_code", row.getString("id"));
							coupon.put("coupon_price", row.getString("amount"));
							coupon.put("coupon_validity", row.optString("validity"));
							coupon.put("coupon_status", statusName());
							coupons.add(coupon);
						}
					}
					couponsAdapter.notifyDataSetChanged();
					onRowsLoaded(rows);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 112:
				showMessage((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	private void showMessage(String message) {
		if (getActivity() != null) {
			T.showShort(getActivity(), message);
		}
	}
}
