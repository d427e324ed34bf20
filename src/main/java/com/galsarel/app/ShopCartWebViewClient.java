/*
 * Drives the cart WebView: it replaces load errors with a bundled error page, sends off-host web
 * links to an outside app, shows a loading dialog while a page loads, and on finish ends the
 * pull-to-refresh, re-enables network images and calls the page's JS bridge.
 */
package com.galsarel.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
        // Returning false lets the WebView handle every key event itself.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.activity.webView.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Web links to another host open in the system browser; the WebView loads the rest itself.
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            String current = view.getUrl();
            // With no current page the host is null and the link opens outside; hosts compare
            // case-insensitively, so only a differing host leaves the WebView.
            String currentHost = current == null ? null : Uri.parse(current).getHost();
            if (currentHost == null || !currentHost.equalsIgnoreCase(target.getHost())) {
                try {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link; it is not loaded here either.
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // JavaScript is switched on at each page start and again at finish.
        view.getSettings().setJavaScriptEnabled(true);
        this.activity.loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.webView.getSettings().setBlockNetworkImage(false);
        view.getSettings().setJavaScriptEnabled(true);
        this.activity.pullWebView.onRefreshComplete();
        this.activity.updateRefreshLabel();
        // The bridge calls run after every finished load, pull-to-refresh reloads included.
        this.activity.jsBridge.loadItemClickListner(10);
        this.activity.jsBridge.getdeviceinfo();
        this.activity.jsBridge.getuserinfo();
        // The isShowing check keeps a finish from dismissing a dialog that is not shown.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
