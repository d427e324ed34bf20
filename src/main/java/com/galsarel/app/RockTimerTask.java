/*
 * When the shake delay ends, calls showCouponResult on the Timer's own thread, not the UI thread.
 */
package com.galsarel.app;

import java.util.TimerTask;

/**
 * 摇一摇的timer
 */

class RockTimerTask extends TimerTask {
	private final RockActivity activity;
	RockTimerTask(RockActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.showCouponResult();
	}
};
