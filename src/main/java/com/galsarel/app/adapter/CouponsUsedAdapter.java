/*
 * Binds a list of used-coupon maps to rows, one row per map, using the same item layout and view
 * ids as the unused-coupon list. getView inflates only when no recycled view is offered and keeps
 * the four text views in a Holder set as the view's tag. It writes the values of coupon_code,
 * coupon_price, coupon_validity and coupon_status into them. The list is held by reference, and
 * changes to it show after notifyDataSetChanged.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsarel.app.R;

import java.util.List;
import java.util.Map;

public class CouponsUsedAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Each entry needs all four coupon keys mapped to non-null values; a missing one makes
	 * toString throw.
	 */
	private List<Map<String, Object>> data = null;

	public CouponsUsedAdapter(Context context,List<Map<String, Object>> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	/**
	 * 自定义类，存储cell中的子控件
	 */
	class Holder {

		private TextView tv_coupons_code;// 优惠券编码
		private TextView tv_coupons_price;// 优惠券金额
		private TextView tv_coupons_validity;// 优惠券有效期
		private TextView tv_coupons_isuse;// 是否使用
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Positions double as ids, so an id changes when items before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		if (convertView == null) {

			holder = new Holder();

			convertView = inflater.inflate(R.layout.layout_coupons_itme, null);

			holder.tv_coupons_code = (TextView) convertView
					.findViewById(R.id.tv_coupons_code);

			holder.tv_coupons_price = (TextView) convertView
					.findViewById(R.id.tv_coupons_price);

			holder.tv_coupons_validity = (TextView) convertView
					.findViewById(R.id.tv_coupons_validity);

			holder.tv_coupons_isuse = (TextView) convertView
					.findViewById(R.id.tv_coupons_isuse);

			convertView.setTag(holder);

		} else {

			// Reused rows get their Holder back from the tag instead of searching the view tree
			// again.
			holder = (Holder) convertView.getTag();
		}
		// 优惠券编码
		holder.tv_coupons_code.setText(data.get(position).get("coupon_code")
				.toString());
		
        // 优惠券金额
		holder.tv_coupons_price.setText(data.get(position).get("coupon_price")
				.toString());
		
        // 优惠券有效期
		holder.tv_coupons_validity.setText(data.get(position)
				.get("coupon_validity").toString());
		
		// 优惠券是否使用
		holder.tv_coupons_isuse.setText(data.get(position)
				.get("coupon_status").toString());

		return convertView;
	}

}
