/*
 * Lists ordered goods for evaluation from a list of maps, one row per map, each with a name,
 * thumbnail and one button. getView inflates a row only for a new view and caches the button's
 * inflated label so it can be restored. It then sets the name, label and image from the map keys
 * goodsname, goodsimage and comment. Tapping the button opens EvaluationActivity with the goods
 * and order details when comment is 0, and otherwise shows a toast. Images load through the
 * application's image downloader, guarded by the view's tag so late results for recycled rows are
 * dropped.
 */
package com.galsarel.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.EvaluationActivity;
import com.galsarel.app.R;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.utils.Utils;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.ImageDownLoader;
import com.galsarel.apptool.utlis.T;

import java.util.List;
import java.util.Map;

public class EvaluationListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private Activity activity; 
	private List<Map<String, Object>> data = null;

	public EvaluationListAdapter(Context context,List<Map<String, Object>> data,Activity activity) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.activity=activity;
	}

	/**
	 * 自定义类，存储cell中的子控件
	 */
	class Holder {
		TextView order_name;
		ImageView iv_good;
		Button button;
		/**
		 * The label the button had after inflation, restored on rows that are not yet commented
		 * because a recycled row may still show the commented label.
		 */
		CharSequence buttonText;

	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.item_evaloation_listitem, null);
			holder.order_name = (TextView) convertView
					.findViewById(R.id.orders_name);
			holder.iv_good = (ImageView) convertView
					.findViewById(R.id.orders_image);
			holder.button = (Button) convertView
					.findViewById(R.id.orders_amount_number);
			holder.buttonText = holder.button.getText();
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (!data.isEmpty()) {
			// The row's map becomes the image view's tag before cacheImage reads it, which is how
			// a late image is matched to its row.
			holder.iv_good.setTag(data.get(position));
			
			// 商品名称
			String name = data.get(position).get("goodsname")
					.toString();
			// 商品图片地址
			String url = data.get(position).get("goodsimage")
					.toString();
			cacheImage(holder.iv_good, url);
			
			// 判断评论显示
			if (((Integer) data.get(position).get("comment")) == 1) {

				holder.button
						.setText(R.string.receive_pinlunover_msg);		
			} else {
				holder.button.setText(holder.buttonText);
			}
			
			// Names over 35 characters are cut to 35 plus "...", so a 40-character name shows as
			// 38 characters.
			if (name.length() > 35) {
				String name_ = name.substring(0, 35);
				holder.order_name.setText(name_ + "...");
			} else {
				holder.order_name.setText(name);
			}
		}
		
		holder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The position is captured per bind; only comment 0 opens the evaluation screen,
				// and any other value shows the toast.
				int comment = (Integer) data.get(position).get(
						"comment");
				// 尚未评价时跳转到评价页
				if (comment == 0) {
					Bundle bundle = new Bundle();
					// 商品名称
					String goods_name = data.get(position).get("goodsname")
							.toString();
					// 商品图片地址
					String goods_image_url = data.get(position)
							.get("goodsimage")
							.toString();
					// 商品编号
					String goodsid = data.get(position).get("goodsid")
							.toString();
					// 订单编号
					String orderid = data.get(position).get("orderid")
							.toString();
					bundle.putString("goodsname", goods_name);
					bundle.putString("goodsimage", goods_image_url);
					bundle.putString("goodsid", goodsid);
					bundle.putString("orderid", orderid);
					GalsarelApplicaption.getInstance().getUtils();
					AppHelper.openActivityWithExtras(context, EvaluationActivity.class, bundle);
					
				} else {
					T.showShort(context, "您已经评价过该商品~");

				}
			}
		});

		return convertView;

	}

	/**
	 * 加载商品图片，优先使用缓存
	 */
	private void cacheImage(final ImageView view, String url) {
		// The tag is captured and the old image cleared so a recycled view does not keep the
		// previous row's picture; the listener sets the bitmap only if the view's tag is still the
		// same map object.
		final Object tag = view.getTag();
		view.setImageDrawable(null);
		Bitmap bitmap = GalsarelApplicaption.getInstance()
				.getImageDownLoader()
				.downloadImage(url,
						new ImageDownLoader.onImageLoaderListener() {
							@Override
							public void onImageLoader(Bitmap bitmap, String url) {
								if (view != null && bitmap != null && view.getTag() == tag) {
									view.setImageBitmap(bitmap);
								}
							}
						});
		// On a miss the view stays empty. The image appears only once the listener delivers it.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} 
	}


}
