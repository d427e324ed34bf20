/*
 * Exits on the "ExitApp" broadcast: it unregisters itself from its activity's context, finishes
 * that activity, and kills the app process.
 */
package com.galsarel.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BroadcastExitReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	BroadcastExitReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.unregisterReceiver(this);
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
