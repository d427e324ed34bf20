/*
 * Reads the active network from the connectivity service to tell whether the device is connected,
 * and whether the connection is Wi-Fi or something else.
 */
package com.galsarel.apptool.utlis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

	/**
	 * 是否有可用的网络连接
	 */
	public boolean checkNetworkInfo(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型：wifi、mobile，没有网络时为 none
	 */
	public String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// An active network that is not connected still counts as none.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Any connected type other than Wi-Fi, Ethernet for example, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	private NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated the same as having no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
