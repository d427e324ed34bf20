/*
 * Handles the cart screen's messages on the handler's thread: 124 shows the message text as a
 * toast, 10 routes an app link through UrlRouteRunnable, and 224 takes the fetched cart JSON and
 * either reports an empty cart or opens ClearingActivity.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.T;

import org.json.JSONException;
import org.json.JSONObject;

class ShopCartHandler extends Handler {

    final ShopCartActivity activity;

    ShopCartHandler(ShopCartActivity shopCartActivity) {
        this.activity = shopCartActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 124:
                T.showShort(activity, (String) msg.obj);
                break;
            case 10:
                String urlJson = (String) msg.obj;
                // Calling run() rather than start() executes the routing synchronously here, so
                // any activity it opens is started from this thread.
                new Thread(new UrlRouteRunnable(this, urlJson)).run();
                break;
            case 224:
                activity.cartJson = (JSONObject) msg.obj;
                try {
                    // Code 10008 gets the empty-cart toast; otherwise cartInfo, set by the
                    // goClearing route, travels as curl with the cart JSON. A missing code key is
                    // only logged and nothing opens.
                    if (activity.cartJson.getString("code").equals("10008")) {
                        T.showShort(activity, "购物车暂无商品");
                    } else {
                        Intent toClearingPage = new Intent(activity, ClearingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("curl", activity.cartInfo);
                        bundle.putString("json", activity.cartJson.toString());
                        toClearingPage.putExtras(bundle);
                        activity.startActivity(toClearingPage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
