/*
 * Keeps Myhongbaoactivity's loading dialog and pull-to-refresh in step with page loads. A start
 * shows the dialog. A finish ends the refresh, updates its label, calls into the web bridge and
 * hides the dialog. A load error replaces the page with a bundled error asset.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderWebViewClient extends WebViewClient {
	private final  Myhongbaoactivity activity;
	OrderWebViewClient(Myhongbaoactivity activity){
		this.activity=activity;
	}
	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return false;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets this WebView load every link itself instead of handing it to
		// another app.
		return false;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		activity.pullWebView.onRefreshComplete();
		activity.refreshUpdatedLabel();
		activity.webItemBridge.loadItemClickListner(10);
		activity.webItemBridge.getdeviceinfo();
		activity.webItemBridge.getuserinfo();
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		activity.loadingDialog.show();
	}
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.webView.loadUrl("file:///android_asset/error.html");
	}
}
