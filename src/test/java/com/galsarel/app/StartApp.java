package com.galsarel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TabHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Not a test: the start command's host. Robolectric plays the device: the Application starts, the manifest's launcher
 * opens, and each screen reached from the splash to the main tabs is printed (activity and what it shows).
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@BeforeClass
	public static void startServer() {
		System.out.println("shop server stand-in: " + TestShop.server().root());
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = TestShop.start(launch);
		print(splash, "splash");

		GalsarelActivity main = TestShop.start(TestShop.nextStarted(splash));
		print(main, "tabs");
		ShadowTabHost tabs = shadowOf(main.tabHost);
		for (int i = 0; i < main.tabHost.getTabWidget().getTabCount(); i++) {
			TabHost.TabSpec spec = tabs.getSpecByTag(com.galsarel.app.config.AppConstants.tabKeys[i]);
			System.out.println("  tab " + i + " " + shadowOf(spec).getIndicatorLabel() + " -> "
					+ shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		TabHost.TabSpec current = tabs.getCurrentTabSpec();
		HomeActivity home = TestShop.start(shadowOf(current).getContentAsIntent());
		WebView page = home.webView;
		print(home, "tab " + main.tabHost.getCurrentTab() + " shows " + shadowOf(page).getLastLoadedUrl());
	}

	private static void print(Activity activity, String shows) {
		System.out.println("screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\" " + shows);
	}
}
