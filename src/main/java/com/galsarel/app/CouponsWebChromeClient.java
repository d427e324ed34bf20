/*
 * Shows load progress in the title bar, scaling the WebView's 0 to 100 value to the 0 to 10000
 * range (50 becomes 5000), and clears it at 100.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CouponsWebChromeClient extends WebChromeClient {
	final CouponsActivity activity;

	CouponsWebChromeClient(CouponsActivity activityVar) {
		activity = activityVar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.activity.setTitle("Loading ……");
		activity.activity.setProgress(newProgress * 100);
		if (newProgress == 100) {
			activity.activity.setTitle("");
		}
	}
}
