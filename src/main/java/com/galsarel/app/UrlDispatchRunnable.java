package com.galsarel.app;

import android.os.Bundle;

import com.galsarel.app.jsbridge.AppHelper;

/**
 * 根据传入的 galsarel:// 链接打开对应页面
 */
class UrlDispatchRunnable implements Runnable {
	private final String url;
	final CollectHandler handler;

	UrlDispatchRunnable(CollectHandler collectHandler, String url) {
		this.handler = collectHandler;
		this.url = url;
	}
	@Override
	public void run() {
		String[] actions = url.split("://");
		// 判断操作
		if (actions != null) {
			String act = actions[0];
			if (act.equals("galsarel")) {
				String action = actions[1];
				// Matched with contains, so showGoods wins if both names appear.
				if (action.contains("showGoods")) {
					Bundle bundle = new Bundle();
					bundle.putString("curl", action);
					AppHelper.openActivityWithExtras(this.handler.activity, GoodsDetail.class, bundle);
				}
				else if (action.contains("showHome")) {
					Bundle bundle = new Bundle();
					bundle.putString("curl", action);
					bundle.putString("type", String.valueOf(5));
					AppHelper.openActivityWithExtras(handler.activity, GalsarelActivity.class, bundle);
					
				}
			}
		}
	}
}
