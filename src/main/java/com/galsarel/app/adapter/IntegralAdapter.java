/*
 * Shows a list of points records, each an OrderInfo. The records are supplied through setItems,
 * which replaces the list and refreshes the view. getView reuses recycled rows through an
 * IntegralViewHolder stored as the view's tag.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 积分列表adapter
 */
public class IntegralAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so getCount returns 0 before setItems is called.
	 */
	private List items = new ArrayList();
	
	/**
	 * Only the context is kept. The items argument is not stored, so rows appear only after
	 * setItems.
	 */
	public IntegralAdapter(List items, Context context){
		
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	
	public void setItems(List items){
		
		this.items = items;
		this.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		IntegralViewHolder holder;
		 // A new row is inflated and its widgets looked up only once. Recycled rows get the holder
		 // back from their tag.
		 if (convertView == null){
			 holder = new IntegralViewHolder(this);
			 convertView = inflater.inflate(R.layout.layout_integral_itme, null);
			 holder.giveIntegral = (TextView)convertView.findViewById(R.id.tv_gave_integral);
			 holder.date = (TextView)convertView.findViewById(R.id.tv_integral_date);
			 holder.method = (TextView)convertView.findViewById(R.id.integral_method);
			
			 convertView.setTag(holder);
		 }else {
			 holder = (IntegralViewHolder)convertView.getTag();
		 }
		 if (!items.isEmpty()){
			 OrderInfo order = new OrderInfo();
			 order = (OrderInfo)items.get(position);
			 // getText8 is shown as the method, getText7 as the points given and getText9 as the
			 // date.
			 holder.method.setText(order.getText8());
			 holder.giveIntegral.setText(order.getText7());
			 holder.date.setText(order.getText9()); 
		 }
		return convertView;
	}
	
	
}
