/*
 * Shows WebView page-load progress in the owning activity's title bar and progress bar, and clears
 * the title once loading reaches 100.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 
 * 类 描 述  页面进度条 
 */
class AboutWebChromeClient extends WebChromeClient {
	final AboutAndContactActivity activity ;
	AboutWebChromeClient(AboutAndContactActivity activity){
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.activity.setTitle("Loading ……"); //设置标题栏名称
		// WebView reports progress from 0 to 100, but the window progress bar runs from 0 to
		// 10000, so 45 becomes 4500.
		activity.activity.setProgress(progress * 100); //设置进度值
		if(progress == 100){ 
			activity.activity.setTitle(""); //加载完毕后清空标题

		}
	}
}
