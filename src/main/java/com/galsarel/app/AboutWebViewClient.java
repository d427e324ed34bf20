package com.galsarel.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsarel.app.jsbridge.AppHelper;

/**
 * Failures show a bundled error page. Web links to another host than the current page's open in an
 * outside app; the WebView follows the rest itself.
 */
class AboutWebViewClient extends WebViewClient {

	final AboutAndContactActivity activity;
	
	AboutWebViewClient(AboutAndContactActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
    {
		activity.webView.loadUrl("file:///android_asset/error_anout.html");
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
		return AppHelper.openOtherHostOutside(activity, view, url);
    }
}
