/*
 * Sets up Universal Image Loader. createDisplayOptions builds options that show the launcher icon
 * while loading and for an empty URI, and that cache in memory and on disk. initImageLoader
 * configures the shared singleton. Each call overwrites the static builder and result fields, so
 * they hold only the latest build.
 */
package com.galsarel.app.jsbridge;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galsarel.app.R;

import java.io.File;
import java.io.IOException;

/**
 * 配置图片加载工具一些参数
 * 
 */

public class ImageLoaderConfig {

	private static ImageLoader imageLoader;
	private static DisplayImageOptions displayOptions;
	private static DisplayImageOptions.Builder optionsBuilder;
	private static ImageLoaderConfiguration.Builder configBuilder;
	private static ImageLoaderConfiguration loaderConfig;

	public static DisplayImageOptions createDisplayOptions() {
		optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnLoading(R.drawable.ic_launcher);
		optionsBuilder.showImageForEmptyUri(R.drawable.ic_launcher);
		
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		displayOptions = optionsBuilder.build();
		return displayOptions;
	}

	public static ImageLoader initImageLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
		// An already initialised singleton is returned as is, so only the first caller's context
		// and settings take effect.
		if (imageLoader.isInited()) {
			return imageLoader;
		}
		configBuilder = new ImageLoaderConfiguration.Builder(
				context);
		File cacheDir = new File("/mnt/sdcard/lampweibo/cache");
		try {
			// An LRU disk cache capped at 10 * 1024 * 1024 = 10485760 bytes and 100 files; the
			// null argument means there is no reserve directory.
			configBuilder
					.diskCache(new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 10 * 1024 * 1024, 100));
		} catch (IOException e) {
			// use the library default disk cache with the limits below
		}
		// These are the same 10 MB and 100-file limits, set on the builder whether or not the LRU
		// cache above was created.
		configBuilder.diskCacheFileCount(100);
		configBuilder.diskCacheSize(10 * 1024 * 1024);
		loaderConfig = configBuilder.build();
		imageLoader.init(loaderConfig);
		return imageLoader;
	}
}
