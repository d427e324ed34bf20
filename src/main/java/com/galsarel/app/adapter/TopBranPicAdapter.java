/*
 * Displays each HotBean's brand logo through Universal Image Loader with shared display options
 * and reuses row views through a holder. The row's bean is stored on the logo view's tag, so the
 * click listener builds the goods-list address from whichever brand the recycled view currently
 * shows.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsarel.app.GoodsLists;
import com.galsarel.app.R;
import com.galsarel.app.bean.HotBean;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.galsarel.app.utils.Utils;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.List;

/**
 * Grid of brand logos. Tapping a logo opens GoodsLists filtered to that brand.
 */
public class TopBranPicAdapter extends BaseAdapter {
	private Context context;
	private List<HotBean> list;
	private ImageLoader loader;
	private DisplayImageOptions opt;

	private String TAG = "BrandFragment";

	public TopBranPicAdapter(Context context, List<HotBean> list) {
		this.context = context;
		this.list = list;

		loader = ImageLoaderConfig.initImageLoader(context);

		opt = ImageLoaderConfig.createDisplayOptions();

	}

	@Override
	public int getCount() {
		// Both branches give list.size(), because a list never has a negative size.
		return list.size() > 0 ? list.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_item, null, false);

			// Storing the holder before filling logoView works because the tag holds the same
			// holder object that is filled next.
			convertView.setTag(holder);

			holder.logoView = (ImageView) convertView
					.findViewById(R.id.logo_view);

		} else {
			holder = (TopBranPicAdapter.ViewHolder) convertView.getTag();
		}
		holder.logoView.setTag(list.get(position));
		if (list != null) {
			// 图标
			String url = list.get(position).getBrand_logo();
			loader.displayImage(url, holder.logoView, opt);
		}

		holder.logoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				HotBean hotBean = (HotBean) v.getTag();
				// The configured "goods_list" page address gets the brand appended. For example, a
				// base of "p?x=1" with id 7 and name "Red Shoe" becomes
				// "p?x=1&brandId=7&brandName=Red%20Shoe". If no address is configured, the tap
				// does nothing.
				String url = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list");
				if (url != null) {
					String goodsurl = url + "&brandId=" + hotBean.getId()
							+ "&brandName=" + Uri.encode(hotBean.getCname());
					L.v("+++++++" + url);
					Bundle bundle = new Bundle();
					bundle.putString("url", goodsurl);
					// GoodsLists receives "BrandFragment" as its "sources" value.
					bundle.putString("sources", TAG);
					GalsarelApplicaption.getInstance().getUtils();
					AppHelper.openActivityWithExtras(context, GoodsLists.class, bundle);

				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		ImageView logoView = null;
	}

}
