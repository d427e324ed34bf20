package com.galsarel.app;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsarel.app.jsbridge.AppHelper;

class CouponsWebViewClient extends WebViewClient {
	final CouponsActivity activity;

	CouponsWebViewClient(CouponsActivity activityVar) {
		activity = activityVar;
	}

	/**
	 * Returning false lets the WebView handle keys itself and follow links that stay on the
	 * current page's host; web links to other hosts are handed to an outside app.
	 */
	@Override
	public boolean shouldOverrideKeyEvent(WebView view,
			KeyEvent event) {
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		return AppHelper.openOtherHostOutside(activity, view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// After each load, ends the refresh, pushes device and user info to the page, and closes
		// the dialog onPageStarted opened.
		view.getSettings().setJavaScriptEnabled(true);
		activity.refreshLayout.onRefreshComplete();
		activity.updateTimeLabel();
		activity.jsBridge.loadItemClickListner(10);
		activity.jsBridge.getdeviceinfo();
		activity.jsBridge.getuserinfo();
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
		// Swaps in the bundled error page. Its load passes through onPageStarted and
		// onPageFinished again.
		activity.webView.loadUrl("file:///android_asset/error.html");
    }
}
