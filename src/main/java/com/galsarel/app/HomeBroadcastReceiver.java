/*
 * Turns app broadcasts into messages for HomeActivity. The two open actions post what 4 and what 0
 * to openHandler, and the my-center action posts what 3 to homeHandler. The sliding action stores
 * the menu id and its URL, then posts what 18 to homeHandler.
 */
package com.galsarel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class HomeBroadcastReceiver extends BroadcastReceiver{
	final HomeActivity homeActivity;

	HomeBroadcastReceiver(HomeActivity activity){
		this.homeActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getAction() is compared without a null check, so every broadcast delivered here must
		// carry an action.
		if(intent.getAction().equals("com.galsarel.app.open.five")){
	        Message message = new Message();
	        message.what = 4;
	        homeActivity.openHandler.sendMessage(message);
    	}
		if(intent.getAction().equals("com.galsarel.app.open.one")){
	        Message message = new Message();
	        message.what = 0;
	        homeActivity.openHandler.sendMessage(message);
    	}
		//侧滑切换更新内容
		if(intent.getAction().equals("com.galsarel.app.sliding.content")){
			Message message = new Message();
			message.what = 18;
			// Menu id "0" stores the URL as homeUrl, and any other id stores it as goodsListUrl.
			// HomeHandler's case 18 reads the same menuId, so both fields are set before the
			// message is sent.
			homeActivity.menuId = intent.getStringExtra("id");
			if(homeActivity.menuId.equals("0")){
	            homeActivity.homeUrl = intent.getStringExtra("url");
			}else{
				homeActivity.goodsListUrl = intent.getStringExtra("url");
			}
			homeActivity.homeHandler.sendMessage(message);
    	}
		//切换到个人中心
		if(intent.getAction().equals("com.galsarel.app.open_mycenter")){
			Message message = new Message();
	        message.what = 3;
	        homeActivity.homeHandler.sendMessage(message);
		}
	}
}
