/*
 * Keeps GalsarelService being started. The restart action schedules a repeating wakeup alarm that
 * broadcasts the "sevetstart" action every 10 seconds, and a broadcast with
 * PublicBroadcast.SEVER_ACTION makes this receiver start the service.
 */
package com.galsarel.app.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.galsarel.app.publicmsg.PublicBroadcast;
import com.galsarel.app.service.GalsarelService;

/**
 * 
 * 收到重启广播后，定时重复发送服务启动广播；收到服务启动广播时启动服务
 * 
 * 
 */
public class GalsarelRestartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		if (intentAction.equals("android.intent.action.restart")) {
			Intent intent2 = new Intent();
			intent2.setAction("android.intent.action.sevetstart");
			// Request code 0 and flags 0 return the same PendingIntent for an equal intent each
			// time, so AlarmManager replaces the earlier repeating alarm instead of adding a
			// second one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, 0);

			// 立即开始，之后每10秒通过PendingIntent发送一次广播。
			long firstime = SystemClock.elapsedRealtime();
			AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
			// ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device. The first
			// firing is now, and later ones repeat every 10 * 1000 = 10000 ms.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 10 * 1000, pendingIntent);

		} else if (intentAction.equals(PublicBroadcast.SEVER_ACTION)) {
			context.startService(new Intent(context, GalsarelService.class));
		}
	}
}
