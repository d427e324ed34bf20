/*
 * Formats the current time with Chinese locale rules, either in a caller's pattern or in a fixed
 * minute-precision pattern, and also gives epoch milliseconds.
 */
package com.galsarel.apptool.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * 按给定格式返回当前时间
	 */
	public String getDateFormatStr(String pattern) {
		// SimpleDateFormat keeps mutable state, so a new formatter on each call avoids sharing one
		// across threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/**
	 * 当前时间，用于刷新时间等显示
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * 当前时间的毫秒数
	 */
	public long getdaDateMessage() {
		return System.currentTimeMillis();
	}
}
