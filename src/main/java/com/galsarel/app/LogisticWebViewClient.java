/*
 * Follows the logistic WebView through each page load. A start shows the loading dialog. A finish
 * ends the pull-to-refresh, updates its label and closes the dialog. An error loads the bundled
 * error page instead. Returning false from the overrides leaves keys and URL loading to the
 * WebView.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LogisticWebViewClient extends WebViewClient {
	final LogisticActivity logisticActivity;
	
	LogisticWebViewClient(LogisticActivity activity){
		this.logisticActivity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		logisticActivity.refreshLayout.onRefreshComplete();
		logisticActivity.updateRefreshLabel();
		// The isShowing guards keep show and dismiss from running twice when callbacks repeat.
		if(logisticActivity.loadingDialog.isShowing()){
			logisticActivity.loadingDialog.dismiss();
		}
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		if(!logisticActivity.loadingDialog.isShowing()){
			logisticActivity.loadingDialog.show();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The error page loads through this same client, so its own finish callback ends the
		// refresh and closes the dialog again.
		logisticActivity.webView.loadUrl("file:///android_asset/error.html");
		if(logisticActivity.loadingDialog.isShowing()){
			logisticActivity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}
}
