/*
 * Applies a picker choice on WithDrawCashActivity. The chosen name goes into the bank label, and
 * the entry at the same index in bankInfos fills the bank detail, number and account name fields.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

import java.util.Map;

class WithDrawCashBankCallback implements MessageCallback {
	final WithDrawCashActivity activity;
	
	WithDrawCashBankCallback(WithDrawCashActivity activity){
		this.activity=activity;
	}

	@Override
	public void onResult(int whichButton, String item) {
		// whichButton is used as an index into bankInfos, so the picker items must be in bankInfos
		// order.
		activity.bankText.setText(item);
		activity.bankDetailEdit.setText((String)((Map)activity.bankInfos.get(whichButton)).get("bank_info"));
		activity.bankNumberEdit.setText((String)((Map)activity.bankInfos.get(whichButton)).get("bank_number"));
		activity.accountNameEdit.setText((String)((Map)activity.bankInfos.get(whichButton)).get("bank_username"));
	}

}
