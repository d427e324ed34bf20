/*
 * Holds the text, image and button views of one AddressAdapter row so the row can be reused
 * without fresh view lookups.
 */
package com.galsarel.app.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	TextView nameView;
	TextView priceView;
	TextView countView;
	ImageView imageView;
	final AddressAdapter owner;
	Button deleteButton;
	Button editButton;
	Button defaultButton;

	ItemHolder(AddressAdapter addressAdapter) {
		owner = addressAdapter;
	}
}
