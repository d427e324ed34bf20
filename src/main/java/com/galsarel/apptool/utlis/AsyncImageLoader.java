/*
 * Thin front for ImageDownLoader that reports a loaded image through a bitmap-only callback,
 * dropping the URL the downloader passes back.
 */
package com.galsarel.apptool.utlis;

import android.graphics.Bitmap;

/**
 * 异步加载图片：缓存和下载由 ImageDownLoader 完成
 */
public class AsyncImageLoader {

	private final ImageDownLoader loader = new ImageDownLoader();

	public interface ImageCallBack {
		void obtainImage(Bitmap bitmap);
	}

	/**
	 * Returns the cached bitmap at once, or null while a download runs; obtainImage is then called
	 * on the main thread, with null if loading failed. A null url returns null and never calls
	 * back.
	 */
	public Bitmap loadDrawableByTag(String url, final ImageCallBack callBack) {
		return loader.downloadImage(url, new ImageDownLoader.onImageLoaderListener() {
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
				callBack.obtainImage(bitmap);
			}
		});
	}
}
