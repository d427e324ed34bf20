/*
 * Collects app-wide helpers on top of ToolUtils: a storage check, id joining, pooled Handler
 * messages, a top-task check, turning a stored push message into a message-center item, a dialog
 * that dials support, reading the home menu from shared preferences and sharing to one platform.
 * Utils declares no fields, so each method works only from its arguments and app-wide objects.
 */
package com.galsarel.app.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.galsarel.app.adapter.ShareAdapter;
import com.galsarel.app.bean.MessageBean;
import com.galsarel.app.bean.MessageDB;
import com.galsarel.app.dialog.MessageDialog;
import com.galsarel.app.jsbridge.ActionCallback;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.app.publicmsg.WebConfiger;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 全局工具（安装 APK 等沿用 ToolUtils）
 */
public class Utils extends ToolUtils {

	// SD卡是否可用
	public boolean IsCanUseSdCard() {
		// Only fully mounted storage counts; a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 以逗号连接编号，如 [1, 2] 得 "1,2"
	public String joinIds(List<String> ids) {
		// An empty list gives an empty string, and a single id comes back with no comma.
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
		// Message.obtain reuses a message from the global pool instead of allocating a new one.
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		return message;
	}

	// 界面是否在前台：栈顶 activity 的类名（不含包名）
	public boolean isForeground(Context context, String activityName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most the top task is returned; since Android 5.0 this lists only the caller's own
		// tasks.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		String className = tasks.get(0).topActivity.getClassName();
		// The text after the last dot is compared, e.g. "com.galsarel.app.MainActivity" gives
		// "MainActivity"; a name with no dot gives lastIndexOf -1, so the whole name is compared.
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
		// The stored read flag becomes the string "1" or "0".
		msg.setState(messageDB.isMessage_state() ? "1" : "0");
		// Only the type "system" gets the system sender name; any other type, null included, gets
		// the customer-service one.
		if ("system".equals(messageDB.getExtras_type())) {
			msg.setSenderName("示例商城系统推送");
		} else {
			msg.setSenderName("示例商城客服推送");
		}
		return msg;
	}

	// 呼叫客服的对话框：确认后拨打 phone
	public Dialog callCustomer(final Context context, final String phone) {
		// A one-element array lets the callback reach the dialog, since a local variable cannot be
		// used inside its own initializer.
		final MessageDialog[] dialog = new MessageDialog[1];
		dialog[0] = new MessageDialog(context, phone, GlobalConstant.CALL_CUSTOMER_SEVER, new ActionCallback() {
			@Override
			public void onPositive() {
				dialog[0].dismiss();
				// ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE
				// permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				// The new-task flag lets the call start even when the context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onNegative() {
				dialog[0].dismiss();
			}
		});
		return dialog[0];
	}

	// 首页顶部导航：存储的 menus 中每项的名字（解码后）和地址
	public List<Map<String, Object>> getHomeFragment() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String menus = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("menus");
		// No stored menus gives an empty list.
		if (menus != null) {
			try {
				JSONArray array = new JSONArray(menus);
				for (int i = 0; i < array.length(); i++) {
					JSONObject menu = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", GalsarelApplicaption.getInstance().getConfigManager().decodePercentUtf8(menu.getString("name")));
					map.put("url", menu.getString("url"));
					list.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	// 分享面板第 position 个平台：分享网页回传的分享信息
	public void userShare(Context context, int position) {
		OnekeyShare oks = new OnekeyShare();
		// position must be a valid index into ShareAdapter.PLATFORMS.
		oks.setPlatform(ShareAdapter.PLATFORMS[position]);
		oks.setTitle(WebConfiger.title_name);
		oks.setText(WebConfiger.sharecontent);
		oks.setTitleUrl(WebConfiger.shareurl);
		oks.setUrl(WebConfiger.shareurl);
		oks.setImageUrl(WebConfiger.shareimage);
		oks.show(context);
	}
}
