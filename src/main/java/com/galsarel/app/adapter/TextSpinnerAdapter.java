/*
 * Shows a list of CharSequence items, one per row with a single text view, reusing each row's
 * SpinnerHolder from its tag.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsarel.app.R;

import java.util.List;

public class TextSpinnerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List items = null;


	public TextSpinnerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int id) {
		return items.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {
		SpinnerHolder spinnerHolder=null;
		if (convertView == null) {
			// Only new rows are inflated. A recycled convertView already carries its holder.
			convertView = inflater.inflate(R.layout.spinner_xiala_list, null);
			spinnerHolder=new SpinnerHolder(this);
			spinnerHolder.textView=(TextView)convertView.findViewById(R.id.text1);
			convertView.setTag(spinnerHolder);
			
		}
		else{
			spinnerHolder=(SpinnerHolder) convertView.getTag();
		}
		// Each item must be a CharSequence such as a String; any other type fails this cast.
		CharSequence text = (CharSequence) items.get(id);
		spinnerHolder.textView.setText(text);
		
		return convertView;
	}
}
