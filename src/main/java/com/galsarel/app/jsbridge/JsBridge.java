/*
 * Connects a WebView page with native code in both directions. Methods marked @JavascriptInterface
 * are called from page script on a WebView thread, not the main thread. They either store data in
 * static fields of SharedValues and AppConstants or forward a Message to handler. The other
 * methods are called from Java and reach into the page by loading javascript: URLs.
 * loadItemClickListner makes page links call openWebviewItem through window.webitem, so that chain
 * works only when this bridge is added to the WebView under that name.
 */
package com.galsarel.app.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.galsarel.app.config.AppConstants;
import com.galsarel.app.config.SharedValues;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.MD5;

import java.net.URLEncoder;
import java.util.HashMap;

public class JsBridge {

    private Context context;
    private Handler handler;
    private WebView webView;

    public JsBridge(Context context, WebView webView, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.webView = webView;
    }

    @JavascriptInterface
    public void callbackShareInfo(String data) {
        try {
            //title,content,image,url
            String[] sharedpara = data.split("\\|", -1);
            if (sharedpara.length < 4) {
                L.v("share info incomplete: " + data);
                return;
            }
            SharedValues.title = sharedpara[0];
            SharedValues.text = sharedpara[1];
            SharedValues.imageUrl = sharedpara[2];
            SharedValues.shareUrl = sharedpara[3];
            L.v(SharedValues.title + "===" + SharedValues.text + "====" + SharedValues.imageUrl + "====" + SharedValues.shareUrl);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void addFavoriter(String goodsId) {
    }

    @JavascriptInterface
    public void addCart(String goodsId) {
    }

    @JavascriptInterface
    public void cartGoClearing() {
    }

    @JavascriptInterface
    public void getChoiceCoupon(String id, String money) {
        // Stores the chosen coupon in static fields so that native code outside the page can read
        // it.
        AppConstants.couponId = id;
        AppConstants.couponMoney = money;
    }

    public void getuserinfo() {
        String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
        // URL-encoding turns any quote in authcode into a %xx escape, so it cannot close the
        // quoted JavaScript argument.
        String authcode = URLEncoder.encode(GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode"));
        webView.loadUrl("javascript:getuserinfo('" + uid + "','" + authcode + "')");
    }

    public void cancleUserLoginDialog() {
        webView.loadUrl("javascript:cancleUserLoginDialog()");
    }

    private String getSessionId() {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; the ID is passed through getMD5Str before
        // it is sent to the page.
        String deviceid = tm.getDeviceId();
        return new MD5().getMD5Str(deviceid, 0, 32);
    }

    public void getdeviceinfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("terminal", "android");
        map.put("net", GalsarelApplicaption.getInstance().getNetworkUtils().getNetworkType(context));
        map.put("w", String.valueOf(AppConstants.screenHeight));
        map.put("h", String.valueOf(AppConstants.screenWidth));
        map.put("version", GalsarelApplicaption.getInstance().getToolUtils().getVersionCode(context));
        map.put("cid", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        map.put("session_id", getSessionId());

        // HashMap.toString renders as {key=value, ...} in no fixed order, and the page receives
        // that text as one quoted string.
        webView.loadUrl("javascript:getdeviceinfo('" + map.toString() + "')");
    }

    @JavascriptInterface
    public void openWebviewItem(String url, int what) {
        // A Message carries the link to handler, whose thread acts on it; what is passed through
        // exactly as the page gave it.
        Message msg2 = new Message();
        msg2.what = what;
        msg2.obj = url;
        L.v("open" + url);
        handler.sendMessage(msg2);
    }

    @JavascriptInterface
    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        L.v("msg" + msg);
    }

    public void loadItemClickListner(int what) {
        // The injected script sets onclick on every anchor whose href is not "javascript:void(0);"
        // and on every button. Each handler passes its href and what to openWebviewItem, replacing
        // any onclick the page had set.
        webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"a\");"
                + " for(var i=0;i<objs.length;i++)  " + "{" +
                "if(objs[i].href != \"javascript:void(0);\") {" + "    objs[i].onclick=function()  "
                + "    {  " + "        window.webitem.openWebviewItem(this.href," + what + ");  " +
                "    }" + "  }" + "}" + "var btnobjs = document.getElementsByTagName(\"button\");"
                + " for(var i=0;i<btnobjs.length;i++)  " + "{" + "    btnobjs[i].onclick=function()  "
                + "    {  " + "        window.webitem.openWebviewItem(this.href," + what + ");  " + "    }"
                + "  }" + "})()");
    }

}
