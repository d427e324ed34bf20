/*
 * Handles registration replies on RegisteredActivity's handler. 100 only toasts, 101 toasts and
 * closes the loading dialog, and 201 is treated as success.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

class RegisterHandler extends Handler {
   private final RegisteredActivity activity;
	RegisterHandler(RegisteredActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			String errorString = (String) msg.obj;
			T.showShort(activity, errorString);
			break;
		case 101:
			T.showShort(activity, (String) msg.obj);
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
		//注册类型
		case 201:
			// On success the stored "registype" preference is removed and the loading dialog
			// closed. RESULT_OK is then set for the caller before the screen finishes.
			GalsarelApplicaption.getInstance().getGalsarelSharedPreference().remove(
                    "registype");
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			//用于注册登录成功回调
			activity.setResult(activity.RESULT_OK);
			T.showShort(activity, "用户注册成功");
			activity.finish();
			break;
		}
	}
}
