/*
 * Copies WebView load progress into the activity's title bar. Progress 0 to 100 is scaled by 100
 * to the window's 0 to 10000 range, so 45 becomes 4500, and the title is cleared at 100.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HomeWebChromeClient extends WebChromeClient{
	final HomeActivity homeActivity;

	HomeWebChromeClient(HomeActivity activity){
		this.homeActivity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		homeActivity.activity.setTitle("Loading ……");
		homeActivity.activity.setProgress(progress * 100);
		if (progress == 100) {
			homeActivity.activity.setTitle("");
		}
	}
}
