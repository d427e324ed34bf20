package com.galsarel.app.video.view;

import android.media.MediaPlayer;

import com.galsarel.app.R;

import java.util.Timer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoViewActivity activity;
	
	PreparedListener(VideoViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.videoView.setVideoWidth(mp.getVideoWidth());
		activity.videoView.setVideoHeight(mp.getVideoHeight());
		activity.videoView.start();
		// Seeks to a saved position after start; 0 means play from the beginning.
		if (activity.seekPosition != 0) {
			activity.videoView.seekTo(activity.seekPosition);
		}
		activity.playButton.setImageResource(R.drawable.playstart);
		// Any pending hide is removed first, so only one is queued.
		activity.handler.removeCallbacks(activity.hideControlsTask);
		activity.handler.postDelayed(activity.hideControlsTask, 5000);
		activity.totalTimeView.setText(activity.timeFormat(activity.videoView.getDuration()));
		// Every second the task posts message 1, and the handler updates the time and seek bar.
		new Timer().schedule(new ProgressTimerTask(this), 0, 1000);
	}

}
