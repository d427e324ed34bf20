/*
 * Shows bottom side-menu rows from a list of maps supplied by the caller, each holding a text
 * under "name" and a drawable resource id under "icon". The list is kept by reference rather than
 * copied, and each getView call reads the current map for its position.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;

import java.util.List;
import java.util.Map;

public class SlidingMenuBottomAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> marks;

	private LayoutInflater inflater;

	public SlidingMenuBottomAdapter(Context context,
			List<Map<String, Object>> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.marks = data;
	}

	@Override
	public int getCount() {
		return marks.size();
	}

	@Override
	public Object getItem(int position) {
		return marks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder holder;
		if (convertView == null) {
			holder = new ViewHoder();
			convertView = inflater
					.inflate(R.layout.layout_slidingitem, null);
			holder.slidingname = (TextView) convertView
					.findViewById(R.id.tv_slidingItemName);
			holder.slidingImage = (ImageView) convertView
					.findViewById(R.id.iv_slidingItemImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		// Each map needs a String "name" and an Integer "icon". Another type throws
		// ClassCastException, and a missing icon throws when the null is unboxed.
		holder.slidingname.setText((String) marks.get(position).get("name"));
		holder.slidingImage.setImageResource((Integer) marks.get(position).get("icon"));
		
		return convertView;
	}

	class ViewHoder {
		public ImageView slidingImage;
		public TextView slidingname;
	}
}
