package com.galsarel.app;

import android.os.Bundle;

import com.galsarel.app.jsbridge.AppHelper;

/**
 * 搜索页链接处理
 * 
 */
class SearchUrlTask implements Runnable {

    final SearchResultHandler owner;

    private final String url;

    SearchUrlTask(SearchResultHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        String[] strUrl = url.split("://");
        if (strUrl != null && strUrl[0].equals("galsarel")) {
            String curl;
            Bundle bundle;
            // 品牌分类搜索
            if (strUrl[1].contains("showGoodsList")) {
                curl = strUrl[1];
                bundle = new Bundle();
                bundle.putString("curl", curl);
                // owner.owner is the SearchClientActivity behind the handler, used here as the
                // launching context.
                AppHelper.openActivityWithExtras(owner.owner, GoodsList.class, bundle);
            }

        }
    }

}
