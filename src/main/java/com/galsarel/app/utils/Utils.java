package com.galsarel.app.utils;

import android.os.Environment;

import com.galsarel.apptool.utlis.ToolUtils;

/**
 * 全局工具（安装 APK 等沿用 ToolUtils）
 */
public class Utils extends ToolUtils {

	// SD卡是否可用
	public boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
