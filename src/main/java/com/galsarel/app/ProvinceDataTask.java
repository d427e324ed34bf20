/*
 * Fills the picker with names from AddAddress.provinces, read when the task runs.
 */
package com.galsarel.app;

class ProvinceDataTask implements Runnable {
	final AddAddress addAddress;

	ProvinceDataTask(AddAddress paramAddAddress) {
		this.addAddress = paramAddAddress;
	}

	@Override
	public void run() {
		this.addAddress.pickerDialog.setItems(this.addAddress.extractRegionNames(this.addAddress.provinces));
	}
}
