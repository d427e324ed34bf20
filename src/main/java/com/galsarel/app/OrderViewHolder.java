/*
 * Caches one order row's child views so that getView can rebind a recycled row without calling
 * findViewById again.
 */
package com.galsarel.app;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
	final OrdersAdapter adapter;
	ImageView goodsImage;
	ImageView checkView;
	ImageView thumbView;
	TextView dateView;
	TextView nameView;
	TextView priceView;
	TextView numberView;
	
	OrderViewHolder(OrdersAdapter adapter){
		
		this.adapter = adapter;
	}
}
