/*
 * Fills the personal-center menu list from a list of Maps. Each Map supplies an "icon" drawable
 * resource id (Integer) and a "name" string. Rows are recycled through a MyCenterViewHolder kept
 * in the view's tag. backupItems is stored by the constructor and not read by the code here.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * @description 个人中心列表适配器
 * 
 */
public class MyCenterAdapter extends BaseAdapter {
	
	private Context context;
	private List items = null;
	private List backupItems = null;
	private LayoutInflater inflater = null;
	
	public MyCenterAdapter(Context context, List items, List backupItems){
		
		this.context = context;
		this.backupItems = backupItems;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	

	@Override
	public int getCount() {
		return items.size();
		
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCenterViewHolder holder;
		if (convertView == null){
           holder = new MyCenterViewHolder(this);
           convertView = inflater.inflate(R.layout.layout_mycenter_item, null);
           holder.icon = (ImageView)convertView.findViewById(R.id.iv_listitem_icon);
           holder.name = (TextView)convertView.findViewById(R.id.tv_listitem_name);
           holder.rightText = (TextView)convertView.findViewById(R.id.tv_listitem_right);
 		   convertView.setTag(holder);

		}else {
			holder  = (MyCenterViewHolder)convertView.getTag();
		}
		
		// Each item must hold an Integer under "icon", because a missing value fails when it is
		// unboxed. BitmapFactory returns null for resources it cannot decode as a bitmap, such as
		// XML drawables.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), 
				(Integer)((Map)items.get(position)).get("icon"));
		if (bitmap != null){
	       holder.icon.setImageBitmap(bitmap);
		}else {
		   // This fallback lets the ImageView inflate the drawable itself, which also covers
		   // non-bitmap resources.
		   holder.icon.setImageResource((Integer)((Map)items.get(position)).get("icon"));
		}
		holder.name.setText((String)((Map)items.get(position)).get("name"));
		return convertView;
	}
	
	

}
