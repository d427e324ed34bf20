package com.galsarel.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		String currentUrl = view.getUrl();
		String currentHost = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
		if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& currentHost != null && !currentHost.equalsIgnoreCase(target.getHost())) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
			} catch (ActivityNotFoundException e) {
				// No app can open the link; stay on the current page.
			}
			return true;
		}
    	return false;
    }
}
