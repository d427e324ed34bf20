/*
 * Fills the picker with names from AddAddress.cities, read when the task runs.
 */
package com.galsarel.app;

class CityDataTask implements Runnable {
	final AddAddress addAddress;

	CityDataTask(AddAddress paramAddAddress) {
		this.addAddress = paramAddAddress;
	}

	@Override
	public void run() {
		this.addAddress.pickerDialog.setItems(this.addAddress.extractRegionNames(this.addAddress.cities));
	}
}
