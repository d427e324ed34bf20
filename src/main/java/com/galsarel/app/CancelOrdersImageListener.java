/*
 * Called when an image download finishes; it sets the bitmap on the one ImageView it was built for
 * and ignores the url argument.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galsarel.apptool.utlis.ImageDownLoader;

/**
  * 图片下载结束监听
  */
class CancelOrdersImageListener implements ImageDownLoader.onImageLoaderListener {
	final CancelOrdersActivity activity;
	private final ImageView imageView;
		
	CancelOrdersImageListener(CancelOrdersActivity activity,ImageView imageView){
		this.activity = activity;
		this.imageView = imageView;
	}
	@Override
	public void onImageLoader(Bitmap bitmap, String url) {
		// A null bitmap leaves the view's current image in place, which is the default icon set by
		// getView.
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
