/*
 * Routes the home header's clicks by view id. Search shows the search popup below its anchor, the
 * left button opens the QR capture screen, and the video button opens VideoShopping with the push
 * transition.
 */
package com.galsarel.app;

import android.content.Intent;
import android.view.View;

import com.galsarel.app.qr.CaptureActivity;
import com.galsarel.apptool.utlis.T;

class HomeClickListener implements View.OnClickListener{
	final HomeActivity homeActivity;
	
	HomeClickListener(HomeActivity activity){
		this.homeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_search: {
			homeActivity.searchPopup.showBelow(homeActivity.searchAnchor);
			break;
		}
		case R.id.home_left: {
			// The capture screen opens only when a network is available. Otherwise a short toast
			// asks the user to connect and try again.
			if(homeActivity.isNetworkAvailable()){
				Intent intent1 = new Intent(homeActivity, CaptureActivity.class);
				homeActivity.startActivity(intent1);
				homeActivity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
			}else{
				T.showShort(homeActivity, "请连接网络后重试！");;
			}
			break;
		}
		case R.id.home_video: {
			Intent intent = new Intent(homeActivity,VideoShopping.class);
			homeActivity.startActivity(intent);
			homeActivity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		}
		}
	}
}
