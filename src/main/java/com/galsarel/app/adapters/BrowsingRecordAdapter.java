/*
 * Binds a caller-owned list of browsing-history goods to list rows, one picture, name and price
 * each. Each recycled row keeps its three child views in a ViewHolder set as its tag, so only
 * newly inflated rows call findViewById. Pictures load asynchronously through the image loader and
 * options from ImageLoaderConfig. The adapter keeps the caller's list by reference, so whoever
 * changes that list must call notifyDataSetChanged afterwards.
 */
package com.galsarel.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.bean.BrowseItem;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 浏览过的商品：图片、名称、价格。
 */
public class BrowsingRecordAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private List<BrowseItem> records;

	public BrowsingRecordAdapter(Context context, List<BrowseItem> records) {
		// The loader and display options are fetched once per adapter and shared by every row
		// bind.
		imageLoader = ImageLoaderConfig.initImageLoader(context);
		displayOptions = ImageLoaderConfig.createDisplayOptions();
		this.context = context;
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
		// The id is the position itself, so it stays the same for a position even when the list
		// content changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent the inflater drops the layout_* attributes of the row's root
			// view.
			convertView = LayoutInflater.from(context).inflate(R.layout.browsing_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.browse_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.browse_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.browse_price);
			convertView.setTag(holder);
		} else {
			// A recycled view always comes from this adapter, so its tag is the ViewHolder set
			// above.
			holder = (ViewHolder) convertView.getTag();
		}
		BrowseItem item = records.get(position);
		// Every field is rebound on each call, so no text or picture from a row that used this
		// view before is left over.
		holder.nameView.setText(item.getGoods_name());
		// The price string is shown as received, after a full-width yen sign: "12.50" becomes
		// "￥12.50".
		holder.priceView.setText("￥" + item.getShop_price());
		imageLoader.displayImage(item.getGoods_image(), holder.imageView, displayOptions);
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView priceView;
	}
}
