/*
 * Static identity strings: three are copied from android.os.Build when the class loads, and two
 * are fixed literals.
 */
package com.galsarel.app.config;

import android.os.Build;

public class DeviceInfo {

	public static String flavorName="shopapp_ceshi";

	public static String deviceName = Build.DEVICE;

	public static String displayName = Build.DISPLAY;

	public static String osVersion = Build.VERSION.RELEASE;

	public static String appName = "shopapp";
	
	
}
