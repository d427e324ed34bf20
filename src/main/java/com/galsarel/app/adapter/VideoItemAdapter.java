/*
 * Binds goods rows, each a map of strings, showing the image, name, category, shop price, market
 * price and an add-to-cart icon whose drawable depends on the row's "addcart" flag. Tapping the
 * image passes the row's "goodsurl" to the OnCartAddClick listener, and tapping the cart icon
 * sends an add-cart request with the row's "goodid". The reply arrives in a per-request Handler
 * that restores that row into goodschild and id, then passes the message to handler. On success,
 * handler notifies the listener, sets "addcart" to "1" and redraws. The listener must be set with
 * setOnRecyclerViewListener before any tap.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsarel.app.R;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.List;
import java.util.Map;

public class VideoItemAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private ImageLoader loader;
	private DisplayImageOptions opt;
	private LayoutInflater inflater = null;
	private String id = null;
	private int item = 0;
	/**
	 * Row of the add-cart request being handled. addCart writes into this map, so the new flag
	 * appears in list when the map came from it.
	 */
	private Map<String, String> goodschild = null;
	/**
	 * A single holder field reused across getView calls; it only points at the row currently being
	 * bound.
	 */
	ViewHolder holder = null;

	public VideoItemAdapter(Context context, List<Map<String, String>> list,
			int item) {
		this.context = context;
		this.list = list;
		this.item = item;
		inflater = LayoutInflater.from(context);
		loader = ImageLoaderConfig.initImageLoader(context);
		opt = ImageLoaderConfig.createDisplayOptions();
	}

	public void setOnRecyclerViewListener(OnCartAddClick onCartAddClick) {
		this.onCartAddClick = onCartAddClick;
	}

	@Override
	public int getCount() {
		// Equals list.size() in both branches.
		return list.size() == 0 ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.videoitem, null);
			holder.goodspicture = (ImageView) convertView
					.findViewById(R.id.orders_image);
			holder.goodsname = (TextView) convertView
					.findViewById(R.id.good_name);
			holder.goodstype = (TextView) convertView
					.findViewById(R.id.good_type);
			holder.discount = (TextView) convertView
					.findViewById(R.id.good_new_number);
			holder.price = (TextView) convertView
					.findViewById(R.id.good_old_price);
			holder.addcart = (ImageView) convertView.findViewById(R.id.add_shopcar);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		if (!list.isEmpty()) {
			String.valueOf(list.get(position).get("goodid")).trim();
			// String.valueOf turns a missing value into the text "null", so an absent field is
			// displayed as "null" and add is never null.
			String goodname = String.valueOf(list.get(position).get("goodname"));
			String goodtype = String.valueOf(list.get(position).get("cartname"));
			String discount = String.valueOf(list.get(position).get("shopprice"));
			String price = String.valueOf(list.get(position).get("marketprice"));
			String url = String.valueOf(list.get(position).get("goodsimage"));
			String add = String.valueOf(list.get(position).get("addcart"));
			// Only "1" picks the filled cart drawable; "0", "null" or any other text picks the
			// empty one. Both branches set a drawable, so a recycled row never keeps a stale icon.
			if(add!=null && add.equals("1") && !add.equals("")){
				holder.addcart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shopping_car_2));
			}else{
				holder.addcart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shopping_car_1));
			}
			loader.displayImage(url, holder.goodspicture, opt);
			holder.goodsname.setText(goodname);
			holder.goodstype.setText(goodtype);
			holder.discount.setText(discount);
			holder.price.setText(price);
		}
		// Both listeners carry the row map on the tag. onMyClick also stores the position, but its
		// click code reads only the tag.
		holder.goodspicture.setTag(list.get(position));
		holder.goodspicture.setOnClickListener(new onMyClick(position));
		holder.addcart.setTag(list.get(position));
		holder.addcart.setOnClickListener(new onMyClick(position));
		
		return convertView;
	}
	
	/**
	 * 
	 * 更新goods的addcart值为1
	 * @param addcartmap
	 */
	public void addCart(Map<String, String> addcartmap){
		// An empty map is left unchanged, but the list is redrawn either way.
		if(!addcartmap.isEmpty()){
			addcartmap.put("addcart", "1");
		}
		notifyDataSetChanged();
	}
	/**
	 * update the item msg
	 * @param updatemsg
	 */
	public void updatemsg(List<Map<String, String>> updatemsg){
		// Replaces the reference rather than copying the contents, so the adapter then reads the
		// caller's list directly.
		list = updatemsg;
		notifyDataSetChanged();
	}

	class ViewHolder {
		public ImageView goodspicture = null;
		public TextView goodsname = null;
		public TextView goodstype = null;
		public TextView discount = null;
		public TextView price = null;
		public ImageView addcart = null;
	}

	class onMyClick implements View.OnClickListener {
		int index = 0;

		public onMyClick(int persion) {
			index = persion;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_shopcar:
				// goodschild and id are kept in fields because the reply arrives later in handler.
				// Each request restores its own row into these fields before handler runs.
				goodschild = (Map<String, String>) v.getTag();
				// Whitespace around the id is trimmed before the request is sent.
				String id = goodschild.get("goodid");
				id = id.trim();
				VideoItemAdapter.this.id = id;
				addcart(id);
				break;
			case R.id.orders_image:
				goodschild = (Map<String, String>) v.getTag();
				String goodsurl = goodschild.get("goodsurl");
				onCartAddClick.jumpToGoodsDetails(goodsurl);
				break;
			}

		}
	}

	public OnCartAddClick onCartAddClick;

	public interface OnCartAddClick {
		public void AddCartOnclick(String id);

		public void jumpToGoodsDetails(String url);
	}

	/**
	 * Captures the row and id in final locals at call time. A second tap on another row before the
	 * first reply therefore cannot change which row gets marked when this reply arrives.
	 */
	private void addcart(String goodid) {
		final Map<String, String> row = goodschild;
		final String rowId = goodid;
		GalsarelApplicaption
				.getInstance()
				.getParseResponseData()
				.getAddCarts(new Handler() {
					public void handleMessage(Message msg) {
						VideoItemAdapter.this.id = rowId;
						goodschild = row;
						handler.handleMessage(msg);
					}
				}, goodid, null, null);
	};

	/**
	 * Code 136 means the goods were added, and msg.obj holds the text to show; 236 carries an
	 * error text. Any other code is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 136:
				String success = (String)msg.obj;
				T.showShort(context, success);
				// The listener receives the id first; after that the row is flagged and the list
				// is redrawn.
				onCartAddClick.AddCartOnclick(id);
				addCart(goodschild);//更新addcart状态
				break;
			case 236:
				String reeor = (String) msg.obj;
				T.showShort(context, reeor);
				break;
			}
		};
	};

}
