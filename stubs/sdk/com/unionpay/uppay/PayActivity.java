/*
 * Stand-in for the UnionPay plugin's payment screen (com.unionpay.uppay.PayActivity). The callers
 * pass PayActivity.class to UPPayAssistEx.startPayByJAR and read the extra "pay_result" in
 * onActivityResult.
 *
 * No payment is made here: the screen finishes at once with "pay_result" = "cancel" (unpaid),
 * or "success" only if a test called setPaidForTest(true). Must be declared in the manifest.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static volatile boolean paidForTest;

	/** Test-facing: true makes the screen answer "success"; false (the default) "cancel". */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", paidForTest ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
