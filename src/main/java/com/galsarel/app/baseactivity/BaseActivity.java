/*
 * Base activity whose back key needs two presses within two seconds to exit, and whose exit closes
 * every open instance. exitApp sends a local "ExitApp" broadcast and finishes itself. Each
 * instance registers an ExitReceiver for that action in onCreate and unregisters it in onDestroy,
 * and that receiver finishes its activity and kills the process. The nested RefreshFinishCallback
 * ends a pull-to-refresh when its web page reports that loading has finished.
 */
package com.galsarel.app.baseactivity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.galsarel.app.jsbridge.FinishCallback;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.apptool.utlis.T;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseActivity extends FragmentActivity {
	private long lastBackPressTime = 0;
	/**
	 * The field initializer gives each instance its own receiver, and that same object is both
	 * registered and unregistered.
	 */
	private BroadcastReceiver exitReceiver = new ExitReceiver(BaseActivity.this);

	protected void exitApp() {
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		// LocalBroadcastManager delivers only inside this process and queues the intent for later
		// delivery on the main thread, so this activity's own finish below runs before any
		// receiver does.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		super.finish();
	}

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitApp");
		LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		boolean ret = false;
		// lastBackPressTime starts at 0, so the first press shows the toast. A press at 10000 ms
		// is recorded, and another at 11500 ms comes 1500 ms later, not over 2000, so it exits. A
		// press at 13000 ms instead would show the toast again and restart the window. Both paths
		// return true, which consumes the key so the default back handling never runs.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			// 两秒内连按两次返回键才退出
			if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
				T
						.showShort(getApplicationContext(), "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
				ret = true;

			} else {
				exitApp();
				ret = true;
			}

		} else {
			ret = super.onKeyDown(KeyCode, event);
		}
		return ret;
	}

	/**
	 * Finish callback for the BridgeWebView of a PullToRefreshWebView: when the page has loaded, the
	 * pull refresh ends and the last-updated label shows the current time.
	 */
	public static class RefreshFinishCallback implements FinishCallback {
		private final PullToRefreshWebView refreshView;

		public RefreshFinishCallback(PullToRefreshWebView refreshView) {
			this.refreshView = refreshView;
		}

		@Override
		public void webViewFinish(boolean isFinish) {
			// A false flag leaves the refresh running and the label unchanged.
			if (isFinish) {
				refreshView.onPullDownRefreshComplete();
				// The label is the current time in the default locale, as month-day and 24-hour
				// hour:minute.
				refreshView.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
			}
		}

		@Override
		public void webViewTitle(String title) {
		}
	}
}
