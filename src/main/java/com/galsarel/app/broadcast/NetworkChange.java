/*
 * Watches connectivity changes. When the network check reports a connection, it sends a
 * "com.galsarel.app.data.freshen" broadcast carrying the current date string in the "date" extra.
 */
package com.galsarel.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galsarel.applipaction.GalsarelApplicaption;

/*

 * 监听网络变化，网络可用时发送数据刷新广播
			
*/
public class NetworkChange extends BroadcastReceiver {

	public NetworkChange() {
	}

	public String getCurrentDate() {
		// String.valueOf turns the value from the application's date utility into text for the
		// extra.
		return String.valueOf(GalsarelApplicaption.getInstance().getDateUtils().getdaDateMessage());
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Connectivity broadcasts also arrive when the network is lost, so this check limits
			// the refresh broadcast to when a network is reported available.
			boolean netInfo = GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context);
			if (netInfo) {
				String date = getCurrentDate();
				// 发送一个广播，广播的action是"com.galsarel.app.data.freshen"
				Intent intent2 = new Intent();
				intent2.putExtra("date", date);
				intent2.setAction("com.galsarel.app.data.freshen");
				context.sendBroadcast(intent2);
			}
		}

	}
}
