package com.galsarel.app.adapter;

import android.widget.TextView;

/**
 * Caches one text view per row of TextSpinnerAdapter.
 */
class ListItemHolder {

	TextView textView;
	final TextSpinnerAdapter owner;

	ListItemHolder(TextSpinnerAdapter itemAdapter) {
		owner = itemAdapter;
	}
	
}
