/*
 * Feeds PopMenu's item list to its ListView and binds each HashMap item's name and icon to a
 * recycled row.
 */
package com.galsarel.app.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.config.AppConstants;

import java.util.HashMap;

public class MenuAdapter extends BaseAdapter {
	final PopMenu menu;
	
    public MenuAdapter(PopMenu menu) {
		super();
		this.menu = menu;
	}

	public int getCount() {
    	return menu.items.size();
    }
    
    public Object getItem(int position) {
    	return menu.items.get(position);
    }
    
    public long getItemId(int position) {
    	return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// A row is inflated and its views looked up only when no recycled view is offered; the
    	// holder kept in the tag saves those lookups for reused rows.
    	if(convertView == null) {
    		convertView = menu.inflater.inflate(R.layout.pomenu_item, null);
    		MenuViewHolder holder = new MenuViewHolder(this);
    		convertView.setTag(holder);
    		
    		holder.label = (TextView) convertView.findViewById(R.id.textView);
    		holder.icon = (ImageView) convertView.findViewById(R.id.tv_picture);

    	}

    	MenuViewHolder holder = (MenuViewHolder) convertView.getTag();
    	holder.label.setText((CharSequence)((HashMap)menu.items.get(position)).get("name"));
		// The id value must be a numeric string that is used as an index into tabIcons: "2"
		// selects tabIcons[2].
		holder.icon.setBackgroundResource(AppConstants.tabIcons[Integer.valueOf((String)((HashMap)menu.items.get(position)).get("id"))]);
    	return convertView;
    }
    
}
