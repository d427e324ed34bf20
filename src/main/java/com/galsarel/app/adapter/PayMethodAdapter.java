/*
 * Lists the payment methods defined in AppConstants, each row showing a name and an icon.
 * loadItems copies the paymentNames and paymentIcons arrays into parallel lists at construction,
 * so the same index always pairs a title with its icon. Rows are recycled through a
 * PayMethodViewHolder kept in the view's tag.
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
import com.galsarel.app.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class PayMethodAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List titles;
	private List icons;
	public PayMethodAdapter(Context context){
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		loadItems();
	}
	
	private void loadItems(){
		
		titles = new ArrayList();
		icons = new ArrayList();
		String[] titleString = AppConstants.paymentNames;
		int[] iconInt = AppConstants.paymentIcons;
		// The loop follows paymentNames' length, so paymentIcons must have at least as many
		// entries or the copy fails. For example, three names need three icons, and extra icons
		// are ignored.
		for (int i=0; i<titleString.length; i++){
			
			titles.add(titleString[i]);
			icons.add(iconInt[i]);
		}
	}
		
	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the method's name string, which is also what the title shows.
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayMethodViewHolder holder;
		if (convertView == null){
		  holder = new PayMethodViewHolder(this);
		  convertView = inflater.inflate(R.layout.layout_pay_method_item, null);
		  holder.title = (TextView)convertView.findViewById(R.id.tv_pay_method_text);
		  holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_check_icon);
		  holder.icon = (ImageView)convertView.findViewById(R.id.iv_paymethod_icon);
		  convertView.setTag(holder);
		}else {
			holder = (PayMethodViewHolder)convertView.getTag();
		}
		holder.title.setText((CharSequence) titles.get(position));
		holder.icon.setImageResource((Integer) icons.get(position));
		return convertView;
	}

}
