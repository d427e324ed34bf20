/*
 * Follows the home WebView through each page load. A start shows the loading dialog. A finish
 * unblocks network images, ends the pull-to-refresh, updates its label, asks the JS bridge for
 * click handling, device info and user info, and closes the dialog. An error loads the bundled
 * error page instead. Returning false from the two overrides leaves key events and URL loading to
 * the WebView.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomeWebViewClient extends WebViewClient{
	final HomeActivity homeActivity;

	HomeWebViewClient(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Network images are unblocked only after the document has loaded.
		homeActivity.webView.getSettings().setBlockNetworkImage(false);
		view.getSettings().setJavaScriptEnabled(true);
		homeActivity.refreshView.onRefreshComplete();
		homeActivity.updateRefreshLabel();
		homeActivity.jsBridge.loadItemClickListner(9);
		homeActivity.jsBridge.getdeviceinfo();
		homeActivity.jsBridge.getuserinfo();
		if(homeActivity.loadingDialog.isShowing()){
			homeActivity.loadingDialog.dismiss();
		}
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		// The isShowing checks stop the dialog from being shown or dismissed twice, since start,
		// finish and error callbacks can each fire more than once during one navigation.
		if(!homeActivity.loadingDialog.isShowing()){
			homeActivity.loadingDialog.show();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The local error page goes through this same client, so its own start and finish
		// callbacks show the dialog again and then close it.
		homeActivity.webView.loadUrl("file:///android_asset/error.html");
		if(homeActivity.loadingDialog.isShowing()){
			homeActivity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}
}
