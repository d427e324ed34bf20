package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GoodsListChromeClient extends WebChromeClient {

	final GoodsList activity;
	
	GoodsListChromeClient(GoodsList activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Scaled by 100 to fit the 0 to 10000 range that setProgress expects.
		activity.activity.setProgress(newProgress * 100);
		if (newProgress == 100) {
			activity.activity.setTitle("");
		}
	}

}
