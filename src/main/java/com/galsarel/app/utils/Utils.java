package com.galsarel.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Message;

import com.galsarel.app.bean.MessageBean;
import com.galsarel.app.bean.MessageDB;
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

	// 界面是否在前台：栈顶 activity 的类名（不含包名）
	public boolean isForeground(Context context, String activityName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		String className = tasks.get(0).topActivity.getClassName();
		return className.substring(className.lastIndexOf('.') + 1).equals(activityName);
	}

	// 数据库消息转为消息中心列表项（同 MessageStation 读表）
	public MessageBean beanConvertion(MessageDB messageDB) {
		MessageBean msg = new MessageBean();
		msg.setType(messageDB.getExtras_type());
		msg.setTime(messageDB.getMsg_time());
		msg.setTitle(messageDB.getExtras_title());
		msg.setContent(messageDB.getMessage());
		msg.setId(String.valueOf(messageDB.getId()));
		msg.setHref(messageDB.getHref());
		msg.setTarget(messageDB.getTarget());
		msg.setState(messageDB.isMessage_state() ? "1" : "0");
		if ("system".equals(messageDB.getExtras_type())) {
			msg.setSenderName("示例商城系统推送");
		} else {
			msg.setSenderName("示例商城客服推送");
		}
		return msg;
	}
}
