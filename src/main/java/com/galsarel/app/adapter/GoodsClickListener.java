/*
 * Dispatches taps on a goods row by view id. The image reports the map's "goodsurl" to the
 * adapter's listener. The cart button stores the trimmed "goodid" and asks the adapter to add it
 * to the cart.
 */
package com.galsarel.app.adapter;

import android.view.View;

import com.galsarel.app.R;

import java.util.Map;

class GoodsClickListener implements View.OnClickListener {
	final GoodsAdapter owner;
	int position=0;
	public GoodsClickListener(GoodsAdapter goodsAdapter, int position) {
		owner=goodsAdapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orders_image:
			owner.selectedGoods = (Map) v.getTag();
			String url = (String) owner.selectedGoods.get("goodsurl");
			owner.listener.onImageClick(url);
			
			break;
		case R.id.add_shopcar:
			
			owner.selectedGoods = (Map) v.getTag();
			owner.goodId=((String) owner.selectedGoods.get("goodid")).trim();
			
			owner.addToCart(owner.goodId);
			break;
		default:
			break;
		}
	}
}
