package com.galsarel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the image and text widgets of one order row for OrdersAdapter.getView.
 */
class OrdersViewHolder {
	ImageView image;
	TextView date;
    TextView name;
    TextView price;
    TextView number;
    TextView state;
    final OrdersAdapter adapter;
    
    OrdersViewHolder(OrdersAdapter ordersAdapter){
    	
    	adapter = ordersAdapter;
    }
}
