/*
 * Updates the SMS countdown text each time CountdownTask posts a tick.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.app.jsbridge.AppHelper;

class BindingPhoneHandler extends Handler
{
	final BindingPhoneActivity bindingPhoneActivity;
	BindingPhoneHandler(BindingPhoneActivity  paramBindingPhoneActivity)
	{
		this.bindingPhoneActivity = paramBindingPhoneActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The field, not arg1, decides the timeout: at -1 the timeout text shows, the countdown
		// stops and the field is reset to 60. So after 0 is shown, the next tick ends the count.
		if (this.bindingPhoneActivity.countdownSeconds == -1)
		{
			this.bindingPhoneActivity.stateText.setText("超时，请重新获取");
			this.bindingPhoneActivity.stopCountdown();
			this.bindingPhoneActivity.countdownSeconds = 60;
		}
		else
		{
			String seconds = String.valueOf(msg.arg1);
			this.bindingPhoneActivity.stateText.setText(AppHelper.concat(
					seconds, "秒", "\t已向你手机发送短信，请稍后..."));
			this.bindingPhoneActivity.startCountdown();
		}
	}
}
