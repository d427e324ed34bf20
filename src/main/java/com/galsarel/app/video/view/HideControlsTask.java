/*
 * Runnable that toggles the activity's controls; the prepare and seek-bar listeners post it with a
 * 5000 ms delay.
 */
package com.galsarel.app.video.view;

class HideControlsTask implements Runnable {
	final VideoViewActivity activity;
	
	HideControlsTask(VideoViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.toggleControls();
	}

}
