/*
 * Parses a scheme URL and opens the matching screen from HomeActivity. galsarel URLs open
 * GoodsList or GoodsDetail, with the part after the scheme passed as curl. yanagouwb URLs open
 * ActivityWebView with url and share extras. URLs with any other scheme are ignored.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;

import com.galsarel.app.jsbridge.AppHelper;

class UrlDispatchTask implements Runnable{
	final HomeHandler handler;

	UrlDispatchTask(HomeHandler handler,String url){
		this.url = url;
		this.handler = handler;
	}

	private final String url;
	@Override
	public void run() {
		String[] schemeDispatch = url.split("://");
		if(schemeDispatch != null){
			Bundle bundl = null;
			//判断url的前半段标记
			if(schemeDispatch[0].equals("galsarel")){
				String realUrl = schemeDispatch[1];
				Intent intent = new Intent();
				// showGoodsList is checked first because any URL containing it also contains
				// showGoods.
				if(realUrl.contains("showGoodsList")){
					//获取跳转Activity
					bundl = new Bundle();
					bundl.putString("curl", realUrl);
					AppHelper.openActivityWithExtras(handler.homeActivity, GoodsList.class, bundl);
				}else if(realUrl.contains("showGoods")){
					//获取跳转Activity
					bundl = new Bundle();
					bundl.putString("curl", realUrl);
					AppHelper.openActivityWithExtras(handler.homeActivity, GoodsDetail.class, bundl);
				}

			}else if(schemeDispatch[0].equals("yanagouwb")){
				// 格式: yanagouwb://showView?url=...&share=...
				String open_url = "";
				String rightBtn = "";
				try {
					ActivityWebView activityWebView = new ActivityWebView();
					// For "showView?url=page&share=1", the query splits into "url=page" and
					// "share=1", so open_url is "page" and rightBtn is "1". The parameters are
					// read by position, not by name.
					String[] urlDispatch = schemeDispatch[1].split("[?]");
					String modelDispatch = urlDispatch[0];
					if(modelDispatch.equals("showView") && urlDispatch.length > 1){
						modelDispatch = urlDispatch[1];
						String parameters[] = modelDispatch.split("&");
						String url_position = parameters[0];
						open_url = url_position.split("=")[1];
						if(parameters.length > 1){
							String right_position = parameters[1];
							rightBtn = right_position.split("=")[1];
						}
					}
					// When the path is not showView, both extras stay empty strings. Any parse
					// exception is caught, and then nothing is opened.
					bundl = new Bundle();
					bundl.putString("url", open_url);
					bundl.putString("share", rightBtn);
					AppHelper.openActivityWithExtras(handler.homeActivity, ActivityWebView.class, bundl);
				} catch (Exception e) {
					
				}
			}
		}
	}

}
