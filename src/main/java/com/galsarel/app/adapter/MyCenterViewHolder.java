/*
 * Caches one menu row's icon and text widgets for MyCenterAdapter.
 */
package com.galsarel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 
 * @description 列表的ViewHolder
 */
class MyCenterViewHolder {
	
	ImageView icon;
	TextView name;
	TextView rightText;
    final MyCenterAdapter adapter;
    
    MyCenterViewHolder(MyCenterAdapter Adapter){
    	this.adapter = Adapter;
    }

}
