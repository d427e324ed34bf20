/*
 * Fills the picker dialog with the names that extractBankNames takes from bankInfos, the list
 * parsed by message 225.
 */
package com.galsarel.app;

class WithDrawCashBankRunnable implements Runnable {
	final WithDrawCashActivity activity;
	
	WithDrawCashBankRunnable(WithDrawCashActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.pickerDialog.setItems(activity.extractBankNames(activity.bankInfos));
	}

}
