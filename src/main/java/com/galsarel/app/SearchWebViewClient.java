/*
 * WebViewClient for the search page. It shows the owner's loader while a page loads. When a page
 * finishes, it unblocks network images, turns on JavaScript and registers the bridge's item-click
 * listener with code 11. A load error swaps in a bundled error page.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {

    final SearchClientActivity owner;

    SearchWebViewClient(SearchClientActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.webView.getSettings().setBlockNetworkImage(false);
        view.getSettings().setJavaScriptEnabled(true);
        // 11 is the same value SearchResultHandler treats as a tapped link.
        owner.jsBridge.loadItemClickListner(11);
        // The isShowing check avoids dismissing a loader that is already closed.
        if (owner.loader.isShowing()) {
            owner.loader.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        owner.loader.show();
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // The default WebViewClient handling cancels the auth request.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // 加载本地错误页面
        owner.webView.loadUrl("file:///android_asset/error_anout.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load each navigation itself instead of handing it to
        // the app.
        return false;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // Returning false lets the WebView handle every key event itself.
        return false;
    }

}
