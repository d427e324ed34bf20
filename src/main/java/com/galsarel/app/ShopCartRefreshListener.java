/*
 * Reloads the cart page through loadCartUrl on a pull in either direction, so pulling down and
 * pulling up do exactly the same thing.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

class ShopCartRefreshListener implements PullRefreshListener {
    final ShopCartActivity activity;

    ShopCartRefreshListener(ShopCartActivity shopCartActivity) {
        this.activity = shopCartActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.loadCartUrl();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.loadCartUrl();
    }
}
