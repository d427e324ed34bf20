/*
 * Mirrors load progress into the title bar. Progress is scaled by 100 to the 0 to 10000 window
 * range, so 80 becomes 8000, and the title clears at 100.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MoreGoodsWebChromeClient extends WebChromeClient{
	final MoreGoods moreGoods;

	MoreGoodsWebChromeClient(MoreGoods activity){
		this.moreGoods = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		moreGoods.activity.setTitle("Loading ……");
		moreGoods.activity.setProgress(progress * 100);
		if (progress == 100) {
			moreGoods.activity.setTitle("");
		}
	}
}
