/*
 * Displays goods lines in a list, one row per ClearGoodsListBean: the image is loaded by Universal
 * Image Loader and the name, price, distribution text and an "X"-prefixed quantity are shown as
 * text. Rows are recycled through a ViewHolder kept in each view's tag. Tapping a row's coupon
 * area opens Myhongbaoactivity with that item's url.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsarel.app.Myhongbaoactivity;
import com.galsarel.app.R;
import com.galsarel.app.bean.ClearGoodsListBean;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.galsarel.app.utils.Utils;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.List;

public class GoodsDeatilsListAdapter extends BaseAdapter {

	private Context context = null;

	private LayoutInflater inflater = null;

	/**
	 * The list is held by reference, not copied, and must be non-null because getCount reads its
	 * size.
	 */
	private List<ClearGoodsListBean> json;

	private ImageLoader loader;
	private DisplayImageOptions opt;

	public GoodsDeatilsListAdapter(Context context,
			List<ClearGoodsListBean> json) {

		this.context = context;
		this.json = json;
		inflater = LayoutInflater.from(context);

		// The loader and display options are built once per adapter and shared by every row bind.
		loader = ImageLoaderConfig.initImageLoader(context);
		opt = ImageLoaderConfig.createDisplayOptions();
	}

	@Override
	public int getCount() {
		return json.size() > 0 ? json.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return json.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goodsdetailsadapter, null);
			holder.goods_pic = (ImageView) convertView
					.findViewById(R.id.goodspic);
			holder.goods_name = (TextView) convertView
					.findViewById(R.id.goods_name_list);
			holder.goods_price = (TextView) convertView
					.findViewById(R.id.price);
			holder.Logistics = (TextView) convertView
					.findViewById(R.id.logisticsmatter);
			holder.compons = (LinearLayout) convertView
					.findViewById(R.id.coupons);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holder);

		} else {
			// A recycled row already has its holder as tag, so only the data binding below runs
			// again.
			holder = (ViewHolder) convertView.getTag();
		}
		String url = json.get(position).getGoods_image();
		loader.displayImage(url, holder.goods_pic, opt);
		holder.goods_name.setText(json.get(position).getGoods_name());
		holder.goods_price.setText(json.get(position).getGoods_price());
		holder.Logistics.setText(json.get(position).getDistribution());
		// A goods number of 3 shows as "X3".
		holder.number.setText("X" + json.get(position).getGoods_number());

		// The bean is re-tagged on every bind, so a recycled row's listener reads the item it
		// currently shows, not the one it was built for.
		holder.compons.setTag(json.get(position));
		holder.compons.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClearGoodsListBean clearGoodsListBean = (ClearGoodsListBean) v
						.getTag();
				String Goodsid = clearGoodsListBean.getGoods_id();

				Bundle bundle = new Bundle();
				// Only the item's url is passed on, under the "url" key.
				bundle.putString("url", clearGoodsListBean.getUrl());
				GalsarelApplicaption.getInstance().getUtils();
				AppHelper.openActivityWithExtras(context, Myhongbaoactivity.class, bundle);
			}
		});

		return convertView;
	}

	class ViewHolder {

		ImageView goods_pic;
		TextView goods_name;
		TextView goods_price;
		TextView Logistics;
		TextView number;
		LinearLayout compons;
	}
}
