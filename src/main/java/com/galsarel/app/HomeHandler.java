/*
 * Handles home-screen messages. what 9 passes a URL from obj to UrlDispatchTask, and what 18
 * either reloads the home page or opens GoodsList with goodsListUrl, using the menuId that
 * HomeBroadcastReceiver set.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galsarel.app.jsbridge.AppHelper;

class HomeHandler extends Handler {
	final HomeActivity homeActivity;

	HomeHandler(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9: {
			String url = (String) msg.obj;
			// run() is called directly, so the URL is dispatched synchronously on this handler's
			// thread.
			new Thread(new UrlDispatchTask(this, url)).run();
			break;
		}
		case 18: {
			if(homeActivity.menuId.equals("0")){
				homeActivity.loadPage();
			}else{
				Bundle bundl = new Bundle();
				bundl.putString("curl", homeActivity.goodsListUrl);
				AppHelper.openActivityWithExtras(homeActivity, GoodsList.class, bundl);
			}
			break;
		}
		}
	}
}
