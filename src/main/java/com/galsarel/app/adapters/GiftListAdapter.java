/*
 * Fills gift_list_item rows with the gift goods picture, name and price, and shows the gift tag
 * only on goods whose fullGive flag is set. No holder is used, so each bind looks up its four
 * child views with findViewById. updateList swaps in a new list and redraws.
 */
package com.galsarel.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsarel.app.R;
import com.galsarel.app.bean.CartItemBean;
import com.galsarel.app.jsbridge.ImageLoaderConfig;

import java.util.ArrayList;

/**
 * Gift goods of GiftSelectActivity: picture, name, price, and the gift tag on the goods the cart
 * has reached (is_fullgive "1").
 */
public class GiftListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CartItemBean> gifts;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public GiftListAdapter(Context context, ArrayList<CartItemBean> gifts) {
		inflater = LayoutInflater.from(context);
		this.gifts = gifts;
		// One loader and one set of options serve every row.
		imageLoader = ImageLoaderConfig.initImageLoader(context);
		displayOptions = ImageLoaderConfig.createDisplayOptions();
	}

	/** Replaces the list by reference and redraws. */
	public void updateList(ArrayList<CartItemBean> gifts) {
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row uses the same layout, so any recycled view can be rebound as it is.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gift_list_item, null);
		}
		CartItemBean gift = gifts.get(position);
		imageLoader.displayImage(gift.getGoodsThumb(), (ImageView) convertView.findViewById(R.id.gift_thumb),
				displayOptions);
		((TextView) convertView.findViewById(R.id.gift_name)).setText(gift.getGoodsName());
		((TextView) convertView.findViewById(R.id.gift_price)).setText(gift.getShopPrice());
		// Both branches have to be set, because a recycled view may still show the tag from its
		// previous row. GONE frees the tag's space on rows without a gift.
		convertView.findViewById(R.id.gift_tag).setVisibility(gift.isFullGive() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
