/*
 * On a logout broadcast, unregisters itself, finishes the activity and kills the app's own
 * process.
 */
package com.galsarel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogoutReceiver extends BroadcastReceiver{

	final BaseActivity baseActivity;
	LogoutReceiver(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Unregistered while the activity still exists, so the registration does not outlive it.
		this.baseActivity.unregisterReceiver(this);
		this.baseActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
