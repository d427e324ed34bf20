/*
 * Turns taps on the four bottom tabs into tab switches. Each tab records its index on
 * GalsarelActivity and posts a message whose what equals that index, from 0 to 3, to the
 * activity's handler, which redraws the tab bar. A tab's layout and its inner view both map to the
 * same case.
 */
package com.galsarel.app;

import android.os.Message;
import android.view.View;

import com.galsarel.applipaction.GalsarelApplicaption;

class MainTabClickListener implements View.OnClickListener{
	final GalsarelActivity activity;
	
	MainTabClickListener(GalsarelActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yng_home_page_layout:
		case R.id.yng_home_page:
			activity.tabIndex = 0;
			// A new Message is built for each tap, because a Message cannot be sent again while it
			// is still queued.
			Message msg = new Message();
			msg.what = 0;
			activity.messageHandler.sendMessage(msg);
			break;

		case R.id.yng_search_page_layout:
		case R.id.yng_search_page:
			activity.tabIndex = 1;
			Message msg2 = new Message();
			msg2.what = 1;
			activity.messageHandler.sendMessage(msg2);
			break;
		case R.id.yng_shopping_cart_page_layout:
		case R.id.yng_shopping_cart_page:
			activity.tabIndex = 2;
			Message msg3 = new Message();
			msg3.what = 2;
			activity.messageHandler.sendMessage(msg3);
		
			break;
		case R.id.yng_persion_center_page_layout:
		case R.id.yng_persion_center_page:
				// The personal-center tab needs a login. Without one, tabIndex keeps the previous
				// tab and startLogin receives that index; no message is sent, so the tab bar is
				// not redrawn.
				boolean isLogin=GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn();
				if(!isLogin)
				{
				activity.startLogin(activity.tabIndex);
				}else{
					activity.tabIndex = 3;
					Message msg4 = new Message();
					msg4.what = 3;
					activity.messageHandler.sendMessage(msg4);
				}
			break;

		default:
			break;
		}
	}

}
