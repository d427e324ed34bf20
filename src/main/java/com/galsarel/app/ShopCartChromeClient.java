/*
 * Shows WebView load progress through the title and progress of the object in ShopCartActivity's
 * activity field.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShopCartChromeClient extends WebChromeClient {
    final ShopCartActivity activity;

    ShopCartChromeClient(ShopCartActivity shopCartActivity) {
        this.activity = shopCartActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        this.activity.activity.setTitle("Loading ……");
        // Progress 0 to 100 is scaled to the window's 0 to 10000 range, so 45 becomes 4500.
        this.activity.activity.setProgress(progress * 100);
        if (progress == 100) {
            this.activity.activity.setTitle("");
        }
    }
}
