/*
 * Shows the goods of one order as list rows, each built from a map holding the keys goodsimage,
 * goodsname, goodsnumber, goodsprice, goodsid and orderid. getView reuses recycled rows through a
 * ViewHolder and loads each picture asynchronously with Universal Image Loader. It stores the
 * row's map as the tag of the clicked views, so the listeners read the current row even after a
 * view is recycled. Tapping the picture opens GoodsDetail at the configured "goods" page plus the
 * goods id. Tapping apple_sales passes the order and goods ids to the registered callback, and
 * UpdateMessage swaps in a new list and redraws.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsarel.app.GoodsDetail;
import com.galsarel.app.R;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.galsarel.app.utils.Utils;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.List;
import java.util.Map;

public class OdrersDetailsAdapter extends BaseAdapter {
	/**
	 * Sent as the "sources" extra when GoodsDetail is opened.
	 */
	String TAG = "OrdersDetailActivity";

	class ViewHolder {
		TextView orders_name;
		ImageView images_icon;
		TextView orders_number;
		TextView orders_shuliang;
		TextView apple_sales;
	}

	// 填充数据的list
	private LayoutInflater inflater = null;
	/**
	 * Every map must hold each key read in getView and the listeners, because toString() on a
	 * missing key throws a NullPointerException.
	 */
	private List<Map<String, Object>> data = null;

	private Context context;
	private ImageLoader loader;
	private DisplayImageOptions opt;

	/**
	 * Stays null until setOrderDetailsAdapterCallback is called, and until then apple_sales taps
	 * do nothing.
	 */
	private OrderDetailsAdapterCallback orderDetailsAdapterCallback = null;

	// 构造器
	public OdrersDetailsAdapter(Context context, List<Map<String, Object>> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;

		// One loader and one set of display options serve every row.
		loader = ImageLoaderConfig.initImageLoader(context);
		opt = ImageLoaderConfig.createDisplayOptions();
	}

	/* 暴露接口 */
	public void setOrderDetailsAdapterCallback(
			OrderDetailsAdapterCallback orderDetailsAdapterCallback) {
		this.orderDetailsAdapterCallback = orderDetailsAdapterCallback;
	}

	// 获取数据的数量
	@Override
	public int getCount() {
		return data.size();
	}

	// 获取某一个位置的数据
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	// 获取唯一标识
	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable once UpdateMessage replaces the
		// list.
		return position;
	}

	// 绘制Item的函数
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_orders_detaile, null);
			holder.images_icon = (ImageView) convertView
					.findViewById(R.id.orders_image);
			holder.orders_name = (TextView) convertView
					.findViewById(R.id.orders_name);
			holder.orders_number = (TextView) convertView
					.findViewById(R.id.orders_amount_number);
			holder.orders_shuliang = (TextView) convertView
					.findViewById(R.id.orders_num);
			holder.apple_sales = (TextView) convertView
					.findViewById(R.id.apple_sales);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置文字和图片
		if (!data.isEmpty()) {
			// The map is set as the tag again on each bind, so the click listener below reads this
			// row and not the row the recycled view last showed.
			holder.images_icon.setTag(data.get(position));
			String url = data.get(position).get("goodsimage").toString();
			String name = data.get(position).get("goodsname").toString();
			String number = data.get(position).get("goodsnumber").toString();
			String price = data.get(position).get("goodsprice").toString();
			loader.displayImage(url, holder.images_icon, opt);
			// A 40-character name is shown as its first 35 characters plus "...", 38 characters in
			// all, and a name of 35 characters or fewer is shown whole.
			if (name.length() > 35) {
				String name_ = name.substring(0, 35);
				holder.orders_name.setText(name_ + "...");
			} else {
				holder.orders_name.setText(name);
			}
			holder.orders_number.setText(price);
			holder.orders_shuliang.setText(number);
		}

		holder.images_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> maps = (Map<String, Object>) v.getTag();
				Bundle bundle = new Bundle();
				String goods_id = maps.get("goodsid").toString().trim();
				// If no "goods" page is configured the result is null and the tap does nothing.
				String url = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods");
				if (url != null && goods_id != null) {
					// The id is appended with "&", so the configured page is expected to already
					// carry a query string.
					String goodsurl = url + "&goodsId=" + goods_id;
					bundle.putString("url", goodsurl);
					bundle.putString("sources", TAG);
					AppHelper.openActivityWithExtras(context, GoodsDetail.class, bundle);
				}

			}
		});

		// This tag is set outside the isEmpty check, but getView is only called for positions
		// below getCount(), so the list is never empty here.
		holder.apple_sales.setTag(data.get(position));
		holder.apple_sales.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> maps = (Map<String, Object>) v.getTag();
				String goods_id = maps.get("goodsid").toString().trim();
				String order_id = maps.get("orderid").toString().trim();
				if (orderDetailsAdapterCallback != null) {
					orderDetailsAdapterCallback
							.selectType(order_id, goods_id);
				}
			}
		});

		return convertView;
	}

	/* 更新内容 */
	public void UpdateMessage(List<Map<String, Object>> orderslist) {
		// The caller's list is kept as is, not copied, and notifyDataSetChanged makes the list
		// view call getCount and getView again.
		this.data = orderslist;
		notifyDataSetChanged();
	}

	/* 暴露接口 */
	public interface OrderDetailsAdapterCallback {
		/**
		 * Both ids arrive trimmed of surrounding whitespace.
		 */
		public void selectType(String order_id, String goods_id);
	}

}
