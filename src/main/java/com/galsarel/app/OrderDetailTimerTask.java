/*
 * Tick for the payment-result countdown: each run posts what 1 with the activity's current
 * payStatus to its handler, where previewCount is counted down.
 */
package com.galsarel.app;

import android.os.Message;

import java.util.TimerTask;

class OrderDetailTimerTask extends TimerTask {
	private final OrdersDetailActivity activity;

	OrderDetailTimerTask(OrdersDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		message.obj = activity.payStatus;
		activity.responseHandler.sendMessage(message);
	}
}
