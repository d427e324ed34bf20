/*
 * Ignores every message posted to it, since handleMessage has no body.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

class CouponsHandler extends Handler {
	final CouponsActivity activity;

	CouponsHandler(CouponsActivity activityVar) {
		activity = activityVar;
	}

	@Override
	public void handleMessage(Message message) {
	}

}
