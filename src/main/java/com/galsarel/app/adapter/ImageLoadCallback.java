package com.galsarel.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galsarel.apptool.utlis.ImageDownLoader.onImageLoaderListener;

/**
 * Sets the downloaded bitmap on the view captured at request time, while that view still shows
 * the same row. A null bitmap leaves the view unchanged.
 */
class ImageLoadCallback implements onImageLoaderListener {

	private final ImageView imageView;
	private final Object tag;
	final EvaluationAdapter adapter;

	ImageLoadCallback(EvaluationAdapter evaluationAdapter,
			ImageView imageView) {
		this.adapter = evaluationAdapter;
		this.imageView = imageView;
		this.tag = imageView.getTag();
	}

	@Override
	public void onImageLoader(Bitmap bitmap, String url) {
		if (imageView!=null) {
			if (bitmap!=null && imageView.getTag() == tag) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

}
