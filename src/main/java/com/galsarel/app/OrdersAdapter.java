/*
 * Binds CartInfo orders to rows for CancelOrdersActivity and tracks each row's selection in the
 * activity's paramMap, keyed by position with Boolean values, alongside the activity's orderItems
 * list of selected orders. The constructor and setItems add false entries for new positions, and
 * removeItem shifts entries down so keys stay matched to positions. getView draws the check icon
 * from paramMap and attaches an OrderCheckClickListener that toggles it.
 */
package com.galsarel.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.model.CartInfo;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.Map;

public class OrdersAdapter extends BaseAdapter {

	final CancelOrdersActivity activity;
	/**
	 * One shared field, reassigned on each getView call; it refers only to the row being bound at
	 * that moment.
	 */
	OrderViewHolder holder = null;
	/**
	 * "orders" makes clicks uncheck the cancel select-all box; any other value unchecks the
	 * not-paid one.
	 */
	String orderStatus = null;
	boolean allSelected = false;
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	
	public OrdersAdapter(CancelOrdersActivity activity,ArrayList items,Context context, String orderStatus){
		this.activity = activity;
		this.orderStatus = orderStatus;
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < items.size(); i++) {
			activity.paramMap.put(i, false);
		}
	}
	/**
	 * Removes every order whose id equals orderId. After each removal, each later position's flag
	 * moves down one and the last key is dropped. Example: items A,B,C with flags f,t,f; removing
	 * A leaves B,C with flags t,f at keys 0,1, and key 2 is removed. i-- rechecks the index that
	 * now holds the next item.
	 */
	public void removeItem(String orderId) {
		for (int i = 0; i < items.size(); i++) {
			if(((CartInfo)items.get(i)).getText1().equals(orderId)){
				items.remove(i);
				for (int j = i; j < items.size(); j++) {
					activity.paramMap.put(j, activity.paramMap.get(j + 1));
				}
				activity.paramMap.remove(items.size());
				activity.updateEmptyView(items);
				i--;
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Keeps existing flags and adds false only for positions with no entry, so selections survive
	 * when more pages are appended to the same list.
	 */
	public void setItems(ArrayList mItems) {
		this.items = mItems;
		for (int i = 0; i < items.size(); i++) {
			if (activity.paramMap.get(i) == null) {
				activity.paramMap.put(i, false);
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Selecting all flags each unselected row and appends it to orderItems, so rows already
	 * selected are not added twice. Clearing sets every flag to false and empties orderItems when
	 * at least one row was selected.
	 */
	public void selectAll(boolean all){
		if (all) {
			for (int i = 0; i < items.size(); i++) {
				// The unboxing expects an entry for every position, which the constructor and
				// setItems provide.
				boolean selected = (Boolean)activity.paramMap.get(i);
				if (!selected) {
					activity.paramMap.put(i, true);
					activity.orderItems.add((CartInfo)items.get(i));
				}
			}
			notifyDataSetChanged();
		}else {
			for (int i = 0; i < items.size(); i++) {
				boolean selected = (Boolean)activity.paramMap.get(i);
				if (selected) {
					activity.paramMap.put(i, false);
					activity.orderItems.clear();
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String goodsName = "";
		String goodsImage = "";
		// A new row inflates the layout and shows a default icon until the real image loads; a
		// recycled row takes its holder back from the view tag.
		if(convertView == null){
			 holder = new OrderViewHolder(this);
			// 最初的View
			convertView = inflater.inflate(R.layout.layout_orders_unpaid_item, null);
			// 初始化ViewHolder内容
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_image_unpayAndcancel);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_unpaid_date);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_unpaid_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_unpaid_price);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_unpaid_number);
			holder.checkView = (ImageView) convertView.findViewById(R.id.iv_unpaid_select);
			// Uses the same id as goodsImage, so both fields point at the same ImageView.
			holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_goods_image_unpayAndcancel);
			holder.goodsImage.setImageBitmap(GalsarelApplicaption.getInstance().getIOFormat().drawable2Bitmap(context.getResources().getDrawable(R.drawable.not_paying_default_icon)));
			convertView.setTag(holder); // 绑定ViewHolder对象
		}else{
			holder = (OrderViewHolder)convertView.getTag();
		}
		CartInfo item = (CartInfo )items.get(position);
		ArrayList<Map<String,Object>> goodsItems = new ArrayList<Map<String,Object>>();
		goodsItems.clear();
		// After the loop, the name and image of the last goods entry are the ones shown. With no
		// goods list, both stay empty strings.
		goodsItems = (ArrayList<Map<String, Object>>) item.getItems();
		if ( goodsItems!=null) {
			String goodsNumber = "";
			for (int i = 0; i < goodsItems.size(); i++) {
				goodsNumber = goodsItems.get(i).get("goodsnumber").toString().trim();
				goodsName = goodsItems.get(i).get("goodsname").toString().trim();
				goodsImage = goodsItems.get(i).get("goodsimage").toString().trim();
			}
		}
		activity.loadImage(holder.goodsImage, goodsImage);
		holder.dateView.setText(item.getText4());
		holder.nameView.setText(goodsName);
		holder.priceView.setText(item.getText3());
		holder.numberView.setText(item.getText2());
		final String orderId = item.getText1();
		// An empty paramMap shows the unchecked icon. Otherwise this position's flag picks check_2
		// when selected and check_1 when not.
		if (!activity.paramMap.isEmpty()) {
			boolean isSelected = ((Boolean)activity.paramMap.get(position)).booleanValue();
			if(isSelected){
				holder.checkView.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_2));
			}else{
				holder.checkView.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_1));
			}
		} else {
			holder.checkView.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_1));
		}
		// The position goes in the id and the order in the tag so OrderCheckClickListener can read
		// both on click. A recycled row gets new values each time it is rebound.
		holder.checkView.setId(position);
		holder.checkView.setTag(items.get(position));
		//设置 监听事件
		holder.checkView.setOnClickListener(new OrderCheckClickListener(this));
		
		return convertView;
	}
}
