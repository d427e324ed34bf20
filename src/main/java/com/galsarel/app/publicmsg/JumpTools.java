/*
 * Opens a goods list or goods detail screen from a bundle carrying "target", "href" and "sources".
 * Both overloads read the same keys and open the same two screens. The three-argument form first
 * adds the given MessageDB to the message list when MessageStation is in the foreground. No screen
 * opens when the bundle is null, when target or href is missing or empty, or when target is
 * neither showGoodsList nor showGoods.
 */
package com.galsarel.app.publicmsg;

import android.content.Context;
import android.os.Bundle;

import com.galsarel.app.GoodsDetail;
import com.galsarel.app.GoodsList;
import com.galsarel.app.MessageStation;
import com.galsarel.app.bean.MessageDB;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

public class JumpTools {
    public void jumpToActivtiy(Context context, Bundle bundle) {
        if (bundle != null) {
            // Bundle.getString with a default returns "" for a missing key or a null value, so
            // target and href are never null here and the empty checks decide. sources has no
            // default and may be passed on as null.
            String target = bundle.getString("target", "");
            String href = bundle.getString("href", "");
            String sources = bundle.getString("sources");
            L.v("href" + href);
            if (target != null && href != null && !target.equals("") && !href.equals(""))
            {
                if (target.equals("showGoodsList")) {
                    Bundle bundles = new Bundle();
                    bundles.putString("curl", href);
                    bundles.putString("sources", sources);
                    AppHelper.openActivityWithExtras(context, GoodsList.class, bundles);
                }
                if (target.equals("showGoods")) {
                    Bundle bundles = new Bundle();
                    bundles.putString("curl", href);
                    bundles.putString("sources", sources);
                    AppHelper.openActivityWithExtras(context, GoodsDetail.class, bundles);
                }
            }
        }
    }

    public void jumpToActivtiy(Context context, Bundle bundle, MessageDB msg_db) {
        if (bundle != null) {
            String target = bundle.getString("target", "");
            String href = bundle.getString("href", "");
            String sources = bundle.getString("sources");
            // The list update runs before the target checks, so the message is added even when no
            // screen opens. MessageStation.getInstance() is reached only while that screen is in
            // the foreground.
            if (GalsarelApplicaption.getInstance().getUtils().isForeground(context, "MessageStation")) {
                MessageStation.getInstance().messageAdapter.addMsgToList(GalsarelApplicaption.getInstance().getUtils().beanConvertion(msg_db));
            }
            L.v("href" + href);
            if (target != null && href != null && !target.equals("") && !href.equals("")) {
                if (target.equals("showGoodsList")) {
                    Bundle bundles = new Bundle();
                    bundles.putString("curl", href);
                    bundles.putString("sources", sources);
                    AppHelper.openActivityWithExtras(context, GoodsList.class, bundles);
                }
                if (target.equals("showGoods")) {
                    Bundle bundles = new Bundle();
                    bundles.putString("curl", href);
                    bundles.putString("sources", sources);
                    AppHelper.openActivityWithExtras(context, GoodsDetail.class, bundles);
                }

            }
        }
    }
}
