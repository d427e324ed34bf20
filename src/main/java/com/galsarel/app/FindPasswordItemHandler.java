/*
 * Applies server replies to the second password-recovery screen. Some messages only toast their
 * text. Message 228 marks the email as sent, shows the verifier dialog and moves to step 1, and
 * 205 reports that the password was set.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.T;

class FindPasswordItemHandler extends Handler {
	final FindPasswordItem activity;
	
	FindPasswordItemHandler(FindPasswordItem activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {		
		switch(msg.what){
			case 105:
				String mInfo = (String) msg.obj;
				T.showShort(activity, mInfo);
				break;
			case 129:
				mInfo = (String) msg.obj;
				T.showShort(activity, mInfo);
				break;
			// 发送邮件成功
			case 228:
				activity.emailSent = true;
				mInfo = (String) msg.obj;
				activity.verifier.show();
				activity.showStep(1, activity.verifyType);
				break;
			// 发送邮件失败
			case 128:
				// Clearing emailSent makes the back button close only this screen again.
				activity.emailSent = false;
				mInfo = (String) msg.obj;
				T.showShort(activity, mInfo);
				break;
			case 229:
				mInfo = (String) msg.obj;
				activity.showStep(1, activity.verifyType);
				break;
			case 205:
				activity.showMessage(activity, null, "密码设置成功");
				break;
		}
	}
}
