/*
 * Reads the app's version code, opens the package installer for an APK file, and checks text
 * against precompiled patterns for mobile numbers, emails and plain decimals.
 */
package com.galsarel.apptool.utlis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 常用工具：版本号、安装 APK、手机号/邮箱/数字校验
 */
public class ToolUtils {

	/**
	 * Eleven digits, starting with 1 and then 3 to 9: "13900001111" passes, while "23900001111"
	 * and "1390000" fail.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * Unsigned decimals only: "12" and "12.5" pass, while "-1", ".5" and "1." fail.
	 */
	private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)?$");

	/**
	 * 应用的 versionCode
	 */
	public String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, "0" is returned instead of an exception.
			return "0";
		}
	}

	/**
	 * 安装下载目录中的 APK
	 */
	public void installApk(Context context, String dir, String fileName) {
		File apk = new File(dir, fileName);
		// Returns without any error when the file is missing.
		if (!apk.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed when context is not an Activity, because starting an activity from another
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isPhone(String phone) {
		// Surrounding spaces are trimmed before matching, and null gives false; isEmail and
		// isNumber work the same way.
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	public static boolean isNumber(String value) {
		return value != null && NUMBER.matcher(value.trim()).matches();
	}
}
