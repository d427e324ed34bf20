/*
 * Static device and channel fields; the Build values are copied once, when this class is first
 * initialized.
 */
package com.galsarel.app.publicmsg;

import android.os.Build;

public class DevieceInfo {
	public static String channel = "galsarel";
	public static String device = Build.DEVICE;
	public static String display = Build.DISPLAY;
	public static String android_v = Build.VERSION.RELEASE;
	public static String seller = "galsarel_ceshi";

}
