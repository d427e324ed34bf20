/*
 * Sends a link from ActivityWebView to the matching screen. A url containing "goOrderInfo" first
 * finishes ActivityWebView and, when non-null, OrdersActivity.instance. For the galsarel scheme,
 * the path after "://" is tested against keywords in branch order and the first keyword found
 * picks the target. Targets are GoodsDetail, LoginActivity when logged out, GalsarelActivity with
 * a type code, or MoreGoods. Routes into GalsarelActivity also finish ActivityWebView. Other
 * schemes are not routed. SetWebviewUrlTask uses the same keyword table but reads its order
 * keyword from its activity.
 */
package com.galsarel.app;

import android.os.Bundle;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * 网页链接路由分发类
 *
 */
class UrlRouteTask implements Runnable {
    /**
     * 当前url
     */
    private final String url;

    /**
     * owner.activityWebView serves both as the context that launches targets and as the page that
     * gets finished.
     */
    final ActivityWebViewHandler owner;

    UrlRouteTask(ActivityWebViewHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    /**
     *
     * 根据链接分发给其他Activity或者是进行对应的事件处理
     *
     */
    @Override
    public void run() {
        // 跳转订单详情时关闭当前页面和订单列表页
        if (url.indexOf("goOrderInfo") != -1) {
            // indexOf matches anywhere in the url, so "goOrderInfo" inside a query string also
            // closes the pages. Routing still continues below.
            owner.activityWebView.finish();
            new OrdersActivity();
            if (OrdersActivity.instance != null) {
                OrdersActivity.instance.finish();
            }
        }
        String[] strUrl = url.split("://");
        if (strUrl != null && strUrl[0].equals("galsarel")) {
            String curl;
            Bundle bundle;
            // 商品详情
            if (strUrl[1].contains("showGoods") && !strUrl[1].contains("showGoodsMore")) {
                // showGoodsMore also contains showGoods, so the test above excludes it.
                // "showGoodsMore?p=2" therefore falls through to the MoreGoods branch.
                curl = strUrl[1];
                bundle = new Bundle();
                bundle.putString("curl", curl);
                AppHelper.openActivityWithExtras(owner.activityWebView, GoodsDetail.class, bundle);
            }
            // 添加关注
            else if (strUrl[1].contains("addFavoriter")) {
                // When the user is already logged in, an addFavoriter link starts nothing.
                if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
                    curl = strUrl[1];
                    bundle = new Bundle();
                    bundle.putString("curl", curl);
                    AppHelper.openActivityWithExtras(owner.activityWebView, LoginActivity.class, bundle);
                }
            }
            // 首页
            else if (strUrl[1].contains("goHome")) {
                curl = strUrl[1];
                bundle = new Bundle();
                // "type" is put as a String, so GalsarelActivity must read it with getString. Home,
                // favorites, cart and user center use "5", "3", "1" and "2".
                bundle.putString("type", String.valueOf(5));
                bundle.putString("curl", curl);
                AppHelper.openActivityWithExtras(owner.activityWebView, GalsarelActivity.class, bundle);
                // ActivityWebView is finished only after GalsarelActivity is started, so back does
                // not return to the web page.
                owner.activityWebView.finish();
            }
            // 个人关注
            else if (strUrl[1].contains("favoritesList")) {
                // Logged-out users go to LoginActivity and the web page stays open. Logged-in
                // users reach GalsarelActivity with type "3", and the page closes.
                if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
                    curl = strUrl[1];
                    bundle = new Bundle();
                    bundle.putString("curl", curl);
                    AppHelper.openActivityWithExtras(owner.activityWebView, LoginActivity.class, bundle);
                } else {
                    curl = strUrl[1];
                    bundle = new Bundle();
                    bundle.putString("type", String.valueOf(3));
                    bundle.putString("curl", curl);
                    AppHelper.openActivityWithExtras(owner.activityWebView, GalsarelActivity.class, bundle);
                    owner.activityWebView.finish();
                }
            }
            // 购物车
            else if (strUrl[1].contains("cartList")) {
                // Keywords are checked with contains in branch order, so a path holding both
                // "goHome" and "cartList" is sent home by the earlier branch.
                curl = strUrl[1];
                bundle = new Bundle();
                bundle.putString("type", String.valueOf(1));
                bundle.putString("curl", curl);
                AppHelper.openActivityWithExtras(owner.activityWebView, GalsarelActivity.class, bundle);
                owner.activityWebView.finish();
            }
            // 个人中心
            else if (strUrl[1].contains("uCenter")) {
                curl = strUrl[1];
                bundle = new Bundle();
                bundle.putString("type", String.valueOf(2));
                bundle.putString("curl", curl);
                AppHelper.openActivityWithExtras(owner.activityWebView, GalsarelActivity.class, bundle);
                owner.activityWebView.finish();
            }
            // 看视频
            else if (strUrl[1].contains("viewVideo")) {
            }
            // 更多商品
            else if (strUrl[1].contains("showGoodsMore")) {
                // MoreGoods is opened with no login check, and the web page stays open underneath.
                curl = strUrl[1];
                bundle = new Bundle();
                bundle.putString("curl", curl);
                GalsarelApplicaption.getInstance().getConfigManager();
                AppHelper.openActivityWithExtras(owner.activityWebView, MoreGoods.class, bundle);
            }
            // 登录
            else if (strUrl[1].contains("goLogin")) {
                curl = strUrl[1];
                if (curl != null) {
                    // Unlike the other login routes, this one opens LoginActivity with an empty
                    // bundle, with no "curl". The bridge's login dialog is cancelled afterwards.
                    bundle = new Bundle();
                    AppHelper.openActivityWithExtras(owner.activityWebView, LoginActivity.class, bundle);
                    curl.substring("goLogin".length());
                    owner.activityWebView.jsBridge.cancleUserLoginDialog();
                }
            }
            // 购物车
            else if (strUrl[1].contains("cartList")) {
                curl = strUrl[1];
                bundle = new Bundle();
                bundle.putString("type", String.valueOf(1));
                bundle.putString("curl", curl);
                AppHelper.openActivityWithExtras(owner.activityWebView, GalsarelActivity.class, bundle);
                owner.activityWebView.finish();
            }
            // 未剔除的链接
            else {
                // Any galsarel link with none of the keywords above opens GoodsDetail with the full
                // path.
                curl = strUrl[1];
                bundle = new Bundle();
                bundle.putString("curl", curl);
                AppHelper.openActivityWithExtras(owner.activityWebView, GoodsDetail.class, bundle);

            }
        }
    }
}
