/*
 * Marks the video view prepared, notifies its prepared listener, records the video size and runs
 * any pending seek and start. When the size is known, these run only if the surface already
 * matches the video. Otherwise VideoSurfaceCallback.surfaceChanged runs them later.
 */
package com.galsarel.app.video;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoView videoView;

	VideoPreparedListener(VideoView videoView) {
		this.videoView = videoView;
	}
	public void onPrepared(MediaPlayer player) {
		this.videoView.prepared = true;
		if (this.videoView.preparedListener != null) {
			this.videoView.preparedListener.onPrepared(this.videoView.mediaPlayer);
			// Looping is turned on only when a prepared listener is set.
			this.videoView.mediaPlayer.setLooping(true);
		}
		this.videoView.videoWidth = player.getVideoWidth();
		this.videoView.videoHeight = player.getVideoHeight();
		// A zero width or height means the size is unknown, so the seek and start run at once. For
		// a 640x360 video on a 640x480 surface, they wait instead.
		if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
			this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
			if (this.videoView.surfaceWidth == this.videoView.videoWidth && this.videoView.surfaceHeight == this.videoView.videoHeight) {
				if (this.videoView.seekWhenPrepared != 0) {
					this.videoView.mediaPlayer.seekTo(this.videoView.seekWhenPrepared);
					this.videoView.seekWhenPrepared = 0;
				}

				if (this.videoView.startWhenPrepared) {
					this.videoView.mediaPlayer.start();
					this.videoView.startWhenPrepared = false;
				}
			}
		} else {
			if (this.videoView.seekWhenPrepared != 0) {
				this.videoView.mediaPlayer.seekTo(this.videoView.seekWhenPrepared);
				this.videoView.seekWhenPrepared = 0;
			}

			if (this.videoView.startWhenPrepared) {
				this.videoView.mediaPlayer.start();
				this.videoView.startWhenPrepared = false;
			}
		}

	}
}
