/*
 * Tests the money screens against the local shop server: the coupon and red-packet web pages
 * reached from my centre, integral, the wallet panel with its account shortcuts, and withdrawal
 * with its bank pickers. Each test signs in through the app's own requests with its own phone
 * number, so the integral, balances and bank cards seeded on the server for that uid do not mix
 * between tests. Private helpers act as the user or WebView would: tapping a my-centre row,
 * dragging to refresh, reporting a finished page, or opening a list dialog. Static app state
 * written by these screens is restored after each test.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.appSignIn;
import static com.galsarel.app.TestShop.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.config.AppConstants;
import com.galsarel.app.config.CacheLists;
import com.galsarel.app.dialog.ListDialog;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Coupons and red-packet pages, integral, wallet and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	@After
	public void reset() {
		// couponId and couponMoney are static and set by the coupon page's bridge call, so without
		// this reset a pick would survive into later tests.
		AppConstants.couponId = "0";
		AppConstants.couponMoney = "0";
		// The static activity list is cleared as well, so entries added during one test do not
		// carry over.
		CacheLists.activities.clear();
	}

	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Opens my centre and taps one of its rows. */
	private static Intent myCentreRow(int row) throws Exception {
		MyCenterActivity centre = TestShop.start(intent(MyCenterActivity.class));
		((ListView) centre.findViewById(R.id.lv_itemlist)).performItemClick(null, row, row);
		return TestShop.nextStarted(centre);
	}

	/** A finger drag up by 500 px, as pulling the page up to reload. */
	private static void pullUp(View view) {
		// All events share one down time; a first 30 px move comes before the long stroke, and in
		// total the finger goes from y 600 to y 100, 500 px up.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 570, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	/** The page finished loading, as the WebView reports it. */
	private static void pageFinished(WebView webView) {
		// Robolectric's WebView never loads a page, so the client's page-finished callback is
		// invoked by hand with the last loaded URL.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
	}

	private static String loaded(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	private static ListView picker(Activity activity, int opener) {
		activity.findViewById(opener).performClick();
		ListDialog dialog = (ListDialog) ShadowDialog.getLatestDialog();
		// The click shows a ListDialog; idling the looper for a second runs what the dialog posted
		// before its list is looked up.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return (ListView) dialog.findViewById(R.id.blend_dialog_nextview);
	}

	private static void assertStarted(Activity from, Class<?> type, String key, String value) throws Exception {
		// nextStarted waits on the looper, so starts that follow a background reply are caught
		// too; the extra must equal value exactly, null included.
		Intent next = TestShop.nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		assertEquals(value, next.getStringExtra(key));
	}

	@Test
	public void couponsPageFromMyCentreLoadsWithSessionTakesPickAndReloads() throws Exception {
		// Sign-in stores uid and authcode, and both must appear in the coupon page's query.
		String uid = appSignIn("13900120001");
		CouponsActivity coupons = TestShop.start(myCentreRow(4));
		String page = loaded(coupons.webView);
		String base = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("coupon");
		// The base must be non-empty so the check proves the configured coupon entry was used.
		assertTrue(page, !base.isEmpty() && page.startsWith(base + "?terminal=android"));
		assertTrue(page, page.contains("uid=" + uid) && page.contains("authcode=" + prefs().getString("authcode")));

		((JsBridge) shadowOf(coupons.webView).getJavascriptInterface("webitem")).getChoiceCoupon("7", "20");
		// Calling the page's "webitem" bridge as the page script would stores the chosen coupon's
		// id and amount in AppConstants.
		assertEquals("7", AppConstants.couponId);
		assertEquals("20", AppConstants.couponMoney);

		// Once loading finishes the screen runs a javascript: URL, which becomes the last loaded
		// one; the pull must then load the original page URL again.
		pageFinished(coupons.webView);
		assertTrue(loaded(coupons.webView).startsWith("javascript:"));
		pullUp(coupons.refreshLayout);
		assertEquals(page, loaded(coupons.webView));
	}

	@Test
	public void redPacketPagesLoadBonusPageAndReloadOnEveryPull() throws Exception {
		String uid = appSignIn("13900120002");
		// The bonus entry is read only after a full launch through the splash, which loads the
		// app's config.
		TestShop.launch();
		String base = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("bonus");
		assertFalse(base.isEmpty());

		Myhongbaoactivity packets = TestShop.start(myCentreRow(5));
		String page = loaded(packets.webView);
		assertTrue(page, page.startsWith(base + "?terminal=android") && page.contains("uid=" + uid));
		// Two rounds show the reload is not a one-off: each pull after a page-finished callback
		// loads the same URL again.
		for (int pull = 0; pull < 2; pull++) {
			pageFinished(packets.webView);
			pullUp(packets.pullWebView);
			assertEquals("pull " + pull, page, loaded(packets.webView));
		}

		// The copy screen starts with no extras and must load exactly the same URL, uid and
		// authcode included.
		CopyOfMyhongbaoactivity copy = TestShop.start(intent(CopyOfMyhongbaoactivity.class));
		assertEquals(page, loaded(copy.webView));
	}

	@Test
	public void integralShowsTotalAndListAndOpensRules() throws Exception {
		String uid = appSignIn("13900120003");
		// Two records of 120 and 30 for this uid give a total of 150; the later record, 30, is
		// expected as the list's first row.
		TestShop.server().addIntegral(uid, 120, "订单1001确认收货");
		TestShop.server().addIntegral(uid, 30, "订单1002确认收货");
		IntegralActivity integral = TestShop.start(intent(IntegralActivity.class));
		// The list fills from a background request, so the test waits for both rows before reading
		// the total.
		TestShop.await(() -> integral.integralAdapter.getCount() == 2);
		assertEquals("150", integral.currentIntegralText.getText().toString());
		View first = integral.integralAdapter.getView(0, null, null);
		assertEquals("30", ((TextView) first.findViewById(R.id.tv_gave_integral)).getText().toString());
		assertEquals("订单1002确认收货", ((TextView) first.findViewById(R.id.integral_method)).getText().toString());

		integral.findViewById(R.id.tv_integral_use).performClick();
		// The rules link uses type "4"; the wallet's help link below uses type "3" on the same
		// screen.
		assertStarted(integral, AboutAndContactActivity.class, "type", "4");
	}

	@Test
	public void walletShowsBalancesAndOpensAccountScreensAndCash() throws Exception {
		String uid = appSignIn("13900120004");
		// Balances are seeded as strings and must appear unchanged: usable 80.00, withdrawal
		// 20.00, total 100.00.
		TestShop.server().setWallet(uid, "80.00", "20.00", "100.00");
		YanaWalletActivity wallet = TestShop.start(intent(YanaWalletActivity.class));
		// Opening the wallet right after this sign-in first starts SetPayPwdActivity with type
		// "1", before the balances arrive.
		assertStarted(wallet, SetPayPwdActivity.class, "type", "1");
		TestShop.await(() -> "80.00".equals(wallet.usableBalanceView.getText().toString()));
		assertEquals("20.00", wallet.withdrawalView.getText().toString());
		assertEquals("100.00", wallet.walletBalanceView.getText().toString());

		wallet.findViewById(R.id.btn_alter_pwd).performClick();
		Intent change = TestShop.nextStarted(wallet);
		assertEquals(UpdateVerifyActivity.class.getName(), change.getComponent().getClassName());
		assertEquals("1", change.getStringExtra("type"));
		// The change-password shortcut passes the signed-in phone number with type "1"; the
		// started screen is then built to check it opens with these extras.
		assertEquals("13900120004", change.getStringExtra("phone"));
		TestShop.start(change);
		wallet.findViewById(R.id.btn_alter_binding).performClick();
		assertStarted(wallet, UpdateVerifyActivity.class, "type", "2");
		wallet.findViewById(R.id.tv_what_yanawallet).performClick();
		assertStarted(wallet, AboutAndContactActivity.class, "type", "3");
		wallet.findViewById(R.id.btn_cash).performClick();
		// The cash button hands the usable balance shown on screen to the withdrawal screen under
		// "usable".
		assertStarted(wallet, WithDrawCashActivity.class, "usable", "80.00");
	}

	@Test
	public void withdrawalPicksBankAndBoundCardAndForgotPassword() throws Exception {
		String uid = appSignIn("13900120005");
		TestShop.server().addBankCard(uid, "张三", "6222000011112222", "招商银行", "招商银行北京分行");
		Intent cash = intent(WithDrawCashActivity.class).putExtra("usable", "80.00");
		WithDrawCashActivity withdraw = TestShop.start(cash);
		// The amount hint is built from the "usable" extra.
		assertEquals("最多80.00元", ((TextView) withdraw.findViewById(R.id.et_cash_money)).getHint().toString());
		// The full bank list and the user's saved cards arrive by separate background requests, so
		// the pickers open only once both are set.
		TestShop.await(() -> withdraw.bankNames != null && withdraw.bankInfos != null);

		// Row 1 of the full bank list sets only the bank name; row 0 of the saved cards then fills
		// name, branch, number and holder from that card.
		picker(withdraw, R.id.tv_withdraw_bank).performItemClick(null, 1, 1);
		assertEquals("中国建设银行", withdraw.bankText.getText().toString());
		picker(withdraw, R.id.btn_already_bank).performItemClick(null, 0, 0);
		assertEquals("招商银行", withdraw.bankText.getText().toString());
		assertEquals("招商银行北京分行", withdraw.bankDetailEdit.getText().toString());
		assertEquals("6222000011112222", withdraw.bankNumberEdit.getText().toString());
		assertEquals("张三", withdraw.accountNameEdit.getText().toString());

		withdraw.findViewById(R.id.tv_remember_pay_pwd).performClick();
		// Forgot password leads to the same verify screen, with type "1", as the wallet's
		// change-password button.
		Intent forgot = TestShop.nextStarted(withdraw);
		assertEquals(UpdateVerifyActivity.class.getName(), forgot.getComponent().getClassName());
		assertEquals("1", forgot.getStringExtra("type"));
	}

	@Test
	public void walletPanelFollowsBoundPhone() throws Exception {
		// Keeps the last binding intent so the binding screen is built once after the loop.
		Intent bind = null;
		// null, empty, "0" and "2" all count as unbound: the phone panel shows, the password panel
		// hides, and nothing starts by itself.
		for (String unbound : new String[] {null, "", "0", "2"}) {
			prefs().putString("bindphone", unbound);
			// paypasswd stays "0" so only bindphone varies in this loop.
			prefs().putString("paypasswd", "0");
			YanaWalletActivity wallet = TestShop.start(intent(YanaWalletActivity.class));
			assertEquals(unbound, View.VISIBLE, wallet.findViewById(R.id.linear_phone).getVisibility());
			assertEquals(unbound, View.GONE, wallet.findViewById(R.id.linear_pwd).getVisibility());
			assertNull(shadowOf(wallet).getNextStartedActivity());
			wallet.findViewById(R.id.btn_binding_phone).performClick();
			bind = TestShop.nextStarted(wallet);
			assertEquals(BindingInformationActivity.class.getName(), bind.getComponent().getClassName());
			assertEquals("2", bind.getStringExtra("type"));
		}
		assertNotNull(TestShop.start(bind).findViewById(R.id.et_bindingphone_phone_number));

		// With bindphone "1", paypasswd values "1" and "" both show the password panel and start
		// nothing by themselves.
		prefs().putString("bindphone", "1");
		for (String payPassword : new String[] {"1", ""}) {
			prefs().putString("paypasswd", payPassword);
			YanaWalletActivity wallet = TestShop.start(intent(YanaWalletActivity.class));
			assertEquals(View.GONE, wallet.findViewById(R.id.linear_phone).getVisibility());
			assertEquals(View.VISIBLE, wallet.findViewById(R.id.linear_pwd).getVisibility());
			assertNull(payPassword, shadowOf(wallet).getNextStartedActivity());
		}
	}

	@Test
	public void integralTotalIsZeroWhenEmptyAndRefusalIsShown() throws Exception {
		appSignIn("13900120006");
		IntegralActivity integral = TestShop.start(intent(IntegralActivity.class));
		// A fresh number has no integral records, so the total reads "0" and the list stays empty.
		TestShop.await(() -> "0".equals(integral.currentIntegralText.getText().toString()));
		assertEquals(0, integral.integralAdapter.getCount());

		// An authcode the server does not accept makes the integral request fail, and the refusal
		// surfaces as a toast with this text.
		prefs().putString("authcode", "outdated");
		TestShop.start(intent(IntegralActivity.class));
		assertEquals("登录已失效，请重新登录", TestShop.await(ShadowToast::getTextOfLatestToast));
	}

	@Test
	public void bankPickersListAllBanksAndTheUsersCardsInOrder() throws Exception {
		String uid = appSignIn("13900120007");
		TestShop.server().addBankCard(uid, "李四", "6225000011110001", "中国银行", "中国银行上海分行");
		TestShop.server().addBankCard(uid, "李四", "6225000011110002", "中国农业银行", "中国农业银行杭州分行");
		WithDrawCashActivity withdraw = TestShop.start(intent(WithDrawCashActivity.class).putExtra("usable", "0.00"));
		TestShop.await(() -> withdraw.bankNames != null && withdraw.bankInfos != null);

		// The full bank list has five entries, while the card picker lists the saved cards in the
		// order they were added.
		assertEquals(5, picker(withdraw, R.id.tv_withdraw_bank).getAdapter().getCount());
		ListView cards = picker(withdraw, R.id.btn_already_bank);
		assertEquals(2, cards.getAdapter().getCount());
		assertEquals("中国银行", cards.getAdapter().getItem(0));
		// Picking the second card fills the form from that card, confirming row order follows the
		// server's.
		cards.performItemClick(null, 1, 1);
		assertEquals("中国农业银行", withdraw.bankText.getText().toString());
		assertEquals("6225000011110002", withdraw.bankNumberEdit.getText().toString());

		prefs().putString("authcode", "outdated");
		// Here the screen starts without a "usable" extra, and the stale authcode still yields the
		// refusal toast.
		TestShop.start(intent(WithDrawCashActivity.class));
		assertEquals("登录已失效，请重新登录", TestShop.await(ShadowToast::getTextOfLatestToast));
	}
}
