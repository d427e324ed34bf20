/*
 * Passes player errors to the video view's error listener when one is set. Returning true marks
 * every error as handled, so the player does not go on to call its completion listener.
 */
package com.galsarel.app.video;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoView videoView;

	VideoErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	public boolean onError(MediaPlayer player, int what, int extra) {
		if (this.videoView.errorListener == null || !this.videoView.errorListener.onError(this.videoView.mediaPlayer, what, extra)) {
			
		}

		return true;
	}
}
