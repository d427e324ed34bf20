/*
 * Gives a plain Activity the same double-press back exit as the other BaseActivity, but exits
 * through a context broadcast. exitApp sends "ExitApp" with sendBroadcast. Each instance registers
 * a BroadcastExitReceiver for that action in onCreate through registerReceiver and removes it in
 * onDestroy.
 */
package com.galsarel.app.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

public class BaseActivity extends Activity {
	private long lastBackPressTime = 0;
	private BroadcastReceiver exitReceiver = new BroadcastExitReceiver(BaseActivity.this);

	protected void exitApp() {
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		// Context.sendBroadcast goes through the system, not LocalBroadcastManager, so any
		// receiver registered with an "ExitApp" filter can get it.
		sendBroadcast(intent);
		super.finish();
	}

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitApp");
		registerReceiver(exitReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		boolean ret = false;
		// Presses more than 2000 ms apart only show the toast and record the time, while a second
		// press within 2000 ms calls exitApp. Returning true consumes the back key.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			// 两秒内连按两次返回键才退出
			if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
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

}
