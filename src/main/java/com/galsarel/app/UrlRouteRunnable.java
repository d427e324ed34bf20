/*
 * Routes an app link from the cart page: only links whose part before "://" is galsarel are
 * handled, and the part after it picks the screen, which receives that part as curl.
 */
package com.galsarel.app;

import android.os.Bundle;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;

class UrlRouteRunnable implements Runnable {

    private final String url;

    final ShopCartHandler handler;

    UrlRouteRunnable(ShopCartHandler shopCartHandler, String str) {
        this.handler = shopCartHandler;
        this.url = str;
    }

    @Override
    public void run() {
        String[] urlRoute = this.url.split("://");
        if (urlRoute != null && urlRoute[0].equals("galsarel")) {
            String route = urlRoute[1];
            // Checks go in order and the first route containing showGoods, goClearing or showHome
            // wins; any other route does nothing.
            if (route.contains("showGoods")) {
                Bundle bundle = new Bundle();
                bundle.putString("curl", route);
                AppHelper.openActivityWithExtras(this.handler.activity, GoodsDetail.class, bundle);
            } else if (route.contains("goClearing")) {
                // cartInfo is stored first so ShopCartHandler can pass it on once fetchCart's cart
                // arrives; without login the login screen gets the route instead.
                this.handler.activity.cartInfo = route;
                if (GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
                    this.handler.activity.fetchCart();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("curl", route);
                AppHelper.openActivityWithExtras(this.handler.activity, LoginActivity.class, bundle);
            } else if (route.contains("showHome")) {
                Bundle bundle = new Bundle();
                bundle.putString("curl", route);
                bundle.putString("type", String.valueOf(5));
                AppHelper.openActivityWithExtras(this.handler.activity, GalsarelActivity.class, bundle);
            }
        }
    }
}
