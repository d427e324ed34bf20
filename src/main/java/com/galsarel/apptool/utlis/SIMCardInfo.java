/*
 * Reads device and SIM identifiers through Android system services and turns each null result into
 * an empty string, so callers can use the values without null checks. The provider name and the
 * phone number are only read when isSimCardEnable, which wraps simCardState, reports a ready SIM.
 * Root detection looks for an su binary in fixed directories and caches a positive result in a
 * static flag shared by all calls.
 */
package com.galsarel.apptool.utlis;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.UUID;

public class SIMCardInfo {

	/**
	 * Set to 1 once an su binary is found and never reset, so later isDeviceRooted calls return
	 * true without touching the file system.
	 */
	private static int isRooted = 0;
	private String IMSI = "0000000";
	private String MacAddress = "00:00:00:00:00:00";
	private Context mcontext = null;

	public SIMCardInfo(Context context) {
		mcontext = context;
	}

	public static String getAndroidId(Context context) {
		String id = android.provider.Settings.Secure.getString(
				context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = "";
		}
		return id;
	}

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		/** IMEI */
		String Did = tm.getDeviceId();
		if (Did == null) {
			Did = "";
		}
		return Did;
	}

	public static String getMacAddress(Context context) {

		String macAddress = "";
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// A missing connection info and a null address both end up as "", so an empty result means
		// the address is unavailable.
		if (wifiInfo != null) {
			macAddress = wifiInfo.getMacAddress();
		}else{
			macAddress = "";
		}
		if (macAddress == null) {
			macAddress = "";
		}
		return macAddress;
	}

	/**
	 * @description 返回手机号码，可为空
	 */
	public static String getNativePhoneNumber(Context context) {

		if (isSimCardEnable(context)) {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String telephone = tm.getLine1Number();
			if (telephone == null || telephone.equals("")) {
				telephone = "";
			}else {
				// The +86 prefix is removed only when the number starts with it, so "+86123"
				// becomes "123" while "123+86" is left unchanged.
				int index = telephone.indexOf("+86");
				if(index == 0){
					telephone = telephone.substring(3, telephone.length());
				}
			}
			return telephone;
		}
		return "";
	}


	public static String getProviderName(Context context) {
		String ProvidersName = "未知";
		if (isSimCardEnable(context)) {
			TelephonyManager tmphone = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI = tmphone.getSimOperator();
			// The first two codes match by prefix and the rest by exact equality; any unmatched
			// code, or a SIM that is not ready, keeps the default name.
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.equals("46007")) {
				// China Mobile
				ProvidersName = "中国移动";
			} else if (IMSI.equals("46001") || IMSI.equals("46006")) {
				// China Unicom
				ProvidersName = "中国联通";
			} else if (IMSI.equals("46003") || IMSI.equals("46011") || IMSI.equals("46099") || IMSI.equals("20404")) {
				// China Telecom
				ProvidersName = "中国电信";
			}

		}
		return ProvidersName;
	}

	public static int simCardState(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimState();
	}

	public static boolean isSimCardEnable(Context context) {
		if (simCardState(context) == TelephonyManager.SIM_STATE_READY) {
			return true;
		}
		return false;
	}

	public static boolean isDeviceRooted()
	{
		if(isRooted == 1){
			return true;
		}
		// The directories are checked in order and the loop stops at the first su file; a negative
		// result is not cached, so it is checked again on every call.
		String[] verArray = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
		int count = verArray.length;
		for (int i = 0; i < count; i++)
		{
			File su = new File(verArray[i] + "su");
			if (su != null && su.exists())
			{
				isRooted = 1;
				return true;
			}
		}
		return false;
	}

	public static void setUUID(){
		UUID uuid = UUID.randomUUID(); 
		uuid.toString();
	}

	/**
	 * Returns the raw TelephonyManager state constant, just like the static simCardState.
	 */
	public int isSimCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
		return tm.getSimState();
	}

}
