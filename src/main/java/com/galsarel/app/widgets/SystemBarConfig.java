package com.galsarel.app.widgets;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Sizes of the system bars of the device the activity runs on, read from the platform's
 * resources: status bar height, and whether there is a navigation bar, where it is and how big.
 */
class SystemBarConfig {
	private final int statusBarHeight;
	private final boolean hasNavigationBar;
	private final boolean navigationAtBottom;
	private final int navigationBarHeight;
	private final int navigationBarWidth;

	/**
	 * The two flags tell whether the status and navigation bars are translucent; the sizes are
	 * read the same either way.
	 */
	SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
		Resources res = activity.getResources();
		boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		statusBarHeight = dimension(res, "status_bar_height");
		hasNavigationBar = detectNavigationBar(res);
		// Phones move the bar to the side in landscape; tablets (smallest width 600dp) keep it
		// at the bottom.
		navigationAtBottom = portrait || res.getConfiguration().smallestScreenWidthDp >= 600;
		if (hasNavigationBar) {
			navigationBarHeight = dimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
			navigationBarWidth = dimension(res, "navigation_bar_width");
		} else {
			navigationBarHeight = 0;
			navigationBarWidth = 0;
		}
	}

	private static int dimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	private static boolean detectNavigationBar(Resources res) {
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id == 0) {
			return false;
		}
		boolean shown = res.getBoolean(id);
		// The emulator property overrides the resource: "1" means hardware keys, "0" a soft bar.
		if ("1".equals(SystemBarTint.mainKeysSetting)) {
			shown = false;
		} else if ("0".equals(SystemBarTint.mainKeysSetting)) {
			shown = true;
		}
		return shown;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	boolean isNavigationAtBottom() {
		return navigationAtBottom;
	}

	int getNavigationBarHeight() {
		return navigationBarHeight;
	}

	int getNavigationBarWidth() {
		return navigationBarWidth;
	}
}
