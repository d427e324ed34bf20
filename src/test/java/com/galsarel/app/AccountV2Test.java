/*
 * Drives the account screens under Robolectric and checks each outcome twice: on screen (toasts,
 * started intents, finishing state, result codes) and on the server, by logging in through its
 * JSON API. Each test signs up its own account with a number from a shared counter, so tests never
 * reuse a phone. Helpers tap account list rows by position, follow the intent a row starts, read
 * the SMS code the server recorded and open the avatar popup. Platform sign-ins are reset after
 * every test so logout checks start from a known state.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.app;
import static com.galsarel.app.TestShop.awaitToast;
import static com.galsarel.app.TestShop.click;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.signedUp;
import static com.galsarel.app.TestShop.type;
import static com.galsarel.app.TestShop.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.galsarel.app.utils.GalsarelSharedPreference;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The second generation's account screens: AccountActivity (avatar, addresses, bind phone, reset
 * password, logout) and PiceFragmentActivity with its register, reset and bind-phone fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountV2Test {

	/**
	 * Shared by all tests so each newPhone call gives a new number; incrementAndGet returns 5001
	 * first, so the first phone is "1370000" + "5001" = 13700005001, eleven digits, and the suffix
	 * stays four digits for the next 4998 calls.
	 */
	private static final AtomicInteger phones = new AtomicInteger(5000);

	/**
	 * Calls TestShop.server() before any test runs; the tests call it again later to read sent
	 * codes and the server root.
	 */
	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	/**
	 * Clears the Wechat and QQ signed-in users so a user set by one test, as
	 * logoutClearsPlatformsAndStoredLogin does, does not carry into the next.
	 */
	@After
	public void signOutOfPlatforms() {
		ShareSDK.setSignedInUser("Wechat", null, null);
		ShareSDK.setSignedInUser("QQ", null, null);
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * The device's media scanner: the system hands it the camera's file:// output (apps targeting
	 * below 30) and passes the camera the content:// address it answers.
	 */
	public static final class MediaScanner extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance; the camera test reads it to
		 * compare the file path handed to the scanner with the crop input.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The remaining operations play no part in the camera path and return null or zero.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The app's preference wrapper, through which the tests read the stored "login", "username",
	 * "avatar" and "authcode" values.
	 */
	private static GalsarelSharedPreference prefs() {
		return GalsarelApplicaption.getInstance().getGalsarelSharedPreference();
	}

	private static String newPhone() {
		return "1370000" + phones.incrementAndGet();
	}

	/**
	 * Logs in through the server API rather than the UI and returns its "result" flag, which shows
	 * which password the server now holds.
	 */
	private static boolean canLogIn(String account, String password) throws Exception {
		return post("/app/user/login.json", "username", account, "password", password)
				.getBoolean("result");
	}

	/** Taps a row of the account list. */
	private static void row(AccountActivity account, int position) {
		ListView list = (ListView) account.findViewById(R.id.account_itemlist);
		// The row view is built from the adapter instead of found on screen, and the position is
		// passed as the id too; idling the main looper then runs the posted work (popup, activity
		// start) before the caller asserts.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the account list row opens, started from the intent the row built. */
	private static PiceFragmentActivity fromRow(AccountActivity account, int position, String source) throws Exception {
		row(account, position);
		// Robolectric only records started activities, so the intent is checked for its target and
		// "source" extra, then started by hand.
		Intent intent = shadowOf(account).getNextStartedActivity();
		assertEquals(PiceFragmentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(source, intent.getStringExtra("source"));
		return TestShop.start(intent);
	}

	private static PiceFragmentActivity register() throws Exception {
		// The "source" extra picks the fragment; the tests use "regist", "reset" and "bindphone".
		return TestShop.start(new Intent(app(), PiceFragmentActivity.class).putExtra("source", "regist"));
	}

	/** Asks for an SMS code with the screen's button and returns the code the stand-in sent. */
	private static String smsCode(Activity screen, int button, String phone) throws Exception {
		click(screen, button);
		// Sending the code is asynchronous, so the sent toast is awaited before asking the server;
		// lastCode gives null when no code was sent, as fragmentInputChecksStopBeforeTheServer
		// relies on.
		awaitToast("验证码已发送");
		return TestShop.server().lastCode(phone);
	}

	/** Chooses photo or album in the avatar popup of row 0 and returns the picker it starts. */
	private static IntentForResult avatarPicker(AccountActivity account, int choice) {
		row(account, 0);
		// The popup is found through the application's shadow; it must be showing before the
		// choice and closed after it, and the returned value is null when no picker started.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(choice).performClick();
		assertFalse(popup.isShowing());
		return shadowOf(account).getNextStartedActivityForResult();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void avatarFromAlbumIsCroppedAndUploaded() throws Exception {
		signedUp(newPhone());
		AccountActivity account = TestShop.start(new Intent(app(), AccountActivity.class));
		// Four rows, used by position below: 0 avatar, 1 addresses, 2 bind phone, 3 reset
		// password.
		assertEquals(4, ((ListView) account.findViewById(R.id.account_itemlist)).getAdapter().getCount());

		TestShop.phoneApp(Intent.ACTION_PICK, null, "image/*");
		TestShop.phoneApp("com.android.camera.action.CROP", null, "image/*");
		IntentForResult pick = avatarPicker(account, R.id.pickPhotoBtn);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		// Hands the picker's result back; the app answers by starting a crop on the same address
		// with an output width of 250.
		shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));

		IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(chosen, crop.intent.getData());
		assertEquals(250, crop.intent.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		// The crop returns the bitmap under "data"; the app uploads it and stores an avatar
		// address that starts with the server root.
		shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		awaitToast("头像上传成功");
		assertTrue(prefs().read("avatar").startsWith(TestShop.server().root()));
	}

	@Test
	public void addressRowOpensTheAddressList() throws Exception {
		signedUp(newPhone());
		AccountActivity account = TestShop.start(new Intent(app(), AccountActivity.class));
		row(account, 1);
		assertEquals(ShoppingAddressList.class.getName(),
				shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bindPhoneFromAccountList() throws Exception {
		// Signs up with a mail address, so the account has no phone and the bind screen shows its
		// form ("tobebund") rather than the bound panel.
		signedUp("bind" + phones.incrementAndGet() + "@mail.example");
		AccountActivity account = TestShop.start(new Intent(app(), AccountActivity.class));
		PiceFragmentActivity bind = fromRow(account, 2, "bindphone");
		assertEquals(bind.getString(R.string.bind_phone_tltie),
				((TextView) bind.findViewById(R.id.common_title_name)).getText().toString());
		assertEquals(View.VISIBLE, bind.findViewById(R.id.tobebund).getVisibility());

		String phone = newPhone();
		type(bind, R.id.et_bind_phone, phone);
		type(bind, R.id.validation_bind, smsCode(bind, R.id.abtain_msg_bind, phone));
		click(bind, R.id.btn_bind);
		awaitToast("绑定成功");
		assertTrue(bind.isFinishing());
		// Binding keeps the user logged in, and the new phone now logs in with the sign-up
		// password "secret1".
		assertEquals("1", prefs().read("login"));
		assertTrue(canLogIn(phone, "secret1"));
	}

	@Test
	public void resetPasswordFromAccountListSendsCodeAndPasswordInPlace() throws Exception {
		String phone = newPhone();
		signedUp(phone);
		AccountActivity account = TestShop.start(new Intent(app(), AccountActivity.class));
		PiceFragmentActivity reset = fromRow(account, 3, "reset");

		type(reset, R.id.et_regest_username, phone);
		type(reset, R.id.et_regest_password, "newpass1");
		type(reset, R.id.validation_regest, smsCode(reset, R.id.abtain_msg_regest, phone));
		click(reset, R.id.btn_regest);
		// A finished reset opens the main screen with type "2" and stores login "0", so the user
		// must sign in again; only the new password works afterwards.
		Intent main = TestShop.nextStarted(reset);
		assertEquals(GalsarelActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("2", main.getStringExtra("type"));
		assertTrue(reset.isFinishing());
		assertEquals("0", prefs().read("login"));
		assertTrue(canLogIn(phone, "newpass1"));
		assertFalse(canLogIn(phone, "secret1"));
	}

	@Test
	public void registerSendsCodeAndPasswordInPlace() throws Exception {
		PiceFragmentActivity screen = register();
		assertEquals(screen.getString(R.string.register_tltie),
				((TextView) screen.findViewById(R.id.common_title_name)).getText().toString());
		String phone = newPhone();
		type(screen, R.id.et_register_username, phone);
		type(screen, R.id.et_register_password, "secret7");
		type(screen, R.id.validation_regist, smsCode(screen, R.id.abtain_msg_regist, phone));
		click(screen, R.id.btn_register);
		awaitToast("用户注册成功");
		assertTrue(screen.isFinishing());
		// Register returns RESULT_OK to its caller and stores the login flag and the phone as
		// username.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("1", prefs().read("login"));
		assertEquals(phone, prefs().read("username"));
		assertTrue(canLogIn(phone, "secret7"));
	}

	@Test
	public void logoutClearsPlatformsAndStoredLogin() throws Exception {
		signedUp(newPhone());
		ShareSDK.setSignedInUser("Wechat", "wx-1", null);
		ShareSDK.setSignedInUser("QQ", "qq-1", null);
		AccountActivity account = TestShop.start(new Intent(app(), AccountActivity.class));
		click(account, R.id.btn_exit_account);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// Confirms by the dialog button whose text is login_quick_ok.
		withText(confirm.getWindow().getDecorView(), account.getString(R.string.login_quick_ok)).performClick();

		assertFalse(confirm.isShowing());
		assertTrue(account.isFinishing());
		// The result code is 1, not RESULT_OK (-1); the stored authcode becomes an empty string
		// and both platform users are cleared.
		assertEquals(1, shadowOf(account).getResultCode());
		assertEquals("0", prefs().read("login"));
		assertEquals("", prefs().read("authcode"));
		assertNull(ShareSDK.getPlatform(app(), Wechat.NAME).getDb().getUserId());
		assertNull(ShareSDK.getPlatform(app(), "QQ").getDb().getUserId());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void fragmentInputChecksStopBeforeTheServer() throws Exception {
		PiceFragmentActivity screen = register();
		String phone = newPhone();
		// Each click hits the next check in order: empty phone, empty password, malformed phone
		// "12345", a five-letter password where seven letters pass, then a missing code.
		click(screen, R.id.btn_register);
		assertEquals(screen.getString(R.string.login_no_username_msg), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_register_username, phone);
		click(screen, R.id.btn_register);
		assertEquals(screen.getString(R.string.login_no_password_msg), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_register_username, "12345");
		type(screen, R.id.et_register_password, "secret1");
		click(screen, R.id.btn_register);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_register_username, phone);
		type(screen, R.id.et_register_password, "short");
		click(screen, R.id.btn_register);
		assertEquals(screen.getString(R.string.login_short_password_msg), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_register_password, "secret1");
		click(screen, R.id.btn_register);
		assertEquals(screen.getString(R.string.login_short_version_code_no_null), ShadowToast.getTextOfLatestToast());
		// The code button with an empty phone is refused as well; no code reaches the server and
		// the screen stays open.
		type(screen, R.id.et_register_username, "");
		click(screen, R.id.abtain_msg_regist);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(TestShop.server().lastCode(phone));
		assertFalse(screen.isFinishing());

		// reset asks for a well-formed phone before sending a code; bind needs the code
		signedUp("bind" + phones.incrementAndGet() + "@mail.example");
		// Reset refuses a malformed phone before asking for a code, so the server holds none for
		// "12345".
		PiceFragmentActivity reset = TestShop.start(new Intent(app(), PiceFragmentActivity.class).putExtra("source", "reset"));
		type(reset, R.id.et_regest_username, "12345");
		click(reset, R.id.abtain_msg_regest);
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		assertNull(TestShop.server().lastCode("12345"));
		PiceFragmentActivity bind = TestShop.start(new Intent(app(), PiceFragmentActivity.class).putExtra("source", "bindphone"));
		type(bind, R.id.et_bind_phone, phone);
		// Bind with a phone but no code is refused before any request.
		click(bind, R.id.btn_bind);
		assertEquals(bind.getString(R.string.login_short_version_code_no_null), ShadowToast.getTextOfLatestToast());
		assertFalse(bind.isFinishing());
	}

	@Test
	public void wrongCodesAreRefusedByTheServerAndTheScreensStay() throws Exception {
		PiceFragmentActivity screen = register();
		String phone = newPhone();
		type(screen, R.id.et_register_username, phone);
		type(screen, R.id.et_register_password, "secret1");
		String code = smsCode(screen, R.id.abtain_msg_regist, phone);
		// Types a code sure to differ from the real one: if "483920" was sent, "000000" is typed,
		// and only a sent "000000" gives "111111".
		type(screen, R.id.validation_regist, code.equals("000000") ? "111111" : "000000");
		click(screen, R.id.btn_register);
		awaitToast("验证码错误或已过期");
		assertFalse(screen.isFinishing());
		// The refused register creates no account, so its password cannot log in.
		assertFalse(canLogIn(phone, "secret1"));

		String member = newPhone();
		signedUp(member);
		PiceFragmentActivity reset = TestShop.start(new Intent(app(), PiceFragmentActivity.class).putExtra("source", "reset"));
		type(reset, R.id.et_regest_username, member);
		type(reset, R.id.et_regest_password, "newpass1");
		code = smsCode(reset, R.id.abtain_msg_regest, member);
		type(reset, R.id.validation_regest, code.equals("000000") ? "111111" : "000000");
		click(reset, R.id.btn_regest);
		awaitToast("验证码错误或已过期");
		assertFalse(reset.isFinishing());
		// A refused reset leaves the user logged in with the old password.
		assertEquals("1", prefs().read("login"));
		assertTrue(canLogIn(member, "secret1"));
	}

	@Test
	public void leavingBindPhoneWithoutAPhoneLogsOut() throws Exception {
		signedUp(newPhone());
		PiceFragmentActivity bound = TestShop.start(new Intent(app(), PiceFragmentActivity.class).putExtra("source", "bindphone"));
		// An account signed up with a phone sees the bound panel showing its username; leaving
		// through btn_unbind_sucess keeps the login.
		assertEquals(View.VISIBLE, bound.findViewById(R.id.bund_sucess).getVisibility());
		assertEquals(prefs().read("username"), ((TextView) bound.findViewById(R.id.et_bind_phone_sucess)).getText().toString());
		click(bound, R.id.btn_unbind_sucess);
		assertTrue(bound.isFinishing());
		assertEquals("1", prefs().read("login"));

		signedUp("bind" + phones.incrementAndGet() + "@mail.example");
		PiceFragmentActivity unbound = TestShop.start(new Intent(app(), PiceFragmentActivity.class).putExtra("source", "bindphone"));
		// A mail-only account that backs out of the bind screen is logged out.
		click(unbound, R.id.common_title_back);
		assertTrue(unbound.isFinishing());
		assertEquals("0", prefs().read("login"));
	}

	@Test
	public void avatarCameraNeedsStorageAndExitNeedsLogin() throws Exception {
		AccountActivity account = TestShop.start(new Intent(app(), AccountActivity.class));
		// With no sign-up in this test, the exit button opens no confirm dialog.
		click(account, R.id.btn_exit_account);
		assertNull(ShadowDialog.getLatestDialog());

		// With storage mounted and the scanner registered, the camera intent's output goes through
		// MediaScanner.call, whose argument ends in the avatar file path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		TestShop.phoneApp(MediaStore.ACTION_IMAGE_CAPTURE, null, null);
		TestShop.phoneApp("com.android.camera.action.CROP", null, "image/*");
		TestShop.phoneApp(Intent.ACTION_PICK, null, "image/*");
		IntentForResult camera = avatarPicker(account, R.id.takePhotoBtn);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertTrue(MediaScanner.scanned.endsWith("/galsarel/persion/avatarImage.jpg"));
		shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// After the camera returns, the crop is started on the same path the scanner was given.
		assertEquals(MediaScanner.scanned, shadowOf(account).getNextStartedActivityForResult().intent.getData().getPath());

		// With storage removed the camera gets no extras; its result shows the no-card toast and
		// starts no crop.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		camera = avatarPicker(account, R.id.takePhotoBtn);
		assertNull(camera.intent.getExtras());
		shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("未找到存储卡，无法存储照片！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(account).getNextStartedActivityForResult());

		// an album left without a choice crops nothing
		IntentForResult pick = avatarPicker(account, R.id.pickPhotoBtn);
		// A cancelled album pick starts nothing.
		shadowOf(account).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(account).getNextStartedActivityForResult());
	}
}
