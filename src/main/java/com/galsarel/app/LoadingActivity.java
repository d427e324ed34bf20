/*
 * Splash screen that shows a loading image and stores the screen width and height in the settings
 * store. It then starts a one-shot timer that runs LoadingTimerTask after 2 seconds on the first
 * launch, or after 3 seconds on later launches. Back and onDestroy cancel the timer so the task
 * does not run while the screen is leaving, and onPause and onResume report to JPush.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.jsbridge.PrefStore;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.http.GalsarelHttp;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends BaseActivityTitle
{
	private ImageView loadingImage;
	Timer timer;
	/**
	 * Holds the launching intent's extras, not a saved instance state.
	 */
	Bundle savedState;
	private com.ab.c.a_2 adLoader = null;
	private String pendingValue = null;
	private GalsarelHttp httpClient = null;

	/**
	 * Each call creates a new Timer. delay is in milliseconds, and the task runs once.
	 */
	private void startTimer(long delay)
	{
		timer = new Timer();
		timerTask = new LoadingTimerTask(this);
		timer.schedule(timerTask, delay);
	}

	private TimerTask timerTask;

	private void initViews()
	{
		reportScreenSize();
		loadingImage = (ImageView) findViewById(R.id.iv_main_loding);
		loadingImage.setImageBitmap(GalsarelApplicaption.getInstance()
				.getIOFormat().drawable2Bitmap(this.getResources().getDrawable(R.drawable.main_loading_png)));
	}

	private void reportScreenSize()
	{
		PrefStore ps = GalsarelApplicaption.getInstance().getSettingsStore();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sizes are stored as strings of pixel counts, for example "1080" and "1920" for a
		// 1080×1920 display.
		ps.putString("screenWidth", String.valueOf(dm.widthPixels));
		ps.putString("screenHeight", String.valueOf(dm.heightPixels));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		savedState = getIntent().getExtras();
		setContentView(R.layout.layout_main_loading);
		initViews();
		// markLaunched is called before the timer starts, so the 2-second path is taken only while
		// isFirstLaunch still reports true.
		boolean isFirstTime = GalsarelApplicaption.getInstance().isFirstLaunch();
		if (isFirstTime)
		{
			GalsarelApplicaption.getInstance().markLaunched();// 标识已经启动过
			// 延时2s
			startTimer(2000);
		}
		else
		{
			// 延迟3s
			startTimer(3000);
		}
	}

	@Override
	protected void onDestroy()
	{
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Cancelling before finish keeps the timer task from firing after the user backs out.
			if (timer != null)
				timer.cancel();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		JPushInterface.onResume(this);
		super.onResume();
	}
}
