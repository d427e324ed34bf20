/*
 * Fills the picker with names from AddAddress.districts, read when the task runs.
 */
package com.galsarel.app;

class DistrictDataTask implements Runnable {
	final AddAddress addAddress;

	DistrictDataTask(AddAddress paramAddAddress) {
		this.addAddress = paramAddAddress;
	}

	@Override
	public void run() {
		this.addAddress.pickerDialog.setItems(this.addAddress.extractRegionNames(this.addAddress.districts));
	}
}
