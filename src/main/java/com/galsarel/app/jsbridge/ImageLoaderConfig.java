package com.galsarel.app.jsbridge;

import android.content.Context;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.galsarel.app.R;

import java.io.File;

/**
 * 配置图片加载工具一些参数
 * 
 */

public class ImageLoaderConfig {

	private static g_2 imageLoader;
	private static d_2 displayOptions;
	private static f_2 optionsBuilder;
	private static com.a.a.b.j configBuilder;
	private static com.a.a.b.h loaderConfig;

	public static d_2 createDisplayOptions() {
		optionsBuilder = new f_2();
		optionsBuilder.a(R.drawable.ic_launcher);
		optionsBuilder.b(R.drawable.ic_launcher);
		
		optionsBuilder.a(true);
		optionsBuilder.b(true);
		displayOptions = optionsBuilder.a();
		return displayOptions;
	}

	public static g_2 initImageLoader(Context context) {
		imageLoader = g_2.a();
		configBuilder = new com.a.a.b.j(
				context);
		File cacheDir = new File("/mnt/sdcard/lampweibo/cache");
		configBuilder
				.a(new com.a.a.a.a.a.b(cacheDir));
		configBuilder.c(100);
		configBuilder.a(10 * 1024 * 1024);
		loaderConfig = configBuilder.a();
		imageLoader.a(loaderConfig);
		return imageLoader;
	}
}
