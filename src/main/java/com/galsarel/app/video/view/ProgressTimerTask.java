/*
 * Timer task that sends message 1 to the activity's handler, which refreshes the time and seek bar
 * on its own thread.
 */
package com.galsarel.app.video.view;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final PreparedListener owner;
	
	ProgressTimerTask(PreparedListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.handler.sendEmptyMessage(1);
	}

}
