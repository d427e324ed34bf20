/*
 * Passes playback completion on to the video view's own completion listener, if one is set,
 * handing it the view's current player rather than the callback's argument.
 */
package com.galsarel.app.video;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoView videoView;

	VideoCompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}
	public void onCompletion(MediaPlayer player) {

		if (this.videoView.completionListener != null) {
			this.videoView.completionListener.onCompletion(this.videoView.mediaPlayer);
		}
	}
}
