/*
 * Matches the part after "://" against keywords in a fixed order, so the first match wins: a link
 * containing both showGoods and cartList opens GoodsDetail. Favorites, cart and user center open
 * GalsarelActivity with type 3, 1 or 2 and finish the list, and a link matching no keyword opens
 * GoodsDetail.
 */
package com.galsarel.app;

import android.os.Bundle;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.app.jsbridge.AppHelper;

/**
 * Routes galsarel actions from the goods list; other schemes are ignored. The URL must contain
 * "://".
 */
class GoodsListUrlRunnable implements Runnable {

	final GoodsListHandler handler;
	private final String url;

	GoodsListUrlRunnable(GoodsListHandler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		String[] strArray = url.split("://");
		if (null != strArray && strArray[0].equals("galsarel")) {
			String curl = strArray[1];
			Bundle bundle;
			// The test is contains, not equals, so "showGoodsMore?id=2" also matches here.
			if (curl.contains("showGoods")) {
				bundle = new Bundle();
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(handler.activity, GoodsDetail.class, bundle);
			} else if (curl.contains("addFavoriter")) {
				// Here only a logged-out user is sent to LoginActivity with the link; for a
				// logged-in user this branch opens nothing.
				if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
					bundle = new Bundle();
					bundle.putString("curl", curl);
					AppHelper.openActivityWithExtras(handler.activity, LoginActivity.class, bundle);
				}
			} else if (curl.contains("favoritesList")) {
				// Logged-out users get LoginActivity with the link in curl; logged-in users get
				// the favorites tab, and the list closes.
				if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
					bundle = new Bundle();
					bundle.putString("curl", curl);
					AppHelper.openActivityWithExtras(handler.activity, LoginActivity.class, bundle);
				} else {
					bundle = new Bundle();
					bundle.putString("type",String.valueOf(3));
					bundle.putString("curl", curl);
					AppHelper.openActivityWithExtras(handler.activity, GalsarelActivity.class, bundle);
					handler.activity.finish();
				}
			} else if (curl.contains("cartList")) {
				bundle = new Bundle();
				bundle.putString("type", String.valueOf(1));
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(handler.activity, GalsarelActivity.class, bundle);
				handler.activity.finish();
			} else if (curl.contains("uCenter")) {
				if (!GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn()) {
					bundle = new Bundle();
					bundle.putString("curl", curl);
					AppHelper.openActivityWithExtras(handler.activity,LoginActivity.class,bundle);
				} else {
					bundle = new Bundle();
					bundle.putString("type", String.valueOf(2));
					bundle.putString("curl", curl);
					AppHelper.openActivityWithExtras(handler.activity, GalsarelActivity.class, bundle);
					handler.activity.finish();
				}
			} else {
				// Any other galsarel action falls back to the detail screen with the full link.
				bundle = new Bundle();
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(handler.activity, GoodsDetail.class, bundle);
			}
		}
	}
}
