/*
 * Writes the bank name chosen in the picker into WithDrawCashActivity's bank label. Unlike
 * WithDrawCashBankCallback, it leaves the account fields unchanged.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

class WithDrawCashTextCallback implements MessageCallback {
	final WithDrawCashActivity activity;
	
	WithDrawCashTextCallback(WithDrawCashActivity activity){
		this.activity=activity;
	}

	@Override
	public void onResult(int whichButton, String bankName) {
		activity.bankText.setText(bankName);
	}

}
