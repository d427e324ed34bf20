/*
 * Progress callback for the search page's WebView that mirrors load progress into the activity's
 * title and progress bar.
 */
package com.galsarel.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 搜索页网页加载进度
 *
 */
class SearchWebChromeClient extends WebChromeClient {

    final SearchClientActivity owner;

    SearchWebChromeClient(SearchClientActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 设置启动时加载提示
        owner.selfActivity.setTitle("Loading ……");
        // 设置启动时加载进度条
        owner.selfActivity.setProgress(newProgress * 100);
        // The title is reset to the loading text on every update and cleared only when progress
        // reaches 100. Scaling by 100 maps 0–100 onto Activity.setProgress's 0–10000 range, so 50
        // becomes 5000.
        if (newProgress == 100) {
            // 进度加载完成后，设置界面提示为空
            owner.selfActivity.setTitle("");
        }
        super.onProgressChanged(view, newProgress);
    }
}
