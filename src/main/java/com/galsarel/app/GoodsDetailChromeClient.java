/*
 * Shows goods-detail load progress through GoodsDetail's activity field and clears the title at
 * 100.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GoodsDetailChromeClient	 extends WebChromeClient{
	final GoodsDetail activity;

	GoodsDetailChromeClient(GoodsDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.activity.setTitle("Loading ……");
		// Progress is scaled by 100, so 45 becomes 4500.
		activity.activity.setProgress(newProgress * 100);

		if (newProgress == 100) {
			activity.activity.setTitle("");
		}
	}


}
