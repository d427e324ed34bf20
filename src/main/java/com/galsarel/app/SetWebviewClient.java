/*
 * WebViewClient for SetWebview, showing loadingDialog while a page loads. On finish it re-enables
 * images and JavaScript, then calls the bridge's item-click, device-info and user-info hooks, and
 * SSL errors cancel the load. For other load errors it loads a bundled error page when there is no
 * network. With a network, it switches the screen to an error layout that shows the requested uri,
 * clickable only when it starts with "htt".
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsarel.applipaction.GalsarelApplicaption;

import java.io.UnsupportedEncodingException;

/**
 * 页面加载统一客户端
 *
 */
class SetWebviewClient extends WebViewClient {

	final SetWebview owner;



	SetWebviewClient(SetWebview owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel(); // 证书校验失败时取消加载
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
									   boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.webView.getSettings().setBlockNetworkImage(false);
		view.getSettings().setJavaScriptEnabled(true);
		// These bridge calls come after JavaScript has been enabled on this view.
		owner.jsBridge.loadItemClickListner(12);
		owner.jsBridge.getdeviceinfo();
		owner.jsBridge.getuserinfo();
		if (owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The guard keeps a second page start during a load from showing the dialog again.
		if (!owner.loadingDialog.isShowing()) {
			owner.loadingDialog.show();
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {
		// The network check picks the branch. Offline loads error.html into the same WebView,
		// while online hides the web view behind errorLayout.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(owner)) {
			owner.webView.loadUrl("file:///android_asset/error.html");
		} else {
			// The starting intent must carry the "uri" extra, because it is read here with no
			// check.
			String uri = owner.getIntent().getExtras()
					.getString("uri");
			owner.detailsTitleLayout.setVisibility(View.GONE);
			owner.listTitleLayout.setVisibility(View.VISIBLE);
			owner.pullWebView.setVisibility(View.GONE);
			owner.errorLayout.setVisibility(View.VISIBLE);
			try {
				// The text is turned into GB18030 bytes and read back as UTF-8. If that throws,
				// decodedUri keeps its previous value.
				owner.decodedUri = new String(uri.getBytes("GB18030"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			owner.urlGoodsText.setText(owner.decodedUri);
			// The "htt" prefix covers both http and https. Any other text is shown in black and
			// cannot be clicked.
			if (owner.urlGoodsText.getText().toString().startsWith("htt")) {
				owner.urlGoodsText.setOnClickListener(new SetWebviewLinkClickListener(this));
			} else {
				owner.urlGoodsText.setTextColor(android.graphics.Color.BLACK);
				owner.urlGoodsText.setClickable(false);
			}
			owner.listTitleText.setText("提示");
			if (owner.loadingDialog.isShowing()) {
				owner.loadingDialog.dismiss();
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
