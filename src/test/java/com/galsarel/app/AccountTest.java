/*
 * Robolectric tests that drive the account screens end to end against the TestShop server. They
 * cover password, SMS and WeChat logins, registration, password recovery, the personal centre and
 * logout, settings, the about pages, pay password and phone binding, and then client-side input
 * checks and server refusals. Each test takes fresh phone numbers from a shared counter, so no two
 * accounts in a run share a number. Tests read the stored login through prefs() and wait with
 * TestShop.await where a result follows a server reply. The WeChat sign-in is reset after each
 * test.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.app;
import static com.galsarel.app.TestShop.awaitToast;
import static com.galsarel.app.TestShop.click;
import static com.galsarel.app.TestShop.prefs;
import static com.galsarel.app.TestShop.signUp;
import static com.galsarel.app.TestShop.signedUp;
import static com.galsarel.app.TestShop.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TabHost;

import cn.sharesdk.framework.ShareSDK;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: logins, register, find password, my centre, settings, about, pay password, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Shared by all tests and starting at 1000, so the first newPhone gives "1390000" + 1001 =
	 * "13900001001", an eleven-digit number starting with 139. Email accounts take numbers from it
	 * too, so they stay unique.
	 */
	private static final AtomicInteger phones = new AtomicInteger(1000);

	@BeforeClass
	public static void server() {
		// TestShop.server() runs once before the first test; later tests call it again to read the
		// codes it recorded.
		TestShop.server();
	}

	@After
	public void signOutOfPlatforms() {
		// Clears any WeChat user a test signed in, so later tests start with no platform user and
		// a WeChat login fails as expected.
		ShareSDK.setSignedInUser("Wechat", null, null);
	}

	// ---------------------------------------------------------------- helpers

	private static String newPhone() {
		return "1390000" + phones.incrementAndGet();
	}

	/** A signed-up user whose login is stored on the phone, as LoginCallBack stores it. */
	private static String signedIn() throws Exception {
		String phone = newPhone();
		signedUp(phone);
		return phone;
	}

	private static Intent intent(Class<?> type, Bundle extras) {
		Intent intent = new Intent(app(), type);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	private static Bundle extras(String... keysAndValues) {
		Bundle bundle = new Bundle();
		// Reads key/value pairs; an odd trailing key has no value and is skipped, because i + 1
		// must stay in range.
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		return bundle;
	}

	/** The login screen as the person tab opens it when nobody is logged in. */
	private static LoginActivity loginFromPersonTab(GalsarelActivity main) throws Exception {
		main.findViewById(R.id.yng_persion_center_page_layout).performClick();
		return TestShop.start(shadowOf(main).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void passwordLoginStoresLoginAndOpensPersonTab() throws Exception {
		String phone = newPhone();
		// signUp only registers the account; the test then logs in through the screens.
		signUp(phone);
		GalsarelActivity main = TestShop.start(new Intent(app(), GalsarelActivity.class));
		LoginActivity login = loginFromPersonTab(main);
		// Selects the password login form, whose username and password fields are typed into next.
		click(login, R.id.btn_login_select);

		type(login, R.id.login_username, phone);
		type(login, R.id.login_password, "wrong1");
		click(login, R.id.btn_login);
		// Returns the latest dialog only once it has a tv_msg view, so the refusal dialog is the
		// one read.
		Dialog refused = TestShop.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null ? ShadowDialog.getLatestDialog() : null);
		assertEquals("用户名或密码错误", ((TextView) refused.findViewById(R.id.tv_msg)).getText().toString());
		refused.findViewById(R.id.tv_comfirm).performClick();

		type(login, R.id.login_password, "secret1");
		click(login, R.id.btn_login);
		// Tab 3 is the person tab the login was opened from; a successful login returns there and
		// finishes the login screen.
		TestShop.await(() -> main.tabHost.getCurrentTab() == 3);
		assertTrue(login.isFinishing());
		assertEquals("1", prefs().getString("login"));
		assertEquals(phone, prefs().getString("username"));
		// The password is stored empty, while a non-empty authcode is required.
		assertEquals("", prefs().getString("password"));
		assertFalse(prefs().getString("authcode").isEmpty());
		assertEquals("1", prefs().getString("bindphone"));
		assertTrue(GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn());
	}

	@Test
	public void quickLoginWithSmsCode() throws Exception {
		LoginActivity login = TestShop.start(new Intent(app(), LoginActivity.class));
		String phone = newPhone();
		type(login, R.id.phone_number, phone);
		click(login, R.id.abtain_msg);
		// Both must hold: the server has issued a code, and the button is disabled for its
		// countdown, whose label ends with "s重新获取".
		TestShop.await(() -> TestShop.server().lastCode(phone) != null && !login.findViewById(R.id.abtain_msg).isEnabled());
		assertTrue(((TextView) login.findViewById(R.id.abtain_msg)).getText().toString().endsWith("s重新获取"));

		String code = TestShop.server().lastCode(phone);
		// Chooses a code that surely differs from the issued one: "111111" if the server's code is
		// "000000", otherwise "000000".
		type(login, R.id.validation, code.equals("000000") ? "111111" : "000000");
		click(login, R.id.btn_login_quick);
		// Checked straight after the click with no wait; login stays "0".
		assertEquals(login.getString(R.string.quick_no_code_msg_error), ShadowToast.getTextOfLatestToast());
		assertEquals("0", prefs().getString("login"));

		type(login, R.id.validation, code);
		click(login, R.id.btn_login_quick);
		// The right code logs in; again only the username is kept, with an empty password.
		TestShop.await(() -> "1".equals(prefs().getString("login")));
		assertEquals(phone, prefs().getString("username"));
		assertEquals("", prefs().getString("password"));
		TestShop.await(login::isFinishing);
	}

	@Test
	public void thirdPartyLoginNeedsSignedInPlatformUser() throws Exception {
		LoginActivity login = TestShop.start(new Intent(app(), LoginActivity.class));
		// With no WeChat user signed in, authorisation fails with a toast and nothing is stored.
		click(login, R.id.login_cooperation_weixin);
		awaitToast("授权操作遇到错误");
		assertEquals("0", prefs().getString("login"));

		HashMap<String, Object> user = new HashMap<String, Object>();
		// Fills a WeChat profile map: sex is "1" and every other value is its key plus "-wx", so
		// the nickname becomes "nickname-wx".
		for (String key : new String[] {"nickname", "sex", "openid", "headimgurl", "country", "province", "city",
				"unionid"}) {
			user.put(key, key.equals("sex") ? "1" : key + "-wx");
		}
		ShareSDK.setSignedInUser("Wechat", "openid-wx", user);
		click(login, R.id.login_cooperation_weixin);
		TestShop.await(login::isFinishing);
		assertEquals("1", prefs().getString("login"));
		// A platform login also sets third to "1" and stores the nickname as the username.
		assertEquals("1", prefs().getString("third"));
		assertEquals("nickname-wx", prefs().getString("username"));
	}

	@Test
	public void registerFromLoginThenLogIn() throws Exception {
		LoginActivity login = TestShop.start(new Intent(app(), LoginActivity.class));
		click(login, R.id.btn_login_select);
		click(login, R.id.register);
		// The intent is kept so the register result can be handed back to the login screen below.
		Intent opened = shadowOf(login).getNextStartedActivity();
		RegisteredActivity register = TestShop.start(opened);

		String phone = newPhone();
		type(register, R.id.et_register_username, phone);
		click(register, R.id.btn_register);
		// An empty password and then a five-character one are each refused with their own message,
		// checked at once with no wait.
		assertEquals(register.getString(R.string.login_no_password_msg), ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_register_password, "12345");
		click(register, R.id.btn_register);
		assertEquals(register.getString(R.string.login_short_password_msg), ShadowToast.getTextOfLatestToast());

		type(register, R.id.et_register_password, "secret1");
		click(register, R.id.btn_register);
		TestShop.await(register::isFinishing);
		// Registering logs the user in and returns RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals("1", prefs().getString("login"));
		// The result is delivered to the login screen by hand, and receiving it finishes that
		// screen.
		shadowOf(login).receiveResult(opened, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());

		// Clearing the stored login and logging in again with the same password shows the account
		// was created on the server.
		GalsarelApplicaption.getInstance().getConfigManager().clearLoginInfo();
		LoginActivity again = TestShop.start(new Intent(app(), LoginActivity.class));
		again.login(phone, "secret1");
		TestShop.await(() -> "1".equals(prefs().getString("login")));
		assertEquals(phone, prefs().getString("username"));
	}

	@Test
	public void findPasswordBySmsThenLogInWithNewPassword() throws Exception {
		String phone = newPhone();
		signUp(phone);
		FindPassword find = TestShop.start(new Intent(app(), FindPassword.class));
		// The captcha is read from the server under the key "captcha" once it has been issued.
		TestShop.await(() -> TestShop.server().lastCode("captcha") != null);
		type(find, R.id.find_user_name, phone);
		type(find, R.id.verification_code, TestShop.server().lastCode("captcha"));
		click(find, R.id.find_btn_next);
		Intent next = TestShop.nextStarted(find);
		assertEquals(phone, next.getStringExtra("phone"));
		// This SMS path carries verify "1"; the email test starts FindPasswordItem with "2".
		assertEquals("1", next.getStringExtra("verify"));

		FindPasswordItem item = TestShop.start(next);
		click(item, R.id.find_btn_update);
		TestShop.await(() -> TestShop.server().lastCode(phone) != null);
		type(item, R.id.verification_code, TestShop.server().lastCode(phone));
		click(item, R.id.find_btn_next_type);
		// The new-password section shows only after the SMS code is accepted.
		TestShop.await(() -> item.findViewById(R.id.find_item_new_pas).getVisibility() == View.VISIBLE);
		type(item, R.id.new_password_text, "secret2");
		type(item, R.id.confirm_new_password, "secret2");
		click(item, R.id.find_btn_submit);
		TestShop.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Changing the password signs the user out: login goes back to "0" and the authcode is
		// cleared.
		assertEquals("0", prefs().getString("login"));
		assertEquals("", prefs().getString("authcode"));

		LoginActivity login = TestShop.start(new Intent(app(), LoginActivity.class));
		// Logging in with the new password shows the change reached the server.
		login.login(phone, "secret2");
		TestShop.await(() -> "1".equals(prefs().getString("login")));
	}

	@Test
	public void findPasswordByEmailSendsTheMail() throws Exception {
		// An email account, numbered from the same counter so that it is unique.
		String email = "find" + phones.incrementAndGet() + "@mail.example";
		signUp(email);
		FindPasswordItem item = TestShop.start(intent(FindPasswordItem.class, extras("phone", email, "verify", "2")));
		click(item, R.id.find_btn_next_email);
		TestShop.await(() -> item.findViewById(R.id.email_send_page).getVisibility() == View.VISIBLE);
		// The server has recorded a code for the address, and the verifier dialog is showing.
		assertNotNull(TestShop.server().lastCode(email));
		assertTrue(item.verifier.isShowing());
	}

	@Test
	public void myCentreProfileRowsAndLogout() throws Exception {
		GalsarelActivity main = TestShop.start(new Intent(app(), GalsarelActivity.class));
		// The person tab's content intent is started directly, so the centre can be tested on its
		// own and started again after signing in.
		Intent tab = shadowOf(shadowOf(main.tabHost).getSpecByTag(
				com.galsarel.app.config.AppConstants.tabKeys[3])).getContentAsIntent();
		MyCenterActivity centre = TestShop.start(tab);
		AdapterView<?> rows = centre.findViewById(R.id.lv_itemlist);
		// While signed out, both row 4 and the exit button send the user to the login screen.
		rows.performItemClick(null, 4, 4);
		assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		click(centre, R.id.btn_exit);
		assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

		String phone = signedIn();
		centre = TestShop.start(tab);
		// A separate effectively final variable for the lambda, because centre is reassigned.
		MyCenterActivity shown = centre;
		// Waits until the points view shows "0" for the signed-in user.
		TestShop.await(() -> "0".equals(shown.integralView.getText().toString()));
		// The name is shown shortened by AppHelper.abbreviate, and the button turns into logout.
		assertEquals(new AppHelper().abbreviate(phone), centre.usernameView.getText().toString());
		assertEquals(centre.getString(R.string.login_out_button), centre.exitButton.getText().toString());

		// Rows 0 to 7 in order: the screen each must open and the "type" extra it must carry, with
		// null where no extra is put.
		Object[][] expected = {{OrdersActivity.class, "allorder"}, {CancelOrdersActivity.class, "norder"},
				{OrdersActivity.class, "cargorder"}, {CancelOrdersActivity.class, "orders"}, {CouponsActivity.class, null},
				{Myhongbaoactivity.class, null}, {ShoppingAddressList.class, null}, {CollectActivity.class, null}};
		rows = centre.findViewById(R.id.lv_itemlist);
		for (int i = 0; i < expected.length; i++) {
			// Each click is matched to the next started intent, so rows and expected entries must
			// line up one to one.
			rows.performItemClick(null, i, i);
			Intent opened = shadowOf(centre).getNextStartedActivity();
			assertEquals(((Class<?>) expected[i][0]).getName(), opened.getComponent().getClassName());
			assertEquals(expected[i][1], opened.getStringExtra("type"));
		}

		click(centre, R.id.btn_exit);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Confirming logout wipes login, uid, authcode and pay password and resets the header to
		// its signed-out state.
		confirm.findViewById(R.id.tv_comfirm).performClick();
		assertFalse(confirm.isShowing());
		assertEquals("0", prefs().getString("login"));
		assertEquals("", prefs().getString("uid"));
		assertEquals("", prefs().getString("authcode"));
		assertEquals("", prefs().getString("paypasswd"));
		assertFalse(GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn());
		assertEquals("", centre.usernameView.getText().toString());
		assertEquals(centre.getString(R.string.login_button), centre.exitButton.getText().toString());
	}

	/** The home tab's page, as the main screen starts it (its menu reports to the main screen). */
	private static HomeActivity home(GalsarelActivity main) throws Exception {
		TabHost tabs = main.tabHost;
		return TestShop.start(shadowOf(shadowOf(tabs).getSpecByTag(
				com.galsarel.app.config.AppConstants.tabKeys[0])).getContentAsIntent());
	}

	@Test
	public void settingsFromHomeMenuSwitchesVersionAndCache() throws Exception {
		GalsarelActivity main = TestShop.start(new Intent(app(), GalsarelActivity.class));
		// Menu item 2 opens settings, which are started through the main screen.
		home(main).onItemSelected(2);
		SettingActivity settings = TestShop.start(TestShop.nextStarted(main));

		// Every switch starts unchecked, and each click sets its pref to "1".
		for (int id : new int[] {R.id.slidingbtn_receive, R.id.slidingbtn_remind, R.id.slidingbtn_artwork}) {
			assertFalse(((CompoundButton) settings.findViewById(id)).isChecked());
			click(settings, id);
		}
		assertEquals("1", prefs().getString("isreceive"));
		assertEquals("1", prefs().getString("issale"));
		assertEquals("1", prefs().getString("isoriginal"));
		String sent = GalsarelApplicaption.getInstance().getConnectionManager().sessionParams().toString();
		// The three flags must appear together, in this order, among the connection manager's
		// session parameters.
		assertTrue(sent, sent.contains("isreceive=1&issale=1&isoriginal=1"));

		click(settings, R.id.relative_version);
		awaitToast("已经是最新版本了");

		click(settings, R.id.relative_clear);
		Dialog clear = ShadowDialog.getLatestDialog();
		// Confirming the dialog closes it and reports the cache as cleared.
		clear.findViewById(R.id.tv_comfirm).performClick();
		assertFalse(clear.isShowing());
		assertEquals("清除缓存成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutAndContactLoadTheirPages() throws Exception {
		GalsarelActivity main = TestShop.start(new Intent(app(), GalsarelActivity.class));
		// Menu item 1 opens the about page, which loads the "aboutus" address from the config.
		home(main).onItemSelected(1);
		AboutAndContactActivity about = TestShop.start(TestShop.nextStarted(main));
		AppHelper conf = GalsarelApplicaption.getInstance().getConfigManager();
		assertEquals(conf.getHtmlConf("aboutus"), shadowOf(about.webView).getLastLoadedUrl());
		// After TestShop.phoneApp for http VIEW intents, an outside link is overridden and becomes
		// the data of the next started intent.
		TestShop.phoneApp(Intent.ACTION_VIEW, "http", null);
		assertTrue(shadowOf(about.webView).getWebViewClient().shouldOverrideUrlLoading(about.webView, "http://outside.example/a"));
		assertEquals("http://outside.example/a", TestShop.nextStarted(about).getDataString());

		// type "2" loads the contact extra and "5" the refund extra; type "4" without an address
		// loads nothing.
		AboutAndContactActivity contact = TestShop.start(intent(AboutAndContactActivity.class,
				extras("type", "2", "contact", conf.getHtmlConf("customs"))));
		assertEquals(conf.getHtmlConf("customs"), shadowOf(contact.webView).getLastLoadedUrl());
		AboutAndContactActivity refund = TestShop.start(intent(AboutAndContactActivity.class,
				extras("type", "5", "refund", conf.getHtmlConf("refund"))));
		assertEquals(conf.getHtmlConf("refund"), shadowOf(refund.webView).getLastLoadedUrl());
		AboutAndContactActivity rules = TestShop.start(intent(AboutAndContactActivity.class, extras("type", "4")));
		assertNull(shadowOf(rules.webView).getLastLoadedUrl());
	}

	@Test
	public void payPasswordSetVerifyChangeAndBindPhone() throws Exception {
		String phone = signedIn();
		// set, as the wallet opens it while no pay password is set
		SetPayPwdActivity set = TestShop.start(intent(SetPayPwdActivity.class, extras("type", "1")));
		type(set, R.id.et_set_pay_pwd, "pay123");
		type(set, R.id.et_set_repeat_pay_pwd, "pay123");
		click(set, R.id.btn_submit_set);
		awaitToast("支付密码设置成功");
		assertTrue(set.isFinishing());

		// change: the withdrawal screen puts "type" as an int, the wallet as a String
		Intent fromWithdrawal = new Intent(app(), UpdateVerifyActivity.class).putExtra("type", 1).putExtra("phone", phone);
		UpdateVerifyActivity verify = TestShop.start(fromWithdrawal);
		click(verify, R.id.btn_update_gain_authcode);
		// The title changes once the code request succeeds, so the server's code exists before it
		// is typed.
		TestShop.await(() -> "获取验证码成功".equals(((TextView) verify.findViewById(R.id.tv_update_title_state)).getText().toString()));
		type(verify, R.id.et_update_input_authcode, TestShop.server().lastCode(phone));
		click(verify, R.id.btn_update_next);
		Intent change = TestShop.nextStarted(verify);
		// Passing verification opens the pay-password screen in change mode, with type "2" as a
		// String.
		assertEquals("2", change.getStringExtra("type"));
		SetPayPwdActivity reset = TestShop.start(change);
		type(reset, R.id.et_set_pay_pwd, "pay456");
		type(reset, R.id.et_set_repeat_pay_pwd, "pay456");
		click(reset, R.id.btn_submit_set);
		awaitToast("支付密码修改成功");
		assertTrue(reset.isFinishing());

		// re-bind the phone: verified first, then the phone form
		UpdateVerifyActivity rebind = TestShop.start(intent(UpdateVerifyActivity.class, extras("type", "2", "phone", phone)));
		click(rebind, R.id.btn_update_gain_authcode);
		// Waits for both the issued code and the success title before the code is read.
		TestShop.await(() -> TestShop.server().lastCode(phone) != null
				&& "获取验证码成功".equals(((TextView) rebind.findViewById(R.id.tv_update_title_state)).getText().toString()));
		type(rebind, R.id.et_update_input_authcode, TestShop.server().lastCode(phone));
		click(rebind, R.id.btn_update_next);
		BindingInformationActivity bind = TestShop.start(TestShop.nextStarted(rebind));
		// After verification, the binding screen shows its phone form.
		assertEquals(View.VISIBLE, bind.findViewById(R.id.bindingPhone_layout).getVisibility());
		String newPhone = newPhone();
		type(bind, R.id.et_bindingphone_phone_number, newPhone);
		// Clearing the recorded toasts keeps the earlier pay-password toast from satisfying the
		// plain awaitToast below.
		ShadowToast.reset();
		click(bind, R.id.btn_bindingphone_gainCode);
		awaitToast(); // the code's reply, before the bind's
		type(bind, R.id.et_bindingphone_code, TestShop.server().lastCode(newPhone));
		click(bind, R.id.btn_bindingphone_ok);
		awaitToast("绑定成功");
		assertTrue(bind.isFinishing());
		// Binding marks the account as phone-bound.
		assertEquals("1", prefs().getString("bindphone"));
	}

	@Test
	public void walletAndBindingPhoneOpenersGiveTheExtrasTheirScreensRead() throws Exception {
		signedIn();
		// the wallet's "bind phone" button puts only "type"
		BindingInformationActivity bind = TestShop.start(intent(BindingInformationActivity.class, extras("type", "2")));
		// With only type "2" given, the phone form still shows and types falls back to "0".
		assertEquals(View.VISIBLE, bind.findViewById(R.id.bindingPhone_layout).getVisibility());
		assertEquals("0", bind.types);

		BindingPhoneActivity bindingPhone = TestShop.start(new Intent(app(), BindingPhoneActivity.class));
		click(bindingPhone, R.id.btn_binding_next);
		SetPayPwdActivity set = TestShop.start(shadowOf(bindingPhone).getNextStartedActivity());
		// Next on BindingPhoneActivity opens a pay-password screen that stays open.
		assertFalse(set.isFinishing());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void clientChecksOfPhoneEmailPasswordAndCode() throws Exception {
		// Each check here is asserted straight after its click, with no wait.
		RegisteredActivity register = TestShop.start(new Intent(app(), RegisteredActivity.class));
		// Seven digits are neither a phone number nor an email.
		type(register, R.id.et_register_username, "1390000");
		type(register, R.id.et_register_password, "secret1");
		click(register, R.id.btn_register);
		assertEquals("请输入正确的手机或邮箱", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_register_username, "reg" + phones.incrementAndGet() + "@mail.example");
		// A 21-character password gets the same message as a too-short one.
		type(register, R.id.et_register_password, "123456789012345678901");
		click(register, R.id.btn_register);
		assertEquals(register.getString(R.string.login_short_password_msg), ShadowToast.getTextOfLatestToast());

		LoginActivity login = TestShop.start(new Intent(app(), LoginActivity.class));
		// Starts with 2, so it is not a mobile number and the SMS request is refused.
		type(login, R.id.phone_number, "23900001111");
		click(login, R.id.abtain_msg);
		assertEquals(login.getString(R.string.quick_login_no_phone), ShadowToast.getTextOfLatestToast());
		type(login, R.id.phone_number, newPhone());
		// Quick login without a code.
		click(login, R.id.btn_login_quick);
		assertEquals(login.getString(R.string.quick_no_password_msg), ShadowToast.getTextOfLatestToast());

		FindPassword find = TestShop.start(new Intent(app(), FindPassword.class));
		// An unknown name with a made-up captcha fails verification at once.
		type(find, R.id.find_user_name, "nobody");
		type(find, R.id.verification_code, "1234");
		click(find, R.id.find_btn_next);
		assertEquals("验证未通过", ShadowToast.getTextOfLatestToast());

		FindPasswordItem item = TestShop.start(intent(FindPasswordItem.class, extras("phone", newPhone(), "verify", "1")));
		type(item, R.id.new_password_text, "12345");
		type(item, R.id.confirm_new_password, "12345");
		click(item, R.id.find_btn_submit);
		assertEquals(item.getString(R.string.login_short_password_msg), ShadowToast.getTextOfLatestToast());
		type(item, R.id.new_password_text, "secret1");
		type(item, R.id.confirm_new_password, "secret2");
		click(item, R.id.find_btn_submit);
		assertEquals(item.getString(R.string.login_no_register_msg), ShadowToast.getTextOfLatestToast());

		SetPayPwdActivity set = TestShop.start(intent(SetPayPwdActivity.class, extras("type", "1")));
		// Five characters are too short for a pay password as well.
		type(set, R.id.et_set_pay_pwd, "12345");
		type(set, R.id.et_set_repeat_pay_pwd, "12345");
		click(set, R.id.btn_submit_set);
		assertEquals("您的支付密码太短了", ShadowToast.getTextOfLatestToast());

		UpdateVerifyActivity verify = TestShop.start(intent(UpdateVerifyActivity.class, extras("type", "1", "phone", newPhone())));
		// A code of only spaces counts as empty.
		type(verify, R.id.et_update_input_authcode, "   ");
		click(verify, R.id.btn_update_next);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

		BindingInformationActivity email = TestShop.start(intent(BindingInformationActivity.class, extras("type", "1")));
		// Without an @ this is not an email.
		type(email, R.id.et_bindingemail_email, "mail.example");
		click(email, R.id.btn_bindingemail_ok);
		assertEquals("您输入的邮箱不正确", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void isLoggedInNeedsLoginFlagUsernameAndAuthcode() {
		// Needs no server: only stored values are set and read.
		AppHelper helper = GalsarelApplicaption.getInstance().getConfigManager();
		prefs().putString("login", "1");
		prefs().putString("username", "13900000000");
		prefs().putString("uid", "10001");
		prefs().putString("authcode", "a1");
		// isLoggedIn also changes the store: an empty authcode makes it clear uid, and login "0"
		// makes it clear the authcode.
		assertTrue(helper.isLoggedIn());
		assertEquals("10001", prefs().getString("uid"));

		prefs().putString("authcode", "");
		assertFalse(helper.isLoggedIn());
		assertEquals("", prefs().getString("uid"));

		prefs().putString("authcode", "a1");
		prefs().putString("login", "0");
		assertFalse(helper.isLoggedIn());
		assertEquals("", prefs().getString("authcode"));
	}

	@Test
	public void refusedAuthcodeCaptchaAndSmsCodeShowTheServerMessage() throws Exception {
		signedIn();
		// The server refuses the stale authcode, and its re-login message is shown as a toast.
		prefs().putString("authcode", "stale");
		SetPayPwdActivity set = TestShop.start(intent(SetPayPwdActivity.class, extras("type", "1")));
		type(set, R.id.et_set_pay_pwd, "pay123");
		type(set, R.id.et_set_repeat_pay_pwd, "pay123");
		click(set, R.id.btn_submit_set);
		awaitToast("登录已失效，请重新登录");

		// Signing out first makes the captcha and SMS checks run for a logged-out user.
		GalsarelApplicaption.getInstance().getConfigManager().clearLoginInfo();
		String phone = newPhone();
		signUp(phone);
		FindPassword find = TestShop.start(new Intent(app(), FindPassword.class));
		type(find, R.id.find_user_name, phone);
		// With a registered phone, the wrong captcha "x" brings the expired-code message instead
		// of the local "验证未通过".
		type(find, R.id.verification_code, "x");
		click(find, R.id.find_btn_next);
		awaitToast("验证码错误或已过期");

		FindPasswordItem item = TestShop.start(intent(FindPasswordItem.class, extras("phone", phone, "verify", "1")));
		type(item, R.id.verification_code, "x");
		click(item, R.id.find_btn_next_type);
		awaitToast("验证码错误或已过期");
		// A refused SMS code keeps the new-password section hidden.
		assertEquals(View.GONE, item.findViewById(R.id.find_item_new_pas).getVisibility());
	}
}
