/*
 * Stand-in for the UnionPay payment plugin entry (com.unionpay.UPPayAssistEx), which no Maven
 * registry serves. Written from its callers ClearingHandler and OrderDetailHandler:
 * startPayByJAR(activity, PayActivity.class, null, null, tn, "00"), whose outcome comes back to
 * the activity's onActivityResult as the extra "pay_result" ("success" / "fail" / "cancel").
 *
 * Here it starts the given pay activity (the stand-in com.unionpay.uppay.PayActivity) for a result,
 * with the order number and mode as extras "tn" and "mode"; that activity answers at once.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/** Request code of the pay activity; the callers do not check it. */
	private static final int REQUEST_PAY = 10;

	private UPPayAssistEx() {
	}

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String unused1,
			String unused2, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
