/*
 * Caches the six views of one goods row. The constructor nulls them, and GoodsAdapter fills them
 * once when it inflates a new row.
 */
package com.galsarel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsHolder {

	public ImageView imageView;
	public ImageView cartButton;
	public TextView nameView;
	public TextView typeView;
	public TextView newPriceView;
	public TextView oldPriceView;
	final GoodsAdapter owner;

	GoodsHolder(GoodsAdapter goodsAdapter) {
		owner = goodsAdapter;
		imageView = null;
		nameView = null;
		typeView = null;
		newPriceView = null;
		oldPriceView = null;
		cartButton=null;
	}

}
