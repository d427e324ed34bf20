/*
 * Plays one uri on this surface with a MediaPlayer that exists only while both the uri and a
 * surface holder are set. openVideo replaces any old player, hands this view to five listener
 * classes and prepares asynchronously; until prepared is true, the query methods return 0 and
 * start and seekTo only record what is asked. release clears the player and prepared together, so
 * a later start goes back through openVideo. The fields are package-private so classes in the
 * package can read and set them.
 */
package com.galsarel.app.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.galsarel.apptool.utlis.L;

import java.io.IOException;

/**
 * 视频播放控件: a SurfaceView that plays one uri with a MediaPlayer. The player is built when the
 * surface exists (VideoSurfaceCallback) and released with it; start and seek asked for before the
 * player is prepared are kept and done by VideoPreparedListener.
 */
public class VideoView extends SurfaceView {
	private Uri uri;
	MediaPlayer mediaPlayer = null;
	SurfaceHolder surfaceHolder = null;
	MediaController mediaController = null;
	boolean prepared = false;
	boolean startWhenPrepared = false;
	int seekWhenPrepared = 0;
	int bufferPercentage = 0;
	int videoWidth = 0;
	int videoHeight = 0;
	int surfaceWidth = 0;
	int surfaceHeight = 0;
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnErrorListener errorListener;
	VideoSizeReadyCallback sizeReadyCallback;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(new VideoSurfaceCallback(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		// Keeps the video's aspect ratio inside the space given.
		if (videoWidth > 0 && videoHeight > 0) {
			// Cross-multiplying compares the two aspect ratios without division: a 1920x1080 video
			// in 1080x1920 space gives 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 =
			// 607.
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else {
				width = height * videoWidth / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		// A new uri drops any seek kept for the previous video.
		seekWhenPrepared = 0;
		openVideo();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setVideoWidth(int width) {
		videoWidth = width;
		requestLayout();
	}

	public void setVideoHeight(int height) {
		videoHeight = height;
		requestLayout();
	}

	/**
	 * Builds the player for the uri once both the uri and the surface are there.
	 */
	void openVideo() {
		// Without both it returns with no effect; start calls it again while no player exists.
		if (uri == null || surfaceHolder == null) {
			return;
		}
		// Any previous player is freed first, so only one player holds the surface.
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedHandler(this));
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
			// Reset so the old video's buffering value is not reported for the new one.
			bufferPercentage = 0;
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; until the prepared listener runs, calls are deferred
			// through the flags.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			L.v("视频打开失败 " + uri);
			release();
		}
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
	}

	public void start() {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
			if (mediaPlayer == null) {
				openVideo();
			}
		}
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
		}
		// Clearing the pending start keeps a player still preparing from starting after a pause.
		startWhenPrepared = false;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		release();
	}

	public void seekTo(int msec) {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	public int getDuration() {
		return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getBufferPercentage() {
		// With no player this is 0; otherwise it is the last stored value, set to 0 at each open.
		return mediaPlayer != null ? bufferPercentage : 0;
	}
}
