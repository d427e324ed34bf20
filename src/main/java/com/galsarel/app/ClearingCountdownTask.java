/*
 * Runs on the Timer's thread each period and posts code 1 with the current payStatus to the
 * activity's handler, which runs the countdown on its own thread.
 */
package com.galsarel.app;

import android.os.Message;

import java.util.TimerTask;

class ClearingCountdownTask extends TimerTask {
	final ClearingActivity activity;

	ClearingCountdownTask(ClearingActivity clearingActivity) {
		activity = clearingActivity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		// 传递订单状态
		message.obj = activity.payStatus;
		activity.handler.sendMessage(message);
	}

	
}
