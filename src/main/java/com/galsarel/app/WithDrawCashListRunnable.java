/*
 * Fills the picker dialog with the names that extractBankNames takes from bankNames, the list
 * parsed by message 222.
 */
package com.galsarel.app;

class WithDrawCashListRunnable implements Runnable {
	final WithDrawCashActivity activity;
	
	WithDrawCashListRunnable(WithDrawCashActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.pickerDialog.setItems(activity.extractBankNames(activity.bankNames));
	}

}
