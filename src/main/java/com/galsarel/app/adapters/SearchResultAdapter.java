/*
 * Binds goods to the cells of the search result grid, showing picture, name, price and a
 * struck-through market price. Each cell keeps its four views in a ViewHolder tag, so only newly
 * inflated cells call findViewById. There is one view type and no footer, and cells set no click
 * listener of their own.
 */
package com.galsarel.app.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsarel.app.R;
import com.galsarel.app.bean.ClassificationItemBean;

import java.util.List;

/**
 * 搜索结果的两列网格：每格一件商品（图、名称、价格）；点击由所在页面处理。
 */
public class SearchResultAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Set by reference from the constructor or setData, which redraws without copying the list.
	 */
	private List<ClassificationItemBean> list;

	public SearchResultAdapter(Context context, List<ClassificationItemBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<ClassificationItemBean> data) {
		list = data;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The parent is given with false, so the root layout params are kept and the view is
			// not attached yet.
			convertView = inflater.inflate(R.layout.search_result_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.goods_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.goods_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.market = (TextView) convertView.findViewById(R.id.goods_item_market);
			// The strike-through flag is added once per inflated view and stays on the paint when
			// the view is recycled.
			holder.market.getPaint().setFlags(holder.market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, so a recycled cell shows only this position's
		// goods.
		ClassificationItemBean item = list.get(position);
		holder.name.setText(item.getGoods_name());
		holder.price.setText("¥" + item.getShop_price());
		holder.market.setText("¥" + item.getMarket_price());
		// The picture loads through the application context, so the request is not tied to an
		// activity's lifecycle.
		Glide.with(context.getApplicationContext()).load(item.getGoods_image()).into(holder.image);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView market;
	}
}
