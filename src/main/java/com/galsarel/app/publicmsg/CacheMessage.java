/*
 * Four static maps from string key to Bitmap, each a separate in-memory image cache shared
 * process-wide; HashMap is unsynchronized, so cross-thread use needs outside locking.
 */
package com.galsarel.app.publicmsg;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 内存提高缓存速度
 * @ClassName: CacheMessage
 */
public class CacheMessage {

	public static  HashMap<String,Bitmap> menuimgCache = new HashMap<String, Bitmap>();
	public static  HashMap<String,Bitmap> orderdetailCache = new HashMap<String, Bitmap>();
	public static  HashMap<String,Bitmap> cancelorderCache = new HashMap<String, Bitmap>();
	public static  HashMap<String,Bitmap> orderadapterCache = new HashMap<String, Bitmap>();

}
