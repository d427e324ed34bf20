/*
 * Manages the MoreGoods WebView. After each page finishes, it ends the pull-to-refresh, updates
 * its label and injects the link click handler. A load error swaps in the bundled appfound page.
 * No loading dialog is shown.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MoreGoodsWebViewClient extends WebViewClient {
	final MoreGoods moreGoods;

	MoreGoodsWebViewClient(MoreGoods activity){
		this.moreGoods = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		moreGoods.refreshLayout.onRefreshComplete();
		moreGoods.updateRefreshLabel();
		// Injection is repeated after every finish because each newly loaded document starts
		// without the earlier script.
		moreGoods.injectClickHandler();
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The fallback page loads through this client too, so the click handler is injected into
		// it as well.
		moreGoods.webView.loadUrl("file:///android_asset/appfound.html");
	}
}
