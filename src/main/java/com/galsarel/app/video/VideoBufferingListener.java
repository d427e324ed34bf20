/*
 * Stores the latest buffering progress, a percentage from the media player, in the video view's
 * bufferPercentage field.
 */
package com.galsarel.app.video;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	VideoBufferingListener(VideoView videoView) {
		this.videoView = videoView;
	}

	public void onBufferingUpdate(MediaPlayer player, int percent) {
		this.videoView.bufferPercentage = percent;
	}
}
