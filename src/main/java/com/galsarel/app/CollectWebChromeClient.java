/*
 * Shows loading progress in the title bar. The WebView's 0 to 100 progress is scaled to the
 * activity's 0 to 10000 range, so 50 becomes 5000, and the title clears at 100.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CollectWebChromeClient extends WebChromeClient {
	final CollectActivity activity;

	CollectWebChromeClient(CollectActivity collectActivity) {
		activity = collectActivity;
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
