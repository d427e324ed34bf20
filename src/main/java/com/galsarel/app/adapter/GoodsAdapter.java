/*
 * Lists goods maps as rows of image, name, category, current price, market price and a cart
 * button. Image and cart-button taps go to GoodsClickListener. It records the tapped map in
 * selectedGoods and, for the cart, its id in goodId, before addToCart sends the request with this
 * adapter's GoodsMessageHandler. When that handler reports success, it tells the
 * GoodsEventListener and calls markAddedToCart. That writes "addcart"="1" into the map, so the
 * next bind shows the filled cart icon. selectedGoods and goodId hold the most recently tapped
 * item, which is what the handler uses.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class GoodsAdapter extends BaseAdapter {

	Context context;
	private List goods;
	private LayoutInflater inflater = null;
	/**
	 * Must be set with setListener before any tap or cart reply, since both call it without a null
	 * check.
	 */
	public GoodsEventListener listener;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	String goodId = null;
	private int mode = 0;
	
	private Handler handler = new GoodsMessageHandler(this);
	Map selectedGoods=null;
	GoodsHolder holder = null;

	public GoodsAdapter(Context context, List goods, int mode) {
		this.context = context;
		this.goods = goods;
		this.mode=mode;
		this.inflater = LayoutInflater.from(context);

	    this.imageLoader = ImageLoaderConfig.initImageLoader(context);
	    this.imageOptions = ImageLoaderConfig.createDisplayOptions();
	}

	void addToCart(String goodsId) {
		GalsarelApplicaption.getInstance().getConnectionManager().addToCart(handler, goodsId, null, null);
	}

	public void setListener(GoodsEventListener listener) {
		this.listener = listener;
	}

	public void setGoods(List goods) {
		this.goods = goods;
		this.notifyDataSetChanged();
	}

	/**
	 * An empty map is left unmarked, but the list still refreshes.
	 */
	public void markAddedToCart(Map pictures) {
		if (!pictures.isEmpty()) {
			pictures.put("addcart", "1");
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods.size() == 0 ? 0 : goods.size();
	}

	@Override
	public Object getItem(int id) {
		return goods.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new GoodsHolder(this);
			convertView = inflater.inflate(R.layout.videoitem, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.orders_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.good_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.good_type);
			holder.newPriceView = (TextView) convertView.findViewById(R.id.good_new_number);
			holder.oldPriceView = (TextView) convertView.findViewById(R.id.good_old_price);
			holder.cartButton=(ImageView)convertView.findViewById(R.id.add_shopcar);
			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		if (!goods.isEmpty()) {
			String goodsId = String
					.valueOf(((Map) goods.get(id)).get("goodid")).trim();
			// String.valueOf turns a missing key into the text "null" instead of failing.
			String goodsName = String.valueOf(((Map) goods.get(id)).get("goodname"));
			String goodsType = String.valueOf(((Map) goods.get(id)).get("cartname"));
			String goodsPrice = String.valueOf(((Map) goods.get(id)).get("shopprice"));
			String goodsOldPrice = String.valueOf(((Map) goods.get(id)).get("marketprice"));
			String image = String.valueOf(((Map) goods.get(id)).get("goodsimage"));

			String goodsAmount = String.valueOf(((Map) goods.get(id)).get("addcart"));
			// Only an "addcart" of exactly "1" shows the filled icon. A missing key becomes "null"
			// and shows the empty one.
			if (goodsAmount != null && goodsAmount.equals("1")
					&& !goodsAmount.equals("")) {
				holder.cartButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shopping_car_2));
			}
			else {
				holder.cartButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shopping_car_1));
			}
			// Universal Image Loader cancels any earlier load for the same view, so a recycled row
			// does not receive the old picture.
			imageLoader.displayImage(image, holder.imageView,imageOptions);

			holder.nameView.setText(goodsName);
			holder.typeView.setText(goodsType);
			holder.newPriceView.setText(goodsPrice);
			holder.oldPriceView.setText(goodsOldPrice);

		}
		// The tags give GoodsClickListener the row's map. Both views share one listener class,
		// which tells them apart by view id.
		holder.imageView.setTag(goods.get(id));
		holder.imageView.setOnClickListener(new GoodsClickListener(this,id));

		holder.cartButton.setTag(goods.get(id));
		holder.cartButton.setOnClickListener(new GoodsClickListener(this,id));
		return convertView;
	}
}
