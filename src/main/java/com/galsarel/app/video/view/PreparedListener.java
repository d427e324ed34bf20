package com.galsarel.app.video.view;

import android.media.MediaPlayer;

import com.galsarel.app.R;

import java.util.Timer;
import java.util.TimerTask;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoViewActivity activity;
	private Timer progressTimer;
	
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
		// The timer stops once the activity is finishing, and a new prepare replaces the old timer.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		final Timer timer = new Timer();
		final TimerTask progressTask = new ProgressTimerTask(this);
		progressTimer = timer;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					timer.cancel();
					return;
				}
				progressTask.run();
			}
		}, 0, 1000);
	}

}
