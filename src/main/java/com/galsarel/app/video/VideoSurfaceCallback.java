/*
 * Ties the video view's player to the life of its surface. Creation stores the holder and opens
 * the video, a size change records the surface size, and destruction hides the media controller
 * and releases the player. When a prepared player's video size matches the new surface,
 * surfaceChanged runs any pending seek, starts playback and then pauses it from a new thread.
 */
package com.galsarel.app.video;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final VideoView videoView;

	VideoSurfaceCallback(VideoView videoView) {
		this.videoView = videoView;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		System.out.println("surfaceChanged被调用了");
		this.videoView.surfaceWidth = width;
		this.videoView.surfaceHeight = height;
		if(this.videoView.mediaPlayer != null
				&& this.videoView.prepared && this.videoView.videoWidth == width
				&& this.videoView.videoHeight == height) {
			if (this.videoView.seekWhenPrepared != 0) {
				this.videoView.mediaPlayer.seekTo(this.videoView.seekWhenPrepared);
				this.videoView.seekWhenPrepared = 0;
			}
			this.videoView.mediaPlayer.start(); //Ok，现在来调用异步运行暂停的Task;
			this.pausePlayerAsync();
		}

	}

	public void pausePlayerAsync() {
		Thread thread = new Thread(new PausePlayerTask(this));
		thread.start();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("surfaceCreated被调用了");
		System.out.println(this.videoView.surfaceHolder);
		this.videoView.surfaceHolder = holder;
		System.out.println(this.videoView.surfaceHolder);
		this.videoView.openVideo();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("surfaceDestroyed被调用了");
		this.videoView.surfaceHolder = null;
		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.hide();
		}

		if (this.videoView.mediaPlayer != null) {
			this.videoView.mediaPlayer.reset();
			this.videoView.mediaPlayer.release();
			// Nulling the player after release makes later surfaceChanged calls skip playback,
			// since they require a non-null player.
			this.videoView.mediaPlayer = null;
		}

	}
}
