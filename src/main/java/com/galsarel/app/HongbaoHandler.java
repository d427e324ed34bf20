/*
 * Ignores every message posted to it, since handleMessage has no body.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

class HongbaoHandler extends Handler {
	final CopyOfMyhongbaoactivity activity;

	HongbaoHandler(CopyOfMyhongbaoactivity activityVar) {
		activity = activityVar;
	}

	@Override
	public void handleMessage(Message message) {
	}

}
