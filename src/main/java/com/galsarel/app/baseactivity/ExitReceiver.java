/*
 * Handles the local "ExitApp" broadcast: it stops listening, finishes its BaseActivity, and then
 * kills the whole app process.
 */
package com.galsarel.app.baseactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class ExitReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	ExitReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
		activity.finish();
		// killProcess ends every component of this process, so nothing queued after it runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
