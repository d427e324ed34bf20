/*
 * Seeks the video when the user drags the bar, and holds off the delayed controls toggle while the
 * bar is being touched.
 */
package com.galsarel.app.video.view;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final VideoViewActivity activity;
	
	SeekBarChangeListener(VideoViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Progress is treated as a percentage: 25 on a 120000 ms video seeks to 30000 ms.
			int time = activity.videoView.getDuration() * progress / 100;
			activity.videoView.seekTo(time);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.handler.removeCallbacks(activity.hideControlsTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Re-arms the 5000 ms controls toggle once the drag ends.
		activity.handler.postDelayed(activity.hideControlsTask, 5000);
	}
	
}
