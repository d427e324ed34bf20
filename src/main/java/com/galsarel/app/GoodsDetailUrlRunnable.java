/*
 * Routes a link URL from the goods detail page by its scheme. Galsarel links open more goods, the
 * login screen or the cart tab, and http links containing yngou open SetWebview. Any other link
 * does nothing.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;

import com.galsarel.app.jsbridge.AppHelper;

class GoodsDetailUrlRunnable implements Runnable {
	final GoodsDetailHandler handler;
	private final String url;
	
	GoodsDetailUrlRunnable(GoodsDetailHandler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		String[] strArray = url.split("://");
		if (null != strArray && strArray[0].equals("galsarel")) {
			String curl = strArray[1];
			Intent mIntent = new Intent();
			if (curl.contains("viewVideo")) {

				return;
			} else if (curl.contains("showGoodsMore")) {
				Bundle bundle = null;
				mIntent.setClass(handler.activity, MoreGoods.class);
				bundle = new Bundle();
				bundle.putString("curl", curl);
				mIntent.putExtras(bundle);
				handler.activity.startActivity(mIntent);
				return;
			} else if (curl.contains("goLogin")) {
				if(curl!=null){
					Bundle bundle = new Bundle();
					AppHelper.openActivityWithExtras(handler.activity,LoginActivity.class,bundle);
					curl.substring("goLogin".length());
				}
				// After LoginActivity opens with an empty Bundle, the bridge's login dialog is
				// cancelled.
				handler.activity.jsBridge.cancleUserLoginDialog();
				return;
			} else if(curl.contains("cartList")){
				Bundle bundle = new Bundle();
				bundle.putString("type",String.valueOf(1));
				bundle.putString("curl", curl);
				// The cart opens in GalsarelActivity with type 1, and this detail screen is
				// finished.
				AppHelper.openActivityWithExtras(handler.activity,GalsarelActivity.class,bundle);
				handler.activity.finish();
			}
		} else if (null != strArray && strArray[0].equals("http")) {
			String curl = strArray[1];
			if (curl.contains("yngou")) {
				Bundle bundle = new Bundle();
				bundle.putString("uri", curl);
				AppHelper.openActivityWithExtras(handler.activity,SetWebview.class,bundle);
				return;
			}
		}
	}
}
