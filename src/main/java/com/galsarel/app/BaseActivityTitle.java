/*
 * Styles the system bars. On Android 4.4 (KitKat) and later it first makes the status bar
 * translucent, then on every version it tints the status and navigation bars with main_color
 * through SystemBarTint.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galsarel.app.widgets.SystemBarTint;

public class BaseActivityTitle extends Activity {
	private SystemBarTint titleBar;

	/**
	 * Sets or clears only the translucent-status bit, leaving other window flags unchanged.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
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
		// Below KitKat the flag is skipped, but the tint helper below is still created and
		// configured.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		titleBar = new SystemBarTint(this);
		// enable status bar tint
		titleBar.setStatusBarEnabled(true);
		// enable navigation bar tint
		titleBar.setNavBarEnabled(true);

		titleBar.setTintColor(getResources().getColor(R.color.main_color));

	}

}
