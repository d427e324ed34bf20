package com.galsarel.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.jsbridge.PrefStore;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.MD5;
import com.galsarel.stub.server.ShopServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support: the shop server stand-in on 127.0.0.1 (started before the Application, which reads the
 * galsarel.server setting), waiting for the app's background work, and starting activities from intents.
 */
public final class TestShop {

	private static ShopServer server;
	private static int phones = 0;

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
		device();
		@SuppressWarnings("unchecked")
		Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the app as the launcher does: the splash screen. */
	public static Activity splash() throws Exception {
		Application app = app();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Launches the app; the splash loads the app's config, then names the main tabs' intent, returned. */
	public static Intent launch() throws Exception {
		return nextStarted(splash());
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

	/** The phone the app runs on: READ_PHONE_STATE granted, IMEI 860000000000001, undeclared activities refused. */
	public static void device() {
		Application app = app();
		shadowOf(app).checkActivities(true);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/** An app the phone has (camera, gallery, browser, dialer…) taking the action on data of the scheme and type (null: none in its filter). */
	public static void phoneApp(String action, String scheme, String type) throws Exception {
		ComponentName app = new ComponentName("phone.app", action);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (scheme != null) {
			filter.addDataScheme(scheme);
		}
		if (type != null) {
			filter.addDataType(type);
		}
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	/** The application under test. */
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's settings store (the "galsarel" preferences). */
	public static PrefStore prefs() {
		return GalsarelApplicaption.getInstance().getSettingsStore();
	}

	/** Runs the main looper's due tasks. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---------------------------------------------------------------- the stand-in's own requests (setup only)

	/** Form-posts the name/value pairs to the stand-in, as another device would, and returns its JSON reply. */
	public static JSONObject post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(server().root() + path).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** A phone number not used before in this run: the prefix (one per test class) and four digits. */
	public static String newPhone(String prefix) {
		return prefix + String.format(Locale.ROOT, "%04d", ++phones);
	}

	/** Signs the phone in by the stand-in's quick login and stores login, username, uid, authcode as the app does; returns the reply's data. */
	public static JSONObject signIn(String phone) throws Exception {
		post("/shop/user/sendcode.json", "mobile", phone);
		JSONObject data = post("/shop/user/quicklogin.json", "mobile", phone, "smscode", server().lastCode(phone))
				.getJSONObject("data");
		prefs().putString("login", "1");
		prefs().putString("username", phone);
		prefs().putString("uid", data.getString("uid"));
		prefs().putString("authcode", data.getString("authcode"));
		return data;
	}

	/** Quick login by SMS through the app's own requests (LoginCallBack stores the login); returns the uid. */
	public static String appSignIn(final String phone) throws Exception {
		Handler ignored = new Handler(Looper.getMainLooper());
		GalsarelApplicaption.getInstance().getConnectionManager().sendCode(ignored, "login", phone);
		String code = await(() -> server().lastCode(phone));
		GalsarelApplicaption.getInstance().getConnectionManager().quickLogin(phone, code, ignored);
		return await(() -> "1".equals(prefs().getString("login")) ? prefs().getString("uid") : null);
	}

	/** Signs the account up on the stand-in with password "secret1", as another device would; returns the login data. */
	public static JSONObject signUp(String account) throws Exception {
		JSONObject reply = post("/app/user/register.json", "username", account, "password", "secret1", "repassword",
				"secret1");
		assertTrue(reply.toString(), reply.getBoolean("result"));
		return reply.getJSONObject("data");
	}

	/** Signs the account up and stores its login on the phone, as LoginCallBack stores it; returns the login data. */
	public static JSONObject signedUp(String account) throws Exception {
		JSONObject data = signUp(account);
		prefs().putString("login", "1");
		for (String key : new String[] {"username", "uid", "authcode", "bindphone", "paypasswd"}) {
			prefs().putString(key, data.getString(key));
		}
		return data;
	}

	/** The phone's cart session, as the app sends it (MD5 of the IMEI device() sets). */
	public static String session() {
		return new MD5().getMD5Str("860000000000001", 0, 32);
	}

	/** Removes every row of the phone's cart on the stand-in, as the user with uid + authcode sees it. */
	public static void emptyCart(String uid, String authcode) throws Exception {
		JSONArray rows = post("/app/carts.json", "uid", uid, "authcode", authcode, "session_id", session())
				.getJSONObject("data").getJSONArray("carts");
		for (int i = 0; i < rows.length(); i++) {
			post("/app/remove/cart.json", "session_id", session(), "cartids", rows.getJSONObject(i).getString("recid"));
		}
	}

	// ---------------------------------------------------------------- screens

	/** Types the text into the activity's EditText with the id. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the activity's view with the id and runs what the click posted. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Waits until the latest toast says the text. */
	public static void awaitToast(String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for a toast and returns its text. */
	public static String awaitToast() throws Exception {
		return await(ShadowToast::getTextOfLatestToast);
	}

	/** The text of the TextView with the id inside the view. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The list's row at the position, as its adapter builds it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The first TextView under the view (itself included) showing exactly the text, or null. */
	public static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Scrolls the list to its last row and lets it come to rest, as a user's fling ends (its scroll listener loads more). */
	public static void scrollToEnd(AbsListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		idle();
		Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
		field.setAccessible(true);
		((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
