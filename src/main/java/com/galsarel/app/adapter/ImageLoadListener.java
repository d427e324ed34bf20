/*
 * Callback from the image downloader used by OrdersAdapter.loadImage, which puts a finished bitmap
 * into the row image it was created for.
 */
package com.galsarel.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galsarel.apptool.utlis.ImageDownLoader.onImageLoaderListener;

class ImageLoadListener implements onImageLoaderListener{
    private final ImageView imageView;
    final OrdersAdapter adapter;

    ImageLoadListener(OrdersAdapter ordersAdapter, ImageView imageView1){
    	adapter = ordersAdapter;
    	this.imageView = imageView1;
    }
    
	@Override
	public void onImageLoader(Bitmap bitmap, String url) {
		// A null bitmap leaves the placeholder that loadImage already set in place.
		if (imageView != null && bitmap != null){
	          imageView.setImageBitmap(bitmap);
        }
	}

}
