/*
 * Caches one address row's widgets so bindItemView can fill them without repeated lookups.
 */
package com.galsarel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Refers back to the adapter that created it. Its fields stay null until bindItemView finds them
 * in a view.
 */
class AddressViewHolder {
	 ImageView checkImage;
	 TextView userName;
	 TextView phone;
	 TextView detail;
	 TextView timer;
	 ImageView downArrow;
	 ImageView rightArrow;
	 TextView moreButton;
	final ClearingAddressListAdapter adapter;

	AddressViewHolder(ClearingAddressListAdapter addressListAdapter){
		this.adapter = addressListAdapter;
	}
}
