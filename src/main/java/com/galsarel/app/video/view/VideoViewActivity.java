/*
 * Plays the video named by the "videourl" extra and steers the VideoView through click, seek bar
 * and touch listener classes that are handed this activity. hideControlsTask runs on handler; each
 * path that shows the controls or toggles play first removes the pending task and posts it again,
 * so at most one hide is waiting. Swipe distances in pixels are scaled by screen size into
 * brightness, a one-step volume change or a seek offset. onPause stores the position in
 * seekPosition before pausing, and onDestroy cancels the hide task and frees the player.
 */
package com.galsarel.app.video.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.video.VideoView;

/**
 * 视频播放界面: plays the "videourl" extra with play/pause, a seek bar with the played and total
 * time, controls that hide 5 s after the last touch, and swipes for brightness (left half), volume
 * (right half) and seeking (sideways).
 */
public class VideoViewActivity extends Activity implements View.OnClickListener {
	View topBar;
	View bottomBar;
	VideoView videoView;
	ImageView playButton;
	TextView currentTimeView;
	TextView totalTimeView;
	SeekBar seekBar;

	float lastX, lastY;
	int downX, downY;
	/**
	 * The system's minimum movement in pixels before a touch counts as a drag rather than a tap.
	 */
	int touchSlop;
	boolean isClick = true;
	int screenWidth;
	private int screenHeight;
	/** Where to go on to when the player is prepared again; 0 plays from the start. */
	int seekPosition = 0;

	Handler handler = new VideoHandler(this);
	Runnable hideControlsTask = new HideControlsTask(this);
	private AudioManager audioManager;
	private VolumeToast volumeToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
		topBar = findViewById(R.id.video_top_bar);
		bottomBar = findViewById(R.id.video_bottom_bar);
		videoView = (VideoView) findViewById(R.id.video_view);
		playButton = (ImageView) findViewById(R.id.video_play);
		currentTimeView = (TextView) findViewById(R.id.video_current_time);
		totalTimeView = (TextView) findViewById(R.id.video_total_time);
		seekBar = (SeekBar) findViewById(R.id.video_seekbar);

		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Screen size is read once here and used as the full range when swipes are scaled.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeToast = new VolumeToast(this);

		playButton.setOnClickListener(this);
		findViewById(R.id.video_back).setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		videoView.setOnTouchListener(new GestureListener(this));
		videoView.setOnPreparedListener(new PreparedListener(this));
		videoView.setOnCompletionListener(new CompletionListener(this));
		// The starting intent must carry extras with "videourl"; without extras getExtras()
		// returns null and this throws.
		videoView.setVideoURI(Uri.parse(getIntent().getExtras().getString("videourl")));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_play:
			if (videoView.isPlaying()) {
				videoView.pause();
				playButton.setImageResource(R.drawable.playpause);
			} else {
				videoView.start();
				playButton.setImageResource(R.drawable.playstart);
			}
			// Removing before posting restarts the 5 s from this tap instead of stacking hide
			// tasks.
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 5000);
			break;
		case R.id.video_back:
			finish();
			break;
		}
	}

	/**
	 * Hides both bars (they turn GONE when their animation ends) or shows them again for 5 s.
	 */
	void toggleControls() {
		// Cancelled first so a pending hide cannot fire while the bars are toggled here.
		handler.removeCallbacks(hideControlsTask);
		// Only the top bar's visibility is checked; the bottom bar is taken to match it.
		if (topBar.getVisibility() == View.VISIBLE) {
			Animation topOut = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			topOut.setAnimationListener(new TopBarHideListener(this, this));
			topBar.startAnimation(topOut);
			Animation bottomOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
			bottomOut.setAnimationListener(new BottomBarHideListener(this, this));
			bottomBar.startAnimation(bottomOut);
		} else {
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			handler.postDelayed(hideControlsTask, 5000);
		}
	}

	/** 125000 ms gives "02:05". */
	String timeFormat(int millis) {
		// Integer division drops the fraction, so 59999 ms shows "00:59"; minutes do not roll into
		// hours, so 3725000 ms shows "62:05".
		int seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	void onLeftSwipeUp(float distance) {
		changeBrightness(distance);
	}

	void onLeftSwipeDown(float distance) {
		changeBrightness(-distance);
	}

	void onRightSwipeUp(float distance) {
		// The distance is ignored: each call moves the volume by one system step.
		changeVolume(AudioManager.ADJUST_RAISE);
	}

	void onRightSwipeDown(float distance) {
		changeVolume(AudioManager.ADJUST_LOWER);
	}

	void onSwipeRight(float distance) {
		seekBy(distance);
	}

	void onSwipeLeft(float distance) {
		seekBy(-distance);
	}

	/** A swipe over the whole screen height changes the brightness by its full range. */
	private void changeBrightness(float distance) {
		// With a screen height of 1920, a distance of 480 adds 480*255/1920 = 63.75, cut to 63;
		// the sum is then clamped to 0..255.
		int brightness = BrightnessUtil.getBrightness(this) + (int) (distance * 255 / screenHeight);
		BrightnessUtil.setBrightness(this, Math.max(0, Math.min(255, brightness)));
	}

	private void changeVolume(int direction) {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The float cast avoids integer division, so level 7 of 15 gives about 0.47 instead of 0.
		volumeToast.showVolume((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max);
	}

	/** A swipe over the whole screen width moves by the whole video. */
	private void seekBy(float distance) {
		int duration = videoView.getDuration();
		// With a 60000 ms video on a 1080 px wide screen, 270 px moves 15000 ms; before preparing,
		// duration and position are both 0, so the target is 0.
		int time = videoView.getCurrentPosition() + (int) (distance * duration / screenWidth);
		videoView.seekTo(Math.max(0, Math.min(duration, time)));
	}

	@Override
	protected void onPause() {
		// The position is taken before pausing; before preparing it reads 0, which restarts from
		// the beginning.
		seekPosition = videoView.getCurrentPosition();
		videoView.pause();
		playButton.setImageResource(R.drawable.playpause);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The pending hide is removed so it cannot touch the bars after the activity is gone.
		handler.removeCallbacks(hideControlsTask);
		videoView.stopPlayback();
		super.onDestroy();
	}
}
