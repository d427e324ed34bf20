/*
 * Turns a JSON message from the web page into an app action. jumpHome parses the message and reads
 * "target" and "href". It compares target with a fixed set of names and then opens a goods list,
 * goods detail, cart, login or checkout screen, shows a toast, places a call, checks for updates,
 * or hands work back to the host through JsBridgeJumpCallback. The four-argument jumpHome serves
 * search and appends the search text to href. Checkout targets go through openClearing, which
 * fetches checkout data first. The showDilog and refreshCart branches call the callback, so
 * setJsBridgeJumpCallback must run before such messages arrive.
 */
package com.galsarel.app.publicmsg;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.galsarel.app.ClearingActivity;
import com.galsarel.app.GoodsDetail;
import com.galsarel.app.GoodsList;
import com.galsarel.app.LoginActivity;
import com.galsarel.app.ShopCartActivity;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.utils.Utils;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeJump {
    /**
     * This is the host-side receiver for work the page asks of the app. It is set through
     * setJsBridgeJumpCallback and read only in the showDilog, refreshCart and feedBack branches.
     */
    private JsBridgeJumpCallback jsBridgeJumpCallback;

    /**
     * Each target is tested in its own if statement, so only the branch whose name matches does
     * anything. The login-guarded branches return early when nobody is logged in. Malformed JSON,
     * or any key read by getString that is missing, throws JSONException. That exception is caught
     * and printed, so the rest of the message is dropped.
     */
    public void jumpHome(Context context, String date, String sources) {
        if (date != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(date);
                if (json != null) {
                    String target = json.getString("target");
                    // href is read for every target. A message without an "href" key therefore
                    // throws before any branch runs, even for targets such as toastMsg that never
                    // use it.
                    String href = json.getString("href");
                    if (target != null && target.equals("showGoodsList")) {
                        Bundle bundles = new Bundle();
                        bundles.putString("curl", href);
                        bundles.putString("sources", sources);
                        AppHelper.openActivityWithExtras(context, GoodsList.class, bundles);
                    }
                    if (target != null && target.equals("showGoods")) {
                        Bundle bundles = new Bundle();
                        bundles.putString("curl", href);
                        bundles.putString("sources", sources);
                        AppHelper.openActivityWithExtras(context, GoodsDetail.class, bundles);
                    }
                    // Fast buy of a single item. goodsid and isfast come from the message, while
                    // dataid and datavaule are filled with "0". The cartBuy branch fills these
                    // same keys from the message instead.
                    if (target != null && target.equals("buyNow")) {
                        String goodsid = json.getString("goodsid");
                        String isfast = json.getString("isfast");
                        // goodsid and isfast are read before this login check. A message missing
                        // either key fails with JSONException even for a logged-out user, rather
                        // than opening login.
                        if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
                            AppHelper.openActivity(context, LoginActivity.class);
                            return;
                        }
                        if (goodsid != null && isfast != null) {
                            Bundle bundles = new Bundle();
                            bundles.putString("url", href);
                            bundles.putString("sources", sources);
                            bundles.putString("goodsid", goodsid);
                            bundles.putString("isfast", isfast);
                            bundles.putString("dataid", "0");
                            bundles.putString("datavaule", "0");
                            openClearing(context, bundles);
                        }
                    }
                    // Checkout of cart lines. Login is checked before dataid and datavalue are
                    // read. goodsid is empty and isfast is "0", so openClearing asks for a
                    // non-fast checkout. The value read from "datavalue" is stored under the
                    // bundle key "datavaule".
                    if (target != null && target.equals("cartBuy")) {
                        if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
                            AppHelper.openActivity(context, LoginActivity.class);
                            return;
                        }
                        String dataid = json.getString("dataid");
                        String datavaule = json.getString("datavalue");
                        Bundle bundles = new Bundle();
                        bundles.putString("url", href);
                        bundles.putString("goodsid", "");
                        bundles.putString("sources", sources);
                        bundles.putString("isfast", "0");
                        bundles.putString("dataid", dataid);
                        bundles.putString("datavaule", datavaule);
                        openClearing(context, bundles);
                    }
                    if (target != null && target.equals("showDilog")) {
                        String toservice = "";
                        if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
                            AppHelper.openActivity(context, LoginActivity.class);
                            return;
                        }
                        // The dialog text comes from "content" and is only logged before it
                        // reaches the host.
                        String diloag_content = json.getString("content");
                        L.v("对话狂显示数据" + diloag_content);
                        String removeids = json.getString("removeIds");
                        String callbackData = json.getString("callbackData");
                        if (removeids != null && callbackData != null) {
                            // getString throws on a missing removeIds or callbackData key, so
                            // reaching this point means both values are present in the map.
                            Map<String, String> maps = new HashMap<String, String>();
                            Gson gson = new Gson();
                            maps.put("removeids", removeids);
                            maps.put("callbackData", callbackData);
                            // Gson serialises the map to one JSON object. For example, removeIds
                            // "3,5" and callbackData "x" give
                            // {"removeids":"3,5","callbackData":"x"}. Key order follows HashMap
                            // iteration.
                            toservice = gson.toJson(maps);
                        }
                        if (diloag_content != null) {
                            jsBridgeJumpCallback.showChackDIloag(diloag_content, toservice);
                        }
                    }
                    if (target != null && target.equals("refreshCart")) {
                        // The host is asked to reload the cart only while the network check
                        // passes; otherwise the message has no effect.
                        if (GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)) {
                            jsBridgeJumpCallback.refreshCart();
                        }
                    }
                    // Login opens only when href is exactly "1". The bundle passed is empty, so
                    // LoginActivity gets no extras from this path.
                    if (target != null && target.equals("goLogin") && href.equals("1")) {
                        Bundle bundles = new Bundle();
                        AppHelper.openActivityWithExtras(context, LoginActivity.class, bundles);
                    }
                    if (target != null && target.equals("showCartList")) {
                        // The cart opens only for the source names GoodsDetails and GoodsLists,
                        // and its extras use the key "source" instead of "sources". Any other
                        // source leaves this target without effect.
                        if (sources.equals("GoodsDetails")) {
                            Bundle bundles = new Bundle();
                            bundles.putString("source", sources);
                            bundles.putString("curl", href);
                            AppHelper.openActivityWithExtras(context, ShopCartActivity.class, bundles);
                        }
                        if (sources.equals("GoodsLists")) {
                            Bundle bundles = new Bundle();
                            bundles.putString("source", sources);
                            bundles.putString("curl", href);
                            AppHelper.openActivityWithExtras(context, ShopCartActivity.class, bundles);
                        }
                    }
                    L.v("targe" + target);
                    if (target != null && target.equals("updateVersion")) {
                        // getJSONObject throws when "android" is missing or is not an object, and
                        // the update check then never starts. Otherwise the whole object goes to
                        // the update manager.
                        JSONObject android_json = json.getJSONObject("android");
                        if (android_json != null) {
                            GalsarelApplicaption.getInstance().getUpDateManager().isUpdate(context, android_json);
                        }
                    }
                 L.v("target" + target);
                    if (target != null && target.equals("callTelephone")) {
                        String tellPhone = json.getString("tel");
                        L.v("电话好吗" + tellPhone);
                        if (tellPhone != null){
                            // The number comes from the "tel" key. callCustomer returns an object
                            // whose show() is called at once.
                            GalsarelApplicaption.getInstance().getUtils().callCustomer(context,tellPhone).show();
                        }

                    }
                    // feedBack
                    if (target != null && target.equals("feedBack") && jsBridgeJumpCallback != null) {
                        // This branch runs only when a callback is set; the host is asked to step
                        // its web view back.
                        jsBridgeJumpCallback.webViewGoback();
                    }

                    if(target != null && target.equals("toastMsg"))//弹出吐司
                    {
                        // A missing "message" key throws, so no toast appears.
                        String message = json.getString("message");
                        T.showShort(context,message);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Search variant of jumpHome. It parses the message the same way but handles only
     * searchTimeline, showGoods and toastMsg, and href always gets the query appended.
     */
    public void jumpHome(Context context, String date, String sources, String search) {
        if (date != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(date);
                L.v("json" + json.toString());
                if (json != null) {
                    String target = json.getString("target");
                    String href = json.getString("href");
                    // The encoded search text is appended after "&q=", so href must already hold a
                    // query string. For example, href "list.php?c=1" with search "red" becomes
                    // "list.php?c=1&q=" followed by the encoded "red". A null search becomes the
                    // text "null" through String.valueOf.
                    href = href + "&q=" + GalsarelApplicaption.getInstance().getConfigManager().encodeQueryValue(String.valueOf(search));
                    L.v("href" + href);
                    // searchTimeline opens GoodsList, the same screen that showGoodsList opens in
                    // the three-argument form.
                    if (target != null && target.equals("searchTimeline")) {
                        Bundle bundles = new Bundle();
                        bundles.putString("curl", href);
                        bundles.putString("sources", sources);
                        AppHelper.openActivityWithExtras(context, GoodsList.class, bundles);
                    }
                    if (target != null && target.equals("showGoods")) {
                        Bundle bundles = new Bundle();
                        bundles.putString("curl", href);
                        bundles.putString("sources", sources);
                        AppHelper.openActivityWithExtras(context, GoodsDetail.class, bundles);
                    }
                    if(target != null && target.equals("toastMsg"))//弹出吐司
                    {
                        String message = json.getString("message");
                        T.showShort(context,message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * ClearingActivity shows the checkout reply it is given ("json"; "source" "first" for a fast
     * buy), as the goods page and the cart open it, so the checkout of goodsid/isfast is asked for
     * first.
     */
    private void openClearing(final Context context, final Bundle bundles) {
        // The device id is read through TelephonyManager and sent as the first argument of the
        // cart request below.
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // The reply arrives on this Handler, which is bound to the Looper of the calling thread.
        // openClearing therefore has to be called from a thread that has one, such as the main
        // thread.
        GalsarelApplicaption.getInstance().getParseResponseData().getShoppingCarList(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // obj is treated as a JSONObject only when what is 224. Any other value shows
                // obj's text as a toast and stops there.
                if (msg.what != 224) {
                    T.showShort(context, String.valueOf(msg.obj));
                } else if (((JSONObject) msg.obj).optString("code").equals("10008")) {
                    T.showShort(context, "购物车暂无商品");
                } else {
                    // The whole reply is stored as text under "json" in the caller's own bundle.
                    // ClearingActivity thus receives it alongside url, goodsid, isfast, dataid and
                    // datavaule.
                    bundles.putString("json", msg.obj.toString());
                    if ("1".equals(bundles.getString("isfast"))) {
                        bundles.putString("source", "first");
                    }
                    AppHelper.openActivityWithExtras(context, ClearingActivity.class, bundles);
                }
            }
        }, deviceId, "", bundles.getString("isfast"), bundles.getString("goodsid"));
    }

    public JsBridgeJumpCallback getJsBridgeJumpCallback() {
        return jsBridgeJumpCallback;
    }

    public void setJsBridgeJumpCallback(JsBridgeJumpCallback jsBridgeJumpCallback) {
        this.jsBridgeJumpCallback = jsBridgeJumpCallback;
    }

    /**
     * Lists the actions the page hands back to the hosting screen: showing a dialog with its
     * content and the packed removeids/callbackData JSON, reloading the cart, and going back in
     * the web view.
     */
    public interface JsBridgeJumpCallback {
        void showChackDIloag(String diloag_content, String data);

        void refreshCart();

        void webViewGoback();
    }

}
