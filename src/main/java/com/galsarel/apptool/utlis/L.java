package com.galsarel.apptool.utlis;

import android.util.Log;

/**
 * 日志工具类 发布时设置debug值为false
 */
public class L {
	/**
	 * Static, so setDebug on any instance switches all logging. When false, every method here does
	 * nothing.
	 */
	public static  boolean isDebug = true;   		//发布之前 改为false
	/**
	 * The one-argument overloads all log under this fixed tag.
	 */
	private final static  String TAG = "TAG"; 		//默认TAG
	
	/** 
         * 详细 
         * @param tag 标签
         * @param msg 错误信息
         */
	public static void v(String msg){
		if (isDebug) Log.v(TAG, msg);
	}
	public static void v(String tag,String msg){
		if (isDebug) Log.v(tag, msg);
	}
	/** 
         * 调试 
         * @param tag 标签
         * @param msg 错误信息
         */
	public static void d(String msg){
		if (isDebug) Log.d(TAG, msg);
	}
	public static void d(String tag,String msg){
		if (isDebug) Log.d(tag, msg);
	}
	/** 
         * 信息 
         * @param tag 标签
         * @param msg 错误信息
         */
	public static void i(String msg){
		if (isDebug) Log.i(TAG, msg);
	}
	public static void i(String tag,String msg){
		if (isDebug) Log.i(tag, msg);
	}
	/** 
         * 错误 
         * @param tag 标签
         * @param msg 错误信息
         */
	public static void e(String msg){
		if (isDebug) Log.e(TAG, msg);
	}
	public static void e(String tag,String msg){
		if (isDebug) Log.e(tag, msg);
	}
	/**
	 * 是否开启调试
	 * @param debug  true为开启调试，false 为关闭调试
	 */
	public void setDebug(boolean debug) {
		// Instance method that writes the static flag, which is why initApp creates an L only to
		// call this.
		L.isDebug = debug;
	}
}
