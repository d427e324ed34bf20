package com.galsarel.app.video;

class PausePlayerTask implements Runnable {
	final VideoSurfaceCallback callback;

	PausePlayerTask(VideoSurfaceCallback callback) {
		this.callback = callback;
	}

	public void run() {
		// Reads mediaPlayer when the thread runs, not when the task was created.
		try {
			this.callback.videoView.mediaPlayer.pause();
		} catch (NullPointerException | IllegalStateException e) {
			// The player was released after the surface was destroyed; nothing to pause.
		}
	}
}
