/*
 * Lists items awaiting evaluation from a list of EvaluationBean, one row each. getView inflates
 * the evaluation row only for a new view and fills name, total price, quantity and unit price from
 * the bean. It loads the thumbnail through the application's shared image downloader. Each row's
 * two buttons carry the row's bean as their tag: one opens EvaluationActivity with the order and
 * goods details, and the other opens LogisticActivity when logistics data exists. updateMsg swaps
 * in a new list and rebinds.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.EvaluationActivity;
import com.galsarel.app.LogisticActivity;
import com.galsarel.app.R;
import com.galsarel.app.bean.EvaluationBean;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.utils.Utils;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.ImageDownLoader;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;

/**
 * 待评价适配器
 */
public class EvaluationFragmentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<EvaluationBean> data;
	/**
	 * Passed as the source extra when opening the logistics screen.
	 */
	private String TAG="EvaluationFragmentAdapter";

	public EvaluationFragmentAdapter(Context context,ArrayList<EvaluationBean> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	public int getCount() {
		// Returns the list size; an empty list gives zero rows.
		return data.size() > 0 ? data.size() : 0;
	}

	public Object getItem(int position) {
		return this.data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.evaluation_item, null);
			holder.iv_unpaid_goods_image = (ImageView) convertView
					.findViewById(R.id.eva_unpaid_goods_image);
			holder.eve_name = (TextView) convertView.findViewById(R.id.eva_name);
			holder.eva_price = (TextView) convertView
					.findViewById(R.id.eva_price);
			holder.eva_number = (TextView) convertView
					.findViewById(R.id.eva_number);
			holder.price_text = (TextView) convertView
					.findViewById(R.id.price_text);
			holder.evn_cancel_order = (TextView) convertView
					.findViewById(R.id.evn_cancel_order);
			holder.evation_btn_txt = (TextView) convertView
					.findViewById(R.id.evation_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (this.data != null) {
			EvaluationBean evaluationBean = this.data.get(position);
			L.v(evaluationBean.getGoods_name());
			holder.eve_name.setText(evaluationBean.getGoods_name());
			holder.eva_price.setText(evaluationBean.getCountprice());
			// The quantity gets an X prefix, so 3 is shown as X3.
			holder.eva_number.setText("X" + evaluationBean.getGoods_number());
			holder.price_text.setText(evaluationBean.getGoods_price());
			cacheImage(holder.iv_unpaid_goods_image,evaluationBean.getGoods_thumb());
		}

		// Tagging the button with the bean on every bind lets the listener read the row's current
		// bean from the view, which stays correct when the row is recycled.
		holder.evation_btn_txt.setTag(this.data.get(position));
		// 立即评价
		holder.evation_btn_txt.setOnClickListener(new View.OnClickListener() {
			
			// Sends order id, goods id, name and thumbnail URL as extras under the keys orderid,
			// goodsid, goodsname and goodsimage.
			public void onClick(View v) {
				EvaluationBean evaluationBean=(EvaluationBean) v.getTag();
				Bundle bundle=new Bundle();
				bundle.putString("orderid", evaluationBean.getOrder_id());
				bundle.putString("goodsid", evaluationBean.getGoods_id());
				bundle.putString("goodsname",evaluationBean.getGoods_name());
				bundle.putString("goodsimage",evaluationBean.getGoods_thumb());
				GalsarelApplicaption.getInstance().getUtils();
				AppHelper.openActivityWithExtras(context, EvaluationActivity.class, bundle);
			}
		});
		
		holder.evn_cancel_order.setTag(this.data.get(position));
		// 查看物流信息
		holder.evn_cancel_order.setOnClickListener(new View.OnClickListener() {
			
			// The logistics screen opens only when the value is non-null, non-empty and not "0"; a
			// bean with logistics "0" makes the tap do nothing.
			public void onClick(View v) {
				EvaluationBean evaluationBean=(EvaluationBean) v.getTag();
				String logistics=evaluationBean.getLogistics();
				String orderid=evaluationBean.getOrder_id();
                // 判断物流信息是否存在
				if(logistics!=null&&!logistics.equals("")&&!logistics.equals("0"))
				{
				   Bundle bundle_four=new Bundle();
                   L.v("物流"+logistics);
                   bundle_four.putString("logistics", logistics);
                   bundle_four.putString("source", TAG);
                   bundle_four.putString("orderid", orderid);
                   GalsarelApplicaption.getInstance().getUtils();
                   AppHelper.openActivityWithExtras(context,LogisticActivity.class,bundle_four);
				}
			}
		});


		return convertView;
	}

	
	/**
	 * Replaces the list reference and asks the list to rebind every visible row.
	 */
	public void updateMsg(ArrayList<EvaluationBean> data){
		
		this.data=data;
		this.notifyDataSetChanged();
	}
	
	class ViewHolder {
		ImageView iv_unpaid_goods_image;
		TextView eve_name;
		TextView eva_price;
		TextView price_text;
		TextView eva_number;
		TextView evn_cancel_order;
		TextView evation_btn_txt;
		
	}
	
	
	/**
	 * 加载商品图片，未缓存时先显示默认图片
	 */
	private void cacheImage(final ImageView view, String url) {
		// downloadImage returns a bitmap right away when one is available; otherwise the listener
		// sets the image once it is delivered.
		Bitmap bitmap = GalsarelApplicaption.getInstance()
				.getImageDownLoader()
				.downloadImage(url,
						new ImageDownLoader.onImageLoaderListener() {
							@Override
							public void onImageLoader(Bitmap bitmap, String url) {
								if (view != null && bitmap != null) {
									view.setImageBitmap(bitmap);
								}
							}
						});
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			// On a miss the default drawable is converted to a bitmap and shown until the listener
			// supplies the real one.
			bitmap = GalsarelApplicaption.getInstance().getIOFormat()
					.drawable2Bitmap(context.getResources().getDrawable(
							R.drawable.thread_login_one));
			view.setImageBitmap(bitmap);
		}
	}
	
}
