/*
 * Callbacks from GoodsAdapter for a row image tap and for a successful cart add.
 */
package com.galsarel.app.adapter;

public interface GoodsEventListener {

	void onImageClick(String url);
	void onCartAdded(String id);

}
