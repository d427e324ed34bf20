package com.galsarel.app.utils;

import android.os.Environment;
import android.os.Message;

import com.galsarel.apptool.utlis.ToolUtils;

import java.util.List;

/**
 * 全局工具（安装 APK 等沿用 ToolUtils）
 */
public class Utils extends ToolUtils {

	// SD卡是否可用
	public boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 以逗号连接编号，如 [1, 2] 得 "1,2"
	public String joinIds(List<String> ids) {
		StringBuilder joined = new StringBuilder();
		for (String id : ids) {
			if (joined.length() > 0) {
				joined.append(",");
			}
			joined.append(id);
		}
		return joined.toString();
	}

	// 生成发给 Handler 的消息
	public Message createMessage(int what) {
		return createMessage(what, null);
	}

	public Message createMessage(int what, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		return message;
	}

	// 还原服务器转义过的文字（%XX 为 UTF-8 字节）
	public String unescape(String text) {
		try {
			return java.net.URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
