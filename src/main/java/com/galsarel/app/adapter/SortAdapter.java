/*
 * Shows a brand index in the list's given order. The adapter never sorts, so rows that share a
 * letter must already be adjacent for each group to get a single header. Hot-brand rows get their
 * own layout with a logo grid. A row's section number is the first char of its sort letters.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.bean.SortModel;

import java.util.List;

/**
 * Brands grouped by their index letter. The "@" row holds the hot brands as a grid of logos; a
 * letter row shows its letter as a header only when it is the first of its group.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two row kinds, so a recycled view only returns to a row of the same kind, and the holder
		// cast below never receives a grid row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return "@".equals(list.get(position).getSortLetters()) ? 0 : 1;
	}

	/**
	 * The first position whose letter is the char code section, or -1 if none.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// The section is compared as a char code, so 65 matches a row whose letters start with
			// 'A'.
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// For letters "B" this returns 66.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied.
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SortModel model = list.get(position);
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.sort_hot_item, null);
			}
			GridView hotGrid = (GridView) convertView.findViewById(R.id.hot_grid);
			// A fresh grid adapter is set on every bind from this row's hot list.
			hotGrid.setAdapter(new TopBranPicAdapter(context, model.getHotBean()));
			return convertView;
		}
		IndexItemHolder holder;
		if (convertView == null) {
			holder = new IndexItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_searchinitial_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (IndexItemHolder) convertView.getTag();
		}
		// For rows A, A, B: position 1 maps to section 65, whose first position is 0, so its
		// header is hidden, while positions 0 and 2 show their headers.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(model.getSortLetters());
		} else {
			holder.catalogView.setVisibility(View.GONE);
		}
		holder.titleView.setText(model.getName());
		return convertView;
	}
}
