package com.galsarel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one payment row's title, icon and check widgets for PayMethodAdapter.
 */
class PayMethodViewHolder {
	
	TextView  title;
	ImageView icon;
	ImageView checkIcon;
	final PayMethodAdapter adapter;
	
	PayMethodViewHolder(PayMethodAdapter payMethodAdapter){
		adapter = payMethodAdapter;
	}

}
