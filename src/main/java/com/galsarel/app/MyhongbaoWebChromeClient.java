/*
 * Shows page loading in the activity title: each update sets a loading title and a progress of
 * progress × 100, so 100 becomes 10000, and the title clears at 100.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyhongbaoWebChromeClient extends WebChromeClient{
	final Myhongbaoactivity hongbaoActivity;

	MyhongbaoWebChromeClient(Myhongbaoactivity hongbaoActivity){
		this.hongbaoActivity = hongbaoActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		hongbaoActivity.activity.setTitle("Loading ……");
		hongbaoActivity.activity.setProgress(progress * 100);
		if (progress == 100) {
			hongbaoActivity.activity.setTitle("");
		}
	}
}
