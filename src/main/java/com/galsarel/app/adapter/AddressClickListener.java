/*
 * Passes the adapter's pending checkedState and the getText1 of the UserInfo tagged on the clicked
 * view to updateAddressType, then resets the state to "0" for the next click.
 */
package com.galsarel.app.adapter;

import android.view.View;

import com.galsarel.app.model.UserInfo;
import com.galsarel.apptool.utlis.L;

class AddressClickListener implements View.OnClickListener {
	final AddressListAdapter owner;

	AddressClickListener(AddressListAdapter addressListAdapter) {
		owner = addressListAdapter;
	}

	@Override
	public void onClick(View v) {
	    L.v("type"+owner.checkedState);
	
		UserInfo userinfo = (UserInfo) v.getTag();
		String text1 = userinfo.getText1();
		owner.updateAddressType(owner.checkedState, text1);
		owner.checkedState = "0";

	}

}
