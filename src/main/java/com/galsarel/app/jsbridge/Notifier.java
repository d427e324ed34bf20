/*
 * Posts a status-bar notification that, when tapped, opens the given activity class with the URL
 * and type in its extras under "curl" and "notifi_type". The constructor only stores the values;
 * showNotification does all the work and can be called more than once.
 */
package com.galsarel.app.jsbridge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galsarel.app.R;

public class Notifier {

	private Context context;
	private String title;
	private String content;
	private String url;
	private String notifyType;
	private Class targetClass;

	public Notifier(Context context, Class targetActivityClass, String title,
			String content, String url, String notifyType) {
		this.context = context;
		this.targetClass = targetActivityClass;
		this.title = title;
		this.content = content;
		this.url = url;
		this.notifyType = notifyType;
	}

	public void showNotification() {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Bundle bundle = new Bundle();
		bundle.putString("curl", url);
		bundle.putString("notifi_type", notifyType);
		Intent intent = new Intent(context, targetClass);
		intent.putExtras(bundle);
		// With request code 0 and FLAG_UPDATE_CURRENT, a later call replaces the extras of a
		// pending intent already held for the same target.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 构建一个Notification消息
		Notification notification = new Notification();
		notification.icon = R.drawable.yngou80;
		notification.tickerText = title;
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(context, title, content,
				contentIntent);
		notification.number = 1;
		// Auto-cancel removes the notification once it is tapped; posting with the fixed id 1
		// replaces any earlier notification from this class rather than adding another.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// 显示通知
		notificationManager.notify(1, notification);
	}
}
