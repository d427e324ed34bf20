/*
 * Fills the picker with AddAddress.getDeliveryTimes() instead of extracted region names.
 */
package com.galsarel.app;

class TimeDataTask implements Runnable {
	final AddAddress addAddress;

	TimeDataTask(AddAddress paramAddAddress) {
		this.addAddress = paramAddAddress;
	}

	@Override
	public void run() {
		this.addAddress.pickerDialog.setItems(this.addAddress.getDeliveryTimes());
	}
}
