/*
 * Chrome client for SetWebview pages. It forwards load progress to the activity's progress bar and
 * copies each received page title into listTitleText. The other overrides only call the defaults.
 */
package com.galsarel.app;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载统一客户端
 *
 */
class SetWebviewChromeClient extends WebChromeClient {

	final SetWebview owner;

	SetWebviewChromeClient(SetWebview owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// 0–100 is scaled to Activity.setProgress's 0–10000 range, e.g. 40 becomes 4000.
		owner.setProgress(newProgress * 100);
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url,
			boolean precomposed) {
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		// The default returns false, so no new window is created.
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		owner.listTitleText.setText(title);
	}
}
