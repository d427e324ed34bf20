/*
 * Handles the code-request result for a QuickLoginFragment: 138 starts the resend timer and stores
 * msg.obj as the expected code, 238 shows msg.obj in a toast, and any other code is ignored.
 */
package com.galsarel.app.login;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

class QuickLoginHandler extends Handler {
	final QuickLoginFragment fragment;
	QuickLoginHandler(QuickLoginFragment quickLoginFragment) {
		this.fragment = quickLoginFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// 验证码获取成功
		case 138:
			/** 启动验证码超时重发器 */          
			fragment.resendTimer.start();
			String obj = (String) msg.obj;
			fragment.expectedCode = obj.toString();
			L.v("code received");
			break;
		// 验证码获取失败
		case 238:
			String failedinfo = (String) msg.obj;
			T.showShort(fragment.getActivity(), failedinfo);
			break;
		}
	}

}
