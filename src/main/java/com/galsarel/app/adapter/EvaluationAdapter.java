/*
 * Shows evaluation rows, each a Map with goodsname, goodsimage and an Integer comment, as a name,
 * an image and a button. A comment of 1 relabels the button with a string resource. Other values
 * restore the button's first inflated label, saved once in defaultAmountText, so recycled rows can
 * switch back. Images come from the application's image downloader. The row map is set as the
 * image view's tag, so a late callback for a reused view is dropped. Each bind attaches an
 * EvaluateClickListener for that position.
 */
package com.galsarel.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.List;
import java.util.Map;

public class EvaluationAdapter extends BaseAdapter {

	List items = null;
	private LayoutInflater inflater;
	Context context;
	private Activity activity;
	private CharSequence defaultAmountText;

	public EvaluationAdapter(Context context, List items, Activity activity) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.activity = activity;
	}

	private void loadImage(ImageView imageView, String imageurl) {
			// Clearing first keeps a recycled row from showing the previous row's picture while
			// the new one loads.
			imageView.setImageDrawable(null);

			// Shows a bitmap returned at once. Otherwise the view stays empty until the callback
			// sets it when the download finishes.
			Bitmap bmp = GalsarelApplicaption.getInstance().getImageDownLoader().downloadImage(imageurl,
					new ImageLoadCallback(this,imageView));
			if (bmp != null) {
				imageView.setImageBitmap(bmp);
			}
		}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int id) {
		return items.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View convertView, final ViewGroup parent) {
		EvaluationHolder evaluationHolder;
		if (convertView == null) {
			evaluationHolder = new EvaluationHolder(this);
			convertView = inflater.inflate(
					R.layout.item_evaloation_listitem, null);
			evaluationHolder.nameView = (TextView) convertView.findViewById(R.id.orders_name);
			evaluationHolder.imageView = (ImageView) convertView
					.findViewById(R.id.orders_image);
			evaluationHolder.amountButton = (Button) convertView.findViewById(R.id.orders_amount_number);
			if (defaultAmountText == null) {
				defaultAmountText = evaluationHolder.amountButton.getText();
			}
			convertView.setTag(evaluationHolder);
		} else {
			evaluationHolder = (EvaluationHolder) convertView.getTag();
		}

		if (!items.isEmpty()) {
			// Set before loadImage, because ImageLoadCallback captures this tag and compares it
			// when the download ends.
			evaluationHolder.imageView.setTag(items.get(id));
			String fullname = ((Map) items.get(id)).get("goodsname").toString();
			String imageurl = ((Map) items.get(id)).get("goodsimage")
					.toString();
			loadImage(evaluationHolder.imageView,  imageurl);
			int count = ((Integer) ((Map) items.get(id)).get("comment")).intValue();
			if (count==1) {
				evaluationHolder.amountButton.setText(R.string.receive_pinlunover_msg);
			} else {
				evaluationHolder.amountButton.setText(defaultAmountText);
			}
			// 商品名字过长时需要裁切
			if (fullname.length() > 35) {
				// A 40-character name shows its first 35 characters plus "...", 38 in all. Names
				// of 35 characters or fewer show unchanged.
				String tempname = fullname.substring(0, 35);
				evaluationHolder.nameView.setText(tempname + "...");
			}
			else {
				evaluationHolder.nameView.setText(fullname);
			}
		}
		// Attached outside the emptiness check, so every bound row gets a listener for its own
		// position.
		evaluationHolder.amountButton.setOnClickListener(new EvaluateClickListener(this,id));
		return convertView;
	}

}
