package com.galsarel.app.adapter;

import android.widget.TextView;

/**
 * Caches one text view per row of ItemAdapter.
 */
class ListItemHolder {

	TextView textView;
	final ItemAdapter owner;

	ListItemHolder(ItemAdapter itemAdapter) {
		owner = itemAdapter;
	}
	
}
