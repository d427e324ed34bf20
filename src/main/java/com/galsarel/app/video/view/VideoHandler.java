/*
 * Handles messages on the handler's thread: message 1 refreshes the current time, the seek bar and
 * the buffer bar, and message 2 toggles the controls.
 */
package com.galsarel.app.video.view;

import android.os.Handler;
import android.os.Message;

class VideoHandler extends Handler {
	final VideoViewActivity activity;
	
	VideoHandler(VideoViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.videoView.getCurrentPosition() > 0) {
				activity.currentTimeView.setText(activity.timeFormat(activity.videoView.getCurrentPosition()));
	            // Percent of duration: 30000 of 120000 ms gives 25, the same percentage scale that
	            // SeekBarChangeListener seeks by.
	            int progress = activity.videoView.getCurrentPosition() * 100 / activity.videoView.getDuration();
	            activity.seekBar.setProgress(progress);
	            // Within the last 100 ms of the video, the display snaps back to 00:00 and 0.
	            if (activity.videoView.getCurrentPosition() > activity.videoView.getDuration() - 100) {
	            	activity.currentTimeView.setText("00:00");
	                activity.seekBar.setProgress(0);
	            }
	            activity.seekBar.setSecondaryProgress(activity.videoView.getBufferPercentage());
            }else {
				 activity.currentTimeView.setText("00:00");
		         activity.seekBar.setProgress(0);
			}
			break;
		case 2:
			activity.toggleControls();
			break;
		default:
			break;
		}
	}



}
