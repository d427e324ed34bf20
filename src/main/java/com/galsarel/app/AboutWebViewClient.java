package com.galsarel.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Failures show a bundled error page. Returning false lets the WebView follow every link itself.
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
    	
    	return false;
    }
}
