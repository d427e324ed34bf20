/*
 * Caches a menu row's label and icon views in the row's tag, so MenuAdapter skips repeated
 * lookups.
 */
package com.galsarel.app.widgets;

import android.widget.ImageView;
import android.widget.TextView;

public class MenuViewHolder {
	final MenuAdapter adapter;
	
    public MenuViewHolder(MenuAdapter adapter) {
		super();
		this.adapter = adapter;
		this.label = null;
		this.icon = null;
	}

	TextView label;
    ImageView icon;
    
}
