/*
 * Lists GoodsInfo items by getText1 and shows getText2 as a header above the first row of each
 * section. A section is the character code of the first character of getText2.
 * getPositionForSection scans for the first item whose upper-cased first character matches it.
 * getView shows the header only when the row is that first match.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.model.GoodsInfo;

import java.util.List;

public class IndexedContactAdapter extends BaseAdapter implements SectionIndexer {
	
	private Context context;
	private List items = null;


	public IndexedContactAdapter(Context context,List items) {
		this.context=context;
	    this.items = items;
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
	public int getPositionForSection(int section) {
		// Linear scan, so each call costs up to getCount() comparisons, and getView makes one call
		// per row. Returns -1 when no item matches.
		for (int i = 0; i < getCount(); i++) {
			GoodsInfo goodsInfo = (GoodsInfo) items.get(i);
			 if (goodsInfo.getText2().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
		}

	@Override
	public int getSectionForPosition(int position) {
		GoodsInfo goodsInfo = (GoodsInfo) items.get(position);
		// For "Apple" this returns 65, the code of 'A'.
		return goodsInfo.getText2().charAt(0);
		}

	@Override
	public Object[] getSections() {
		return null;
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexItemHolder addressHolder = null;
		GoodsInfo goodsInfo = (GoodsInfo) items.get(position);
		if (convertView == null) {
			addressHolder = new IndexItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_searchinitial_item, null);
			addressHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			addressHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(addressHolder);
		} else {
			addressHolder = (IndexItemHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		 // With items whose getText2 starts "A", "A", "B", rows 0 and 2 show headers and row 1
		 // hides it.
		 if (position == getPositionForSection(section)) {
			addressHolder.catalogView.setVisibility(View.VISIBLE);
			addressHolder.catalogView.setText(goodsInfo.getText2());
			 } else {
				// GONE rather than INVISIBLE, so a recycled row's header takes no space.
				addressHolder.catalogView.setVisibility(View.GONE);
				}
		 addressHolder.titleView.setText(((GoodsInfo)items.get(position)).getText1());

		return convertView;
		}


}
