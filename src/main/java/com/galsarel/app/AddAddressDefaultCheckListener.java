/*
 * Copies the default-address checkbox into the owning AddAddress screen's defaultFlag field, as
 * "1" or "0", each time the checked state changes.
 */
package com.galsarel.app;

import android.widget.CompoundButton;

class AddAddressDefaultCheckListener
implements CompoundButton.OnCheckedChangeListener
{
	final AddAddress addAddress;
	AddAddressDefaultCheckListener(AddAddress paramAddAddress)
	{
		this.addAddress = paramAddAddress;
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
	{
		// Sent as "type" on save: "1" when checked, "0" otherwise.
		if (paramBoolean) {
			this.addAddress.defaultFlag = "1";
		}else {
			this.addAddress.defaultFlag = "0";
		}
	}
}
