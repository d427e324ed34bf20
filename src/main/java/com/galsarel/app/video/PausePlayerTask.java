package com.galsarel.app.video;

class PausePlayerTask implements Runnable {
	final VideoSurfaceCallback callback;

	PausePlayerTask(VideoSurfaceCallback callback) {
		this.callback = callback;
	}

	public void run() {
		// Reads mediaPlayer when the thread runs, not when the task was created.
		this.callback.videoView.mediaPlayer.pause();
	}
}
