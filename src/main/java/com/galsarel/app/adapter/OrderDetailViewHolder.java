package com.galsarel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one goods row's image and text widgets for OrderDetailAdapter.
 */
class OrderDetailViewHolder {
	
	ImageView image;
	TextView name;
	TextView amount;
	TextView num;
	final OrderDetailAdapter adapter;
	
	OrderDetailViewHolder(OrderDetailAdapter orderDetailAdapter){
		adapter = orderDetailAdapter;
	}

}
