/*
 * Refreshes the video view's stored size from the player on each size change, then notifies the
 * size-ready callback if one is set and fixes the surface holder to that size. The callback fires
 * even when a dimension is zero, but the surface size is set only for a nonzero size.
 */
package com.galsarel.app.video;

import android.media.MediaPlayer;

class VideoSizeChangedHandler implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoView videoView;

	VideoSizeChangedHandler(VideoView videoView) {
		this.videoView = videoView;
	}

	public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
		this.videoView.videoWidth = player.getVideoWidth();
		this.videoView.videoHeight = player.getVideoHeight();
		
		if (this.videoView.sizeReadyCallback != null) {
			this.videoView.sizeReadyCallback.onSizeReady();
		}
		if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
			this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
		}
		
	}
}
