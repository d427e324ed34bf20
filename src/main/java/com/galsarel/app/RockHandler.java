/*
 * Handles shake results for RockActivity. 133 stores a message with no coupon and 233 stores the
 * coupon JSON. Both then schedule timerTask so RockTimerTask shows the result later.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.T;

import org.json.JSONObject;

class RockHandler extends Handler {
	private final RockActivity activity;
	RockHandler(RockActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 132:
			// Offline: no request went out, so the shake threshold goes back to normal.
			RockActivity.shakeThreshold = 19;
			break;
		case 133:

			// hasCoupon and the text or JSON are set before scheduling, so they are in place when
			// the task runs. The delay is 2 × 750 = 1500 ms.
			activity.hasCoupon = false;
			activity.pendingText = (String) msg.obj;
			T.showShort(activity, activity.pendingText);
			if (activity.timer != null && activity.timerTask != null)
				activity.timer.schedule(activity.timerTask, (2 * 750));

			break;
		case 233:

			activity.hasCoupon = true;
			activity.couponJson = (JSONObject) msg.obj;
			if (activity.timer != null && activity.timerTask != null)
				activity.timer.schedule(activity.timerTask, (2 * 750));
			break;
		}
	}
}
