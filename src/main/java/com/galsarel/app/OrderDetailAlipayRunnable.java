/*
 * Performs an Alipay payment as a Runnable, passing the prepared order string to PayTask.
 */
package com.galsarel.app;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.galsarel.app.publicmsg.GlobalConstant;

/**
 * 支付宝做个多线程
 */
class OrderDetailAlipayRunnable implements Runnable {

	private final String payOrderInfo;
	private final OrdersDetailActivity activity;

	OrderDetailAlipayRunnable(OrdersDetailActivity activity, String payOrderInfo) {
		this.activity=activity;
		this.payOrderInfo = payOrderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payOrderInfo);

		// The SDK's result string goes to the activity's handler under SDK_PAY_FLAG, where
		// OrderDetailHandler reads the status and finishes the screen.
		Message msg = new Message();
		msg.what = GlobalConstant.SDK_PAY_FLAG;
		msg.obj = result;
		activity.responseHandler.sendMessage(msg);
	}
}
