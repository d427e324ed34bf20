/*
 * Shows toasts for a short, long or caller-chosen time; each call creates and shows a new Toast.
 */
package com.galsarel.apptool.utlis;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class T {

	public static void showShort(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 自定义显示时长
	 */
	public static void show(Context context, CharSequence message, int duration) {
		// duration is passed through unchanged; Toast.LENGTH_SHORT and Toast.LENGTH_LONG are the
		// standard values.
		Toast.makeText(context, message, duration).show();
	}
}
