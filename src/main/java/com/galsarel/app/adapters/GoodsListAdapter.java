/*
 * Binds a goods list to rows and adds an optional footer row. The footer appears only when type is
 * 2 and setFooter has supplied data. Two view types keep footer and item views in separate recycle
 * pools, so getView can cast a recycled view by type. Tapping an item passes its jumpJson to the
 * application's JsBridgeJump with this list's screen name; items without one ignore the tap.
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
import com.galsarel.app.GoodsLists;
import com.galsarel.app.R;
import com.galsarel.app.bean.ClassificationData;
import com.galsarel.app.bean.ClassificationItemBean;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表：每行一件商品（图、名称、价格），点击按它的 jumpJson 跳转。
 * Type 1 shows the goods only; type 2 adds a footer row with the list's page count.
 */
public class GoodsListAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * setType and setFooter do not call notifyDataSetChanged, so their effect shows at the next
	 * setData or redraw.
	 */
	private int type;
	private ClassificationData footer = null;
	/**
	 * Starts empty so getCount works before the first setData, which swaps the reference instead
	 * of copying.
	 */
	private List<ClassificationItemBean> list = new ArrayList<ClassificationItemBean>();

	public GoodsListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFooter(ClassificationData footer) {
		this.footer = footer;
	}

	public void setData(List<ClassificationItemBean> data) {
		list = data;
		notifyDataSetChanged();
	}

	private boolean hasFooter() {
		// For example, type 2 with a footer and 10 goods gives 11 rows, and position 10 is the
		// footer.
		return type == 2 && footer != null;
	}

	@Override
	public int getCount() {
		return list.size() + (hasFooter() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// Any position past the goods is the footer.
		return position < list.size() ? list.get(position) : footer;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Item rows are type 0 and the footer is type 1, so the framework never passes a footer
		// view to an item bind or the other way round.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < list.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			if (convertView == null) {
				// Passing parent with false keeps the root's layout params without attaching the
				// view. The root of this layout is cast to TextView below.
				convertView = inflater.inflate(R.layout.goods_list_footer, parent, false);
			}
			((TextView) convertView).setText(context.getString(R.string.goods_list_pages, footer.getPageNumber()));
			return convertView;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_list_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.goods_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.goods_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.market = (TextView) convertView.findViewById(R.id.goods_item_market);
			// The strike-through is added once at inflation, and the flag stays on the paint when
			// the view is recycled.
			holder.market.getPaint().setFlags(holder.market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ClassificationItemBean item = list.get(position);
		holder.name.setText(item.getGoods_name());
		holder.price.setText("¥" + item.getShop_price());
		holder.market.setText("¥" + item.getMarket_price());
		// Loading through the application context ties the request to the app rather than to an
		// activity's lifecycle.
		Glide.with(context.getApplicationContext()).load(item.getGoods_image()).into(holder.image);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 没有跳转数据的商品点击无反应
				String jumpJson = item.getJumpJson();
				// A null or empty jumpJson means the tap does nothing.
				if (jumpJson != null && !jumpJson.equals("")) {
					GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(context, jumpJson,
							GoodsLists.class.getSimpleName());
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView market;
	}
}
