/*
 * Ties the WebView's page lifecycle to the activity's loading dialog and pull-to-refresh layout. A
 * page start shows the dialog, and a finish ends the refresh, updates the time label and closes
 * the dialog. A load error swaps in the bundled error.html page.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CollectWebViewClient extends WebViewClient {
	final CollectActivity activity;

	CollectWebViewClient(CollectActivity collectActivity) {
		activity = collectActivity;
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view,
			KeyEvent event) {
		return false;
	}

	/**
	 * Returning false lets the WebView load every link itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		activity.refreshLayout.onRefreshComplete();
		activity.updateTimeLabel();
		activity.jsBridge.loadItemClickListner(10);
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		activity.loadingDialog.show();
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
		activity.webView.loadUrl("file:///android_asset/error.html");
    }
}
