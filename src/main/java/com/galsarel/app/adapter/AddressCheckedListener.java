/*
 * Records a row checkbox's checked state on the owning adapter as the string "1" or "0", which
 * AddressClickListener later reads and resets.
 */
package com.galsarel.app.adapter;

import android.widget.CompoundButton;

class AddressCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final AddressListAdapter owner;
	
	AddressCheckedListener(AddressListAdapter addressListAdapter) {
		owner = addressListAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked==true) {
			owner.checkedState = "1";
		} else {
			owner.checkedState = "0";
		}
	}

}
