/*
 * Each run lowers countdownSeconds by one and posts the new value as arg1, so BindingPhoneHandler
 * updates the view on the main thread.
 */
package com.galsarel.app;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final BindingPhoneActivity bindingPhoneActivity;
	CountdownTask(BindingPhoneActivity paramBindingPhoneActivity) {
		this.bindingPhoneActivity = paramBindingPhoneActivity;
	}

	@Override
	public void run() {
		this.bindingPhoneActivity.countdownSeconds -= 1;
		Message msg = this.bindingPhoneActivity.handler.obtainMessage();
		msg.arg1 = this.bindingPhoneActivity.countdownSeconds;
		this.bindingPhoneActivity.handler.sendMessage(msg);
	}
}
