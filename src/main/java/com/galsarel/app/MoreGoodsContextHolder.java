package com.galsarel.app;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.galsarel.app.jsbridge.AppHelper;

class MoreGoodsContextHolder {
	final MoreGoods moreGoods;

	public MoreGoodsContextHolder(MoreGoods activity, Context context) {
		this.moreGoods = activity;
		this.context = context;
	}

	private Context context;

	/**
	 * Called with each link's href by the click handler MoreGoods.injectClickHandler puts into
	 * the page. A galsarel link opens the goods page with its action as curl, as the goods list
	 * does; other links are ignored.
	 */
	@JavascriptInterface
	public void openWebItem(String href) {
		String[] strArray = href.split("://");
		if (strArray[0].equals("galsarel")) {
			Bundle bundle = new Bundle();
			bundle.putString("curl", strArray[1]);
			AppHelper.openActivityWithExtras(context, GoodsDetail.class, bundle);
		}
	}
}
