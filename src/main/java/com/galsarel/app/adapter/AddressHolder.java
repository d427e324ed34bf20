/*
 * Caches the views of one address row so getView can reuse a recycled row without looking each
 * view up again.
 */
package com.galsarel.app.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AddressHolder {

	TextView nameView;
	TextView phoneView;
	TextView addressView;
	TextView timeView;
	ImageView editView;
	CheckBox defaultCheck;
	final AddressListAdapter owner;

	AddressHolder(AddressListAdapter addressListAdapter) {
		owner = addressListAdapter;
	}

}
