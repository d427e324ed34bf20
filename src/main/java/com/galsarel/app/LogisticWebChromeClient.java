/*
 * Shows the logistic page's load progress in the title bar. Progress is multiplied by 100 to fit
 * the window's 0 to 10000 range, so 30 becomes 3000, and the title is cleared at 100.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LogisticWebChromeClient extends WebChromeClient{
	final LogisticActivity logisticActivity;
	
	LogisticWebChromeClient(LogisticActivity activity){
		this.logisticActivity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		logisticActivity.activity.setTitle("Loading ……");
		logisticActivity.activity.setProgress(progress * 100);
		if (progress == 100) {
			logisticActivity.activity.setTitle("");
		}
	}
}
