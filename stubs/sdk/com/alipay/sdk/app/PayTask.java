/*
 * Stand-in for the Alipay payment SDK task (com.alipay.sdk.app.PayTask), which no Maven registry
 * serves. Written from its callers AlipayPayRunnable and OrderDetailAlipayRunnable: new PayTask(Activity)
 * and the blocking String pay(String orderInfo), run off the main thread; the returned string goes
 * to PayResult, which reads resultStatus ("9000" paid, "8000" pending, anything else failed).
 *
 * No payment is made here: pay answers unpaid, "resultStatus={6001};memo={};result={}", unless a
 * test called setPaidForTest(true); then "resultStatus={9000};memo={};result={<orderInfo>}".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paidForTest;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={};result={}";
	}

	/** Test-facing: true makes pay(...) answer paid (9000); false (the default) unpaid (6001). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}
}
