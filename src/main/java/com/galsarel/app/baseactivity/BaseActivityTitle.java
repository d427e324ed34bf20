/*
 * Activity base that turns on a translucent status bar on KitKat and later. It then tints the
 * status and navigation bars with the app's main color through a SystemBarTint helper created in
 * onCreate.
 */
package com.galsarel.app.baseactivity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.galsarel.app.R;
import com.galsarel.app.widgets.SystemBarTint;

public class BaseActivityTitle extends FragmentActivity{

	private SystemBarTint tintHelper;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Turning on ORs the flag in and turning off ANDs with its complement, so only this bit
		// changes and the window's other flags keep their values. setAttributes then applies the
		// edited params.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// TargetApi only silences lint. This SDK check is what keeps older releases from
			// making the call.
			setTranslucentStatus(true);
		}
		tintHelper = new SystemBarTint(BaseActivityTitle.this);
		// 激活状态栏
		tintHelper.setStatusBarEnabled(true);
		// 激活导航栏
		tintHelper.setNavBarEnabled(true);
		tintHelper.setTintColor(getResources().getColor(R.color.main_color));
	}
}
