/*
 * Reloads the page through ActivityWebView.loadUrl on a pull in either direction; the webView
 * field holds that activity, not a WebView.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

class WebViewRefreshListener implements PullRefreshListener {
    final ActivityWebView webView;

    WebViewRefreshListener(ActivityWebView activityWebView) {
        this.webView = activityWebView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        webView.loadUrl();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        webView.loadUrl();
    }
}
