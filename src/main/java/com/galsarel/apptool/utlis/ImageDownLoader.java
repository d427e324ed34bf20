/*
 * Fetches bitmaps over HTTP with a shared memory cache: a cache hit is returned at once, while a
 * miss returns null and queues a download on a three-thread pool. The worker decodes the stream
 * and caches a non-null result. It then posts the listener call to the main thread, passing null
 * on any failure. The cache, pool and handler are static, so every instance shares them.
 */
package com.galsarel.apptool.utlis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片下载：有缓存时直接返回，否则在后台下载，完成后在主线程回调
 */
public class ImageDownLoader {

	/**
	 * One cache for all instances, sized by bitmap bytes through sizeOf, up to an eighth of the
	 * heap limit.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * At most three downloads run at once; later ones wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public interface onImageLoaderListener {
		void onImageLoader(Bitmap bitmap, String url);
	}

	/**
	 * @return 缓存中的图片，没有缓存时返回 null 并在下载完成后回调
	 */
	public Bitmap downloadImage(final String url, final onImageLoaderListener listener) {
		if (url == null) {
			return null;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			return cached;
		}
		// On a miss, each call starts its own download, even if one for the same URL is already
		// under way.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					// LruCache rejects null values, so a failed load is not cached and is tried
					// again on the next request.
					cache.put(url, bitmap);
				}
				// Posting through the main-looper handler makes the listener run on the main
				// thread, where it may touch views; it runs with a null bitmap on failure too.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onImageLoader(bitmap, url);
						}
					}
				});
			}
		});
		return null;
	}

	private static Bitmap load(String url) {
		HttpURLConnection connection = null;
		try {
			// Ten-second connect and read limits stop a stalled server from holding one of the
			// three threads indefinitely.
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			InputStream in = connection.getInputStream();
			// decodeStream returns null for data it cannot decode, which reaches the listener the
			// same way as a network failure.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
