package com.galsarel.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.AllOrdersActivity;
import com.galsarel.app.R;
import com.galsarel.app.bean.Order;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The orders of AllOrdersActivity, one row each: first goods, date, price, order number and state.
 */
public class OrderListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ArrayList<Order> orders;
	private final ImageLoader imageLoader;
	private final DisplayImageOptions displayOptions;

	public OrderListAdapter(ArrayList<Order> orders, Context context) {
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderConfig.initImageLoader(context);
		displayOptions = ImageLoaderConfig.createDisplayOptions();
	}

	/** Sets the state code of the order with this id, as the detail screen reports it. */
	public void updateOrderStatus(String orderId, String status) {
		for (Order order : orders) {
			if (order.getOrderId().equals(orderId)) {
				order.setStatus(status);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The order changed state on the detail screen, so it leaves this list of one state; the empty
	 * view shows when it was the last one.
	 */
	public void refreshOrder(String orderId) {
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).getOrderId().equals(orderId)) {
				orders.remove(i);
			}
		}
		AllOrdersActivity.updateEmptyView(orders);
		notifyDataSetChanged();
	}

	public void setOrders(ArrayList<Order> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_orders_item, parent, false);
		}
		Order order = orders.get(position);
		imageLoader.displayImage(order.getGoodsImage(), (ImageView) convertView.findViewById(R.id.iv_unpaid_goods_image),
				displayOptions);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(order.getGoodsName());
		((TextView) convertView.findViewById(R.id.tv_orders_date)).setText(order.getAddtime());
		((TextView) convertView.findViewById(R.id.tv_price)).setText(order.getOrderPrice());
		((TextView) convertView.findViewById(R.id.tv_number)).setText(order.getOrderNumber());
		((TextView) convertView.findViewById(R.id.tv_state)).setText(GalsarelApplicaption.getInstance()
				.getConfigManager().getOrderStatus(order.getStatus()));
		return convertView;
	}
}
