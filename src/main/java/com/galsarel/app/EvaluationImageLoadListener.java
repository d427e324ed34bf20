/*
 * Puts a downloaded bitmap into the ImageView given at construction. The url is ignored, and a
 * null view or bitmap leaves the image unchanged.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galsarel.apptool.utlis.ImageDownLoader.onImageLoaderListener;

class EvaluationImageLoadListener implements onImageLoaderListener{
	private final ImageView imageView;
	final EvaluationActivity activity;
	EvaluationImageLoadListener(EvaluationActivity evaluationActivity,
			ImageView imagView) {
		activity = evaluationActivity;
		this.imageView=imagView;
	}
	@Override
	public void onImageLoader(Bitmap bitmap, String url) {
		if (imageView != null && bitmap!=null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
