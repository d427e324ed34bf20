/*
 * Stand-in for the JPush push SDK entry class (cn.jpush.android.api.JPushInterface), which no
 * Maven registry serves as a plain jar. Written from its callers: the Application calls
 * setDebugMode(boolean) and init(Context), LoadingActivity calls onResume/onPause(Context), and
 * broadcast/MyReceiver reads the ACTION_ and EXTRA_ constants below.
 *
 * No push service runs here: init only records that it was called. The constant values are of
 * the form "cn.jpush.android.intent.<NAME>" (actions) and "cn.jpush.android.<NAME>" (extras),
 * <NAME> taken from the constant's own name.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION_ID";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION_CHANGE";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static volatile boolean initialised;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		initialised = true;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Test-facing: whether init(Context) has been called. */
	public static boolean isInitialisedForTest() {
		return initialised;
	}
}
