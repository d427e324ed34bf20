/*
 * Resets the player screen when playback reaches the end: it stops playback, shows the play icon,
 * and zeroes the time label and the seek bar.
 */
package com.galsarel.app.video.view;

import android.media.MediaPlayer;

import com.galsarel.app.R;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoViewActivity activity;
	
	CompletionListener(VideoViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.videoView.stopPlayback();
		activity.playButton.setImageResource(R.drawable.playpause);
		activity.currentTimeView.setText("00:00");
		activity.seekBar.setProgress(0);
	}

}
