/*
 * Drives the goods detail WebView. Page start shows the progress dialog. Page finish ends the
 * pull-to-refresh, updates its label, re-attaches the bridge's item click listener with code 8 and
 * unblocks network images, and load errors swap in the bundled error page. Link clicks are handled
 * here instead of by the WebView: galsarel links either send a logged-out user to login or start a
 * goClearing request.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.app.jsbridge.AppHelper;

class GoodsDetailWebViewClient	extends WebViewClient{

	final GoodsDetail activity;

	GoodsDetailWebViewClient(GoodsDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.webView.getSettings().setBlockNetworkImage(false);
		view.getSettings().setJavaScriptEnabled(true);
		this.activity.refreshWebView.onRefreshComplete();
		this.activity.updateRefreshLabel();
		// Argument 8 matches the message code that GoodsDetailHandler routes through
		// GoodsDetailUrlRunnable.
		this.activity.jsBridge.loadItemClickListner(8);
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		// The dialog shows on every page start, the error page load included; onPageFinished and
		// onReceivedError dismiss it.
		this.activity.progressDialog.show();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.webView.loadUrl("file:///android_asset/error.html");
		// 隐藏网页加载等待的等待提示框
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Returning false lets the WebView handle every key event itself.
		return false;
	}

	//webView中的连接拦截在这里我这里写了一些跳转的处理
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {

		// Returns true for every URL, so the WebView never navigates itself; only galsarel links
		// act.
		String[] count = url.split("://");
		if (count[0].equals("galsarel")) {
			String curl = count[1];
			// Logged-out users go to LoginActivity carrying the activity's current curl rather
			// than the clicked link.
			if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
				Bundle bundle = new Bundle();
				bundle.putString("curl", activity.curl);
				AppHelper.openActivityWithExtras(activity,LoginActivity.class,bundle);
			} else {
				// Reads the first two &-separated key=value pairs; a missing pair or value is sent
				// empty. For example, "goClearing?a=1&b=2" gives "1" and "2", and the second is also
				// kept in placeholder.
				if (curl.contains("goClearing")) {
					// 截取地址数组获取参数
					String params[] = curl.split("&");
					// 在在截取每个参数
					String paramter0[] = params[0].split("=");
					String paramter1[] = params.length > 1 ? params[1].split("=") : new String[0];
					String isfast = paramter0.length > 1 ? paramter0[1] : "";
					String goodsid = paramter1.length > 1 ? paramter1[1] : "";
					activity.placeholder = goodsid;
					activity.submitRequest(isfast, goodsid);
				}
			}
		}
		return true;
	}
}
