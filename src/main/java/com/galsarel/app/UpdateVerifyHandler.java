/*
 * Reacts to the verification screen's messages: send results update showSendResult and toast, a
 * verified code opens the next screen chosen by activity.type, and timer ticks from
 * VerifyCodeCountdownTask drive the countdown text.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

class UpdateVerifyHandler extends Handler{

	final UpdateVerifyActivity activity;
	
	UpdateVerifyHandler(UpdateVerifyActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 120:
			String str20 = (String) msg.obj;
			activity.showSendResult("error");
			T.showShort(activity,str20);
			break;
		case 103:
            T.showShort(activity,(String) msg.obj);
            break;
		case 220:
			String str11 = (String) msg.obj;
			activity.showSendResult("succes");
			T.showShort(activity,str11);
			break;
		case 203:
			// Type 1 opens SetPayPwdActivity and type 2 opens BindingInformationActivity, both
			// with type 2; any other type opens nothing.
			if (activity.type.equals("1")) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "2");
				GalsarelApplicaption.getInstance().getConfigManager();
				AppHelper.openActivityWithExtras(activity, SetPayPwdActivity.class, bundle);
			}else if (activity.type.equals("2")) {
				Bundle bundle = new Bundle();
				bundle.putString("types", "1");
				bundle.putString("type", "2");
				GalsarelApplicaption.getInstance().getConfigManager();
				AppHelper.openActivityWithExtras(activity, BindingInformationActivity.class, bundle);
			}
			break;
		case GlobalConstant.YNG_TIMER_COUND_DOWN:
			int s = (Integer) msg.obj;
			switch (s) {
			// -1 arrives one tick after the count reached 0: the timer is cancelled and the count
			// reset to 60 for the next request.
			case -1:
				activity.stateText.setText("获取失败，请重新获取");
				activity.cancelCountdown();
				activity.countdownSeconds = 60;
				break;
			default:
				// For example a tick carrying 59 shows 59 with the seconds label and the SMS
				// notice; startCountdown is called on every such tick.
				String str = String.valueOf(s);
                activity.stateText.setText(AppHelper.concat(str,"秒","\t已向你手机发送短信，请稍后..."));
				activity.startCountdown();
				break;
			}
			break;
		default:
			break;
		}
	}
	
	
}
