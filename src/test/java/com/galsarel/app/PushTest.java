/*
 * Sends broadcasts shaped like the JPush SDK's and checks what the app's receivers do: store the
 * registration id, post a notification for a custom message, and start screens when a notification
 * is tapped or opened. Where a tap leads depends on the package of the top task, set with onTop
 * before each push. With the app in front the target screen opens directly; otherwise
 * LoadingActivity opens and passes curl and notifi_type on to GalsarelActivity, which opens the
 * target. Other tests fire the repeating alarm set at app start, start the service it names, and
 * send connectivity and freshen broadcasts to check the updatemsg setting.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.app;
import static com.galsarel.app.TestShop.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.app.service.GalsarelService;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Push messages, their notification and its tap; the restart alarm and the service it starts; the data-freshen date. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * A curl in the key=value form the goods screen reads; it travels through every hop unchanged
	 * and ends up in the goods page's query.
	 */
	private static final String GOODS = "goodsId=12&goodsName=tea&c=1&d=2&e=3";

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	@After
	public void noRegistrationId() {
		// The registration id is a static field and would otherwise carry into the next test.
		GlobalConstant.JPUSHRID = "";
	}

	/** The package of the activity on top of the device's top task. */
	private static void onTop(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Top");
		// The ActivityManager shadow then reports only this task, so the app's foreground check
		// sees pkg as the front package.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** A JPush broadcast as the SDK sends it: its action, the app's package as category, the extras. */
	private static void jpush(String action, String key, String value) {
		// Category set to the app's package, as the SDK addresses a broadcast to one app.
		Intent intent = new Intent(action).addCategory(app().getPackageName()).putExtra(key, value);
		app().sendBroadcast(intent);
		// Runs the main looper so the receiver has handled the broadcast before the caller checks
		// anything.
		idle();
	}

	/** The notification a custom message posts, or null. */
	private static Notification push(String message) {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first means a null from getNotification(1) shows this message posted nothing,
		// rather than finding an earlier one.
		nm.cancelAll();
		jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, message);
		return shadowOf(nm).getNotification(1);
	}

	private static Intent tap(Notification notification) throws Exception {
		// Sends the PendingIntent as a tap would; the activity it starts is then the next one the
		// application shadow recorded.
		notification.contentIntent.send();
		return shadowOf(app()).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, String curl, String type, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(curl, intent.getStringExtra("curl"));
		// notifi_type picks the target screen and curl is its argument; both must survive every
		// hop.
		assertEquals(type, intent.getStringExtra("notifi_type"));
	}

	@Test
	public void pushInBackgroundNotifiesAndTapOpensGoodsThroughSplash() throws Exception {
		// The registration broadcast writes its id into the static GlobalConstant.JPUSHRID.
		jpush(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "rid-7");
		assertEquals("rid-7", GlobalConstant.JPUSHRID);

		onTop("com.android.launcher");
		// Messages are pipe-separated as title, content, type, curl.
		Notification notification = push("Sale|Tea half price|goods|" + GOODS);
		assertEquals("Sale", shadowOf(notification).getContentTitle());
		assertEquals("Tea half price", shadowOf(notification).getContentText());
		assertEquals(R.drawable.yngou80, notification.icon);

		// With the launcher in front the tap opens the splash, not the goods page, and each later
		// screen forwards both extras.
		Intent splashIntent = tap(notification);
		assertOpens(LoadingActivity.class, GOODS, "goods", splashIntent);
		LoadingActivity splash = TestShop.start(splashIntent);
		Intent mainIntent = TestShop.nextStarted(splash);
		assertOpens(GalsarelActivity.class, GOODS, "goods", mainIntent);
		GalsarelActivity main = TestShop.start(mainIntent);
		Intent goodsIntent = shadowOf(main).getNextStartedActivity();
		assertOpens(GoodsDetail.class, GOODS, "goods", goodsIntent);
		GoodsDetail goods = TestShop.start(goodsIntent);
		String url = shadowOf(goods.webView).getLastLoadedUrl();
		// The first two pairs of GOODS appear in the page URL in that order, followed by further
		// parameters.
		assertTrue(url, url.contains("?goodsId=12&goodsName=tea&"));
	}

	/** The service as the app starts it: the restart at the app's start sets the alarm, whose broadcast starts it. */
	private static void serviceFromAlarm() throws Exception {
		// Idling lets the application's start-up code run, which is what schedules the alarm.
		idle();
		AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		// Repeats every 10 000 ms on the elapsed-realtime clock, waking the device.
		assertEquals(10 * 1000, alarm.getIntervalMs());
		// Its broadcast's receiver asks for GalsarelService; Robolectric only records that start,
		// so the service is built and started by hand below.
		alarm.operation.send();
		idle();
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(GalsarelService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GalsarelService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void alarmFromAppStartRunsServiceAndNetworkBackStoresFreshenDate() throws Exception {
		serviceFromAlarm();
		long before = System.currentTimeMillis();
		// With the default connected network, a connectivity change stores the current
		// milliseconds as updatemsg, so the value lies between the two clock reads.
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		long stored = Long.parseLong(GalsarelApplicaption.getInstance().getSettingsStore().getString("updatemsg"));
		assertTrue(stored >= before && stored <= System.currentTimeMillis());
	}

	@Test
	public void freshenDateNeedsNetworkAndKeepsTheFirst() throws Exception {
		serviceFromAlarm();
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A Wi-Fi network info that is neither available nor connected; the change then leaves
		// updatemsg at "0".
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, false, false));
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("0", GalsarelApplicaption.getInstance().getSettingsStore().getString("updatemsg"));

		// Two freshen broadcasts with explicit dates; the second does not replace the first.
		app().sendBroadcast(new Intent("com.galsarel.app.data.freshen").putExtra("date", "1000"));
		app().sendBroadcast(new Intent("com.galsarel.app.data.freshen").putExtra("date", "2000"));
		idle();
		assertEquals("1000", GalsarelApplicaption.getInstance().getSettingsStore().getString("updatemsg"));
	}

	@Test
	public void messageSplitAndTypeRouteTheNotificationByForeground() throws Exception {
		// With the app in front, taps go straight to the target: goods to GoodsDetail, goodses to
		// GoodsList with the list curl.
		onTop(app().getPackageName());
		assertOpens(GoodsDetail.class, GOODS, "goods", tap(push("T|C|goods|" + GOODS)));
		assertOpens(GoodsList.class, "showGoodsList?cid=3&k=tea", "goodses", tap(push("T|C|goodses|showGoodsList?cid=3&k=tea")));
		// A coupon push posts nothing while the app is in front, nor does a message with only
		// title and content.
		assertNull(push("T|C|coupon|x"));
		assertNull(push("T|C"));

		onTop("com.android.launcher");
		// In the background the same coupon push is posted, and its tap opens the splash with curl
		// "x".
		assertOpens(LoadingActivity.class, "x", "coupon", tap(push("T|C|coupon|x")));

		// GalsarelActivity reads notifi_type itself: goodses opens GoodsList with the curl, coupon
		// opens nothing.
		GalsarelActivity main = TestShop.start(new Intent(app(), GalsarelActivity.class)
				.putExtra("notifi_type", "goodses").putExtra("curl", "showGoodsList?cid=3&k=tea"));
		assertOpens(GoodsList.class, "showGoodsList?cid=3&k=tea", "goodses", shadowOf(main).getNextStartedActivity());
		main = TestShop.start(new Intent(app(), GalsarelActivity.class).putExtra("notifi_type", "coupon"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void openedNotificationGoesToGoodsInForegroundAndSplashInBackground() {
		onTop(app().getPackageName());
		// The extras JSON is forwarded unchanged; started from a receiver, the intent carries
		// exactly NEW_TASK and CLEAR_TOP.
		jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{}");
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("{}", opened.getStringExtra(JPushInterface.EXTRA_EXTRA));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());

		// The same broadcast with the app in the background opens the splash instead.
		onTop("com.android.launcher");
		jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{}");
		opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("{}", opened.getStringExtra(JPushInterface.EXTRA_EXTRA));
	}
}
