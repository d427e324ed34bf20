/*
 * Shows favourite goods with a checkbox on each row and keeps the ticked rows in a set.
 * getSelectedItems and setAllChecked let the hosting activity read or reset that set. Every tap on
 * a row's box updates the set and then calls the activity's setAllChecked, so the activity's
 * select-all box follows the rows. getView sets each box from the set on every bind, so recycled
 * rows never show a stale tick.
 */
package com.galsarel.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.CollectActivitys;
import com.galsarel.app.R;
import com.galsarel.app.bean.CollectItem;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏列表：每行一个勾选框，选中的商品可以一起移除。
 */
public class CollectAdapter extends BaseAdapter {

	private CollectActivitys activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private List<CollectItem> records;
	/** The ticked rows; rows come as new objects after a reload, so none stays ticked. */
	private Set<CollectItem> selected = new HashSet<CollectItem>();

	public CollectAdapter(CollectActivitys activity, List<CollectItem> records) {
		imageLoader = ImageLoaderConfig.initImageLoader(activity);
		displayOptions = ImageLoaderConfig.createDisplayOptions();
		this.activity = activity;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * <p>选中的商品编号，按列表顺序</p>
	 */
	public List<String> getSelectedItems() {
		// Walking records rather than the set gives list order and skips stale entries. For rows
		// [A, B, C] with C ticked before A, the result is [A's id, C's id].
		List<String> ids = new ArrayList<String>();
		for (CollectItem item : records) {
			if (selected.contains(item)) {
				ids.add(item.getGoods_id());
			}
		}
		return ids;
	}

	/**
	 * <p>全选或全不选</p>
	 */
	public void setAllChecked(boolean checked) {
		// Clearing first means false leaves nothing ticked and true ticks exactly the current
		// rows. The redraw then makes getView reset every visible box from the set.
		selected.clear();
		if (checked) {
			selected.addAll(records);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.collect_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.collect_check);
			holder.imageView = (ImageView) convertView.findViewById(R.id.collect_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.collect_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.collect_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CollectItem item = records.get(position);
		holder.nameView.setText(item.getGoods_name());
		holder.priceView.setText("￥" + item.getShop_price());
		// The box is set before the listener is attached. setChecked does not fire an
		// OnClickListener, so this call never changes the set.
		holder.checkBox.setChecked(selected.contains(item));
		// A new listener is attached on each bind and replaces the recycled view's old one, so a
		// tap always acts on this position's item.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, the click has already toggled the box, so isChecked is
				// the new state. With three rows all ticked, unticking one gives 2 != 3, so the
				// activity is told false.
				if (((CheckBox) v).isChecked()) {
					selected.add(item);
				} else {
					selected.remove(item);
				}
				// 全选框跟随各行的勾选
				activity.setAllChecked(getSelectedItems().size() == records.size());
			}
		});
		imageLoader.displayImage(item.getGoods_image(), holder.imageView, displayOptions);
		return convertView;
	}

	class ViewHolder {
		CheckBox checkBox;
		ImageView imageView;
		TextView nameView;
		TextView priceView;
	}
}
