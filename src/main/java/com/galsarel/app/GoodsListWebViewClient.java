/*
 * Drives the goods list WebView. Page start shows the progress dialog if it is not already up.
 * Page finish ends the refresh, updates its label, re-attaches the bridge's click listener with
 * code 7 and unblocks network images, and errors load the bundled error page.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoodsListWebViewClient extends WebViewClient {

	final GoodsList activity;

	GoodsListWebViewClient(GoodsList activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		this.activity.refreshWebView.onRefreshComplete();
		this.activity.updateRefreshLabel();
		// Code 7 matches the message that GoodsListHandler routes to GoodsListUrlRunnable.
		this.activity.jsBridge.loadItemClickListner(7);
		this.activity.webView.getSettings().setBlockNetworkImage(false);
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);

		if (!this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.show();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.activity.webView.loadUrl("file:///android_asset/error.html");
		// 隐藏网页加载等待的等待提示框
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		// Returning false lets the WebView follow every link itself.
		return false;
	}
}
