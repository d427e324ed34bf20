/*
 * A Glide module that asks Glide to prefer ARGB_8888 decoding, full colour with alpha at four
 * bytes per pixel, and registers no extra components.
 */
package com.galsarel.app.widgets;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * 性能优化,图片加载设置
 */
public class GlideConfiguration implements GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {

		 builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {

	}
}
