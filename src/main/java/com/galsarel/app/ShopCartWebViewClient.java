package com.galsarel.app;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShopCartWebViewClient extends WebViewClient {
    final ShopCartActivity activity;

    ShopCartWebViewClient(ShopCartActivity shopCartActivity) {
        this.activity = shopCartActivity;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error replaces the page with the bundled error.html asset.
        this.activity.webView.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every url itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        // The dialog is shown on each page start and dismissed in onPageFinished.
        this.activity.loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Network images are unblocked only once the page has finished loading.
        this.activity.webView.getSettings().setBlockNetworkImage(false);
        view.getSettings().setJavaScriptEnabled(true);
        this.activity.pullWebView.onRefreshComplete();
        this.activity.updateRefreshLabel();
        // Bridge calls are made only after the page has finished, so they run against the loaded
        // page.
        this.activity.jsBridge.loadItemClickListner(10);
        this.activity.jsBridge.getdeviceinfo();
        this.activity.jsBridge.getuserinfo();
        // Guarded so a dialog that is not showing is not dismissed again.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
