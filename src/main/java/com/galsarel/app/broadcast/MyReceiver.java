/*
 * Handles JPush SDK broadcasts, branching on the intent action, and logs every intent's extras. It
 * stores the registration id in GlobalConstant.JPUSHRID. For a custom message, parsePayload splits
 * the text into the title, content, type and payload fields, and onReceive then picks the target
 * activity from the type and from whether the app is in the foreground before showing a
 * notification through Notifier. An opened notification starts GoodsDetail or LoadingActivity
 * directly with the original extras. Other actions are only logged.
 */
package com.galsarel.app.broadcast;

import java.util.List;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.galsarel.app.GoodsDetail;
import com.galsarel.app.GoodsList;
import com.galsarel.app.LoadingActivity;
import com.galsarel.app.jsbridge.Notifier;
import com.galsarel.app.publicmsg.GlobalConstant;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * parsePayload fills these four fields and onReceive reads them right after, within the same
	 * call. A failed parse sets all four to null.
	 */
	private String title;// 推送过来的通知标题
	private String content;// 推送过来的通知内容
	private String type;// 跳转到的界面 或者跳到的商品的type
	private String payload;// 传递的商品的值
	/**
	 * Builds one line per extra as "key:..., value:...". The notification id is read as an int and
	 * the connection flag as a boolean, since getString returns null for values that are not
	 * strings.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void launchActivity(Context context, Class _class, String title, String content, String payload, String type) {
		new Notifier(context, _class, title, content, payload, type).showNotification();
	}

	// 消息格式：标题|内容|类型|值
	private void parsePayload(String payload) {

		try {
			// Splits on a literal '|', escaped because split takes a regex. "Sale|Half
			// off|goods|123" gives title "Sale", content "Half off", type "goods" and value "123".
			// Fewer than four parts throws, and all fields are then cleared.
			String[] strsSplit = payload.split("\\|", -1);
			title = strsSplit[0];
			content = strsSplit[1];
			type = strsSplit[2];
			this.payload = strsSplit[3];

		} catch (Exception e) {
			Log.w("JPush", "[MyReceiver] 自定义消息格式错误: " + payload, e);
			title = null;
			content = null;
			type = null;
			this.payload = null;
		}
	}

	// 判断应用是否在前台运行
	private boolean isAppForeground(Context context) {
		boolean isRunningForeground = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched. The app counts as foreground when that task's top activity
		// is in package "com.galsarel.app".
		List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo runningTaskInfo = taskList.get(0);
		String activityName = runningTaskInfo.topActivity.getPackageName();
		if (!TextUtils.isEmpty(activityName) && activityName.equals("com.galsarel.app")) {
			isRunningForeground = true;
		}
		return isRunningForeground;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
			GlobalConstant.JPUSHRID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// 解析自定义消息
			parsePayload(bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// A null type means the parse failed, so no notification is shown.
			if (type == null) {
				return;
			}
			// In the foreground, only type "goods" (for GoodsDetail) or "goodses" (for GoodsList)
			// raises a notification, and any other type is dropped. In the background, every
			// parsed type goes to LoadingActivity.
			if (isAppForeground(context)) {
				// 跳转到自定义商品详情
				if ("goods".equals(type)) {
					launchActivity(context, GoodsDetail.class, title, content, payload, type);
					// 跳转到自定义商品列表
				} else if ("goodses".equals(type)) {
					launchActivity(context, GoodsList.class, title, content, payload, type);
				}
			} else {
				launchActivity(context, LoadingActivity.class, title, content, payload, type);
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
			if (isAppForeground(context)) {
				Intent i = new Intent(context, GoodsDetail.class);
				i.putExtras(bundle);
				// NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
				// brings an existing instance of the target forward by closing the activities
				// above it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} else {
				// 打开自定义的Activity
				Intent i = new Intent(context, LoadingActivity.class);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
