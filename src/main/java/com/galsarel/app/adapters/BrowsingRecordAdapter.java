package com.galsarel.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.bean.BrowseItem;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.ImageDownLoader;

import java.util.List;

/**
 * 浏览过的商品：图片、名称、价格。
 */
public class BrowsingRecordAdapter extends BaseAdapter {

	private Context context;
	private List<BrowseItem> records;

	public BrowsingRecordAdapter(Context context, List<BrowseItem> records) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.browsing_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.browse_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.browse_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.browse_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BrowseItem item = records.get(position);
		holder.nameView.setText(item.getGoods_name());
		holder.priceView.setText("￥" + item.getShop_price());
		loadImage(holder.imageView, item.getGoods_image());
		return convertView;
	}

	private void loadImage(final ImageView view, String url) {
		Bitmap bitmap = GalsarelApplicaption.getInstance().getImageDownLoader()
				.downloadImage(url, new ImageDownLoader.onImageLoaderListener() {
					@Override
					public void onImageLoader(Bitmap bitmap, String url) {
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						}
					}
				});
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	class ViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView priceView;
	}
}
