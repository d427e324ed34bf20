/*
 * Drives the app's start-up under Robolectric against the local shop server from TestShop. It
 * covers the launcher splash and the delay before it hands over to the main tab screen, the five
 * tabs and the pages the first three load, tab switching through the main screen's message
 * handler, and the person tab's login gate. It also checks the update prompt and that both
 * BaseActivity classes drop their receivers. The server starts once per class, and after each test
 * its advertised version goes back to 1 so a raised version cannot leak into the next test.
 */
package com.galsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.widget.TabHost;

import com.galsarel.app.config.AppConstants;
import com.galsarel.app.jsbridge.DataHolder;
import com.galsarel.applipaction.GalsarelApplicaption;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

/** The app's start: launcher splash, main tabs, tab switching and the version check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		// TestShop.server sets the galsarel.server property on its first call, so this must run
		// before any activity of the class is built; later calls return the same server.
		TestShop.server();
	}

	@After
	public void sameVersion() {
		// With latest version 1 the main screen shows no update dialog, which the version test
		// relies on first; resetting after every test undoes its raise to 2 even when an assertion
		// fails halfway.
		TestShop.server().setLatestVersion(1, "shop-1.apk");
	}

	@Test
	public void launcherShowsSplashThenMainTabsWithHomePage() throws Exception {
		// Robolectric builds a fresh Application for each test, so no earlier splash has cleared
		// the first-launch flag yet.
		assertTrue(GalsarelApplicaption.getInstance().isFirstLaunch());
		// Timed before the splash is built, so the measured wait covers its creation as well as
		// the delayed start of the next screen.
		long started = System.currentTimeMillis();
		Activity splash = TestShop.splash();
		assertTrue(splash instanceof LoadingActivity);
		// Building the splash clears the flag at once, before the hand-over, so any later launch
		// takes the longer path that laterLaunchWaitsThreeSeconds checks.
		assertFalse(GalsarelApplicaption.getInstance().isFirstLaunch());

		// nextStarted idles the main looper and sleeps 10 ms per round until the splash has
		// started something, so real elapsed time tracks the splash's delay.
		Intent next = TestShop.nextStarted(splash);
		long waited = System.currentTimeMillis() - started;
		// The window leaves room for polling slack: a 2000 ms delay plus a few 10 ms rounds lands
		// near 2010–2050 ms, while the 3000 ms later-launch delay would fail the upper bound.
		assertTrue("first launch waits 2 s, waited " + waited, waited >= 2000 && waited < 3000);
		assertTrue(splash.isFinishing());

		// Robolectric records started intents without launching them, so the main screen is built
		// from the intent the splash named.
		GalsarelActivity main = TestShop.start(next);
		ShadowTabHost tabs = shadowOf(main.tabHost);
		for (int i = 0; i < 5; i++) {
			// Each tab key at index i must pair with the activity at the same index of
			// tabActivities and carry a DataHolder under "handler".
			Intent tab = shadowOf(tabs.getSpecByTag(AppConstants.tabKeys[i])).getContentAsIntent();
			assertEquals(AppConstants.tabActivities[i].getName(), tab.getComponent().getClassName());
			assertTrue(tab.getSerializableExtra("handler") instanceof DataHolder);
		}
		assertEquals(0, main.tabHost.getCurrentTab());

		// the splash loaded the app's config: the tabs' pages are the shop server's
		String root = TestShop.server().root();
		// Tab content is only an intent here, so each tab activity is built on its own to read the
		// URL its WebView loaded.
		HomeActivity home = TestShop.start(shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent());
		String url = shadowOf(home.webView).getLastLoadedUrl();
		// Only the start of each URL is compared, so any query parameters after these paths do not
		// affect the checks.
		assertTrue(url, url.startsWith(root + "/h5/home.php?terminal=android"));
		SearchClientActivity search = TestShop.start(shadowOf(tabs.getSpecByTag(AppConstants.tabKeys[1])).getContentAsIntent());
		url = shadowOf(search.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(root + "/h5/search.php"));
		ShopCartActivity cart = TestShop.start(shadowOf(tabs.getSpecByTag(AppConstants.tabKeys[2])).getContentAsIntent());
		url = shadowOf(cart.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(root + "/h5/cart.php"));
	}

	@Test
	public void laterLaunchWaitsThreeSeconds() throws Exception {
		GalsarelApplicaption.getInstance().markLaunched();
		long started = System.currentTimeMillis();
		Activity splash = TestShop.splash();
		TestShop.nextStarted(splash);
		assertTrue(System.currentTimeMillis() - started >= 3000);
	}

	@Test
	public void tabCodesSwitchTabsAndPersonTabNeedsLogin() throws Exception {
		GalsarelActivity main = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), GalsarelActivity.class));
		// Message codes 2 and 4 select the tab with that index; the handler runs on the main
		// looper, so await idles it until the switch shows.
		main.messageHandler.sendMessage(Message.obtain(null, 2));
		TestShop.await(() -> main.tabHost.getCurrentTab() == 2);
		main.messageHandler.sendMessage(Message.obtain(null, 4));
		TestShop.await(() -> main.tabHost.getCurrentTab() == 4);

		main.findViewById(R.id.yng_persion_center_page_layout).performClick();
		// With no login stored, tapping the person-centre layout opens LoginActivity and leaves
		// tab 4 current.
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(4, main.tabHost.getCurrentTab());

		// Once these three settings are stored, the same tap switches to tab 3 instead of opening
		// the login screen.
		GalsarelApplicaption.getInstance().getSettingsStore().putString("login", "1");
		GalsarelApplicaption.getInstance().getSettingsStore().putString("username", "13800000000");
		GalsarelApplicaption.getInstance().getSettingsStore().putString("authcode", "a1");
		main.findViewById(R.id.yng_persion_center_page_layout).performClick();
		TestShop.await(() -> main.tabHost.getCurrentTab() == 3);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void versionCheckPromptsOnlyForNewerVersion() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalsarelActivity.class);
		TestShop.start(intent);
		// The sleep gives the background version request time to reply before one idle pass,
		// because await returns at once on a true condition; no dialog then means no prompt rather
		// than a late one.
		Thread.sleep(500);
		TestShop.await(() -> true);
		assertNull(ShadowDialog.getLatestDialog());

		TestShop.server().setLatestVersion(2, "shop-2.apk");
		// The same intent builds a second main activity, now against a server advertising version
		// 2; await polls until a dialog exists.
		TestShop.start(intent);
		Dialog prompt = TestShop.await(ShadowDialog::getLatestDialog);
		assertTrue(prompt.isShowing());
		assertNotNull(prompt.findViewById(R.id.dialog_title));
	}

	@Test
	public void exitBaseScreensReleaseTheirReceiverWhenDestroyed() throws Exception {
		// Both classes named BaseActivity, in the app package and in its broadcast package, are
		// set up and destroyed; afterwards no receiver for "ExitApp" may remain on the
		// application.
		Robolectric.buildActivity(BaseActivity.class).setup().destroy();
		Robolectric.buildActivity(com.galsarel.app.broadcast.BaseActivity.class).setup().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("ExitApp")).isEmpty());
	}
}
