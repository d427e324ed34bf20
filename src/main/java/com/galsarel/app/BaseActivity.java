/*
 * Base activity that gives a press-back-twice-to-exit rule and an app-wide exit signal. Each
 * instance registers LogoutReceiver for the "ExitApp" action in onCreate and unregisters it in
 * onDestroy. exitApp broadcasts that action to every live instance and then finishes this one.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galsarel.apptool.utlis.T;

public class BaseActivity extends Activity {
	private BroadcastReceiver exitReceiver=new LogoutReceiver(this);
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * hint.
	 */
	private long backPressTime=0;
	protected void exitApp() {
		Intent exitIntent=new Intent();
		exitIntent.setAction("ExitApp");
		sendBroadcast(exitIntent);
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("ExitApp");
		registerReceiver(exitReceiver, intentFilter);
		
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 确定退出应用
			if (System.currentTimeMillis()-backPressTime>2000) {
				T.showShort(getApplicationContext(), "再按一次退出程序");
				backPressTime=System.currentTimeMillis();
			}else {
				exitApp();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
