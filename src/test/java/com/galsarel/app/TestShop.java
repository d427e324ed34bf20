package com.galsarel.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.galsarel.stub.server.ShopServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: the shop server stand-in on 127.0.0.1 (started before the Application, which reads the
 * galsarel.server setting), waiting for the app's background work, and starting activities from intents.
 */
public final class TestShop {

	private static ShopServer server;

	private TestShop() {
	}

	/** Starts the stand-in once and points the app at it; call from @BeforeClass. */
	public static synchronized ShopServer server() {
		if (server == null) {
			server = ShopServer.start();
			System.setProperty("galsarel.server", server.root());
		}
		return server;
	}

	/** Runs the main looper until the condition holds (background threads post their results to it). */
	public static <T> T await(Callable<T> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("condition not met in 10 s");
	}

	/** Creates, starts and resumes the activity an intent names, as the system would, on a phone with an IMEI. */
	public static <A extends Activity> A start(Intent intent) throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		@SuppressWarnings("unchecked")
		Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity the given one started, waiting for it if needed. */
	public static Intent nextStarted(final Activity from) throws Exception {
		return await(new Callable<Intent>() {
			@Override
			public Intent call() {
				return shadowOf(from).getNextStartedActivity();
			}
		});
	}
}
