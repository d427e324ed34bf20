/*
 * Calls the Alipay SDK's pay() with the order string, which waits for the result, so this runs off
 * the main thread. It then posts the raw result string as SDK_PAY_FLAG to the activity's handler,
 * where ClearingHandler's SDK_PAY_FLAG case parses it.
 */
package com.galsarel.app;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.galsarel.app.publicmsg.GlobalConstant;

/**
 * 支付宝支付
 */
class AlipayPayRunnable implements Runnable {
	private final String orderInfo;
	final ClearingActivity activity;

	AlipayPayRunnable(ClearingActivity clearingActivity, String orderInfo) {
		activity = clearingActivity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(orderInfo);
		Message msg = new Message();
		msg.what = GlobalConstant.SDK_PAY_FLAG;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

}
