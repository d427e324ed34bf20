/*
 * Covers the cart tab, checkout and payment results under Robolectric, using TestShop's static
 * helpers to sign in phone users, fill carts and read orders from the server. Screens are reached
 * the same way the app reaches them: the main activity's tab spec gives the cart intent, the
 * cart's JS bridge reports the goClearing link, and the recorded intent starts ClearingActivity.
 * The Alipay, WeChat and UnionPay SDK classes expose static paid-for-test switches, and the coupon
 * fields in AppConstants are static, so unpaid resets all of them after each test. Outcomes are
 * read from toasts, dialogs, started intents and the orders the server then holds.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.awaitToast;
import static com.galsarel.app.TestShop.emptyCart;
import static com.galsarel.app.TestShop.newPhone;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.app.payment.signing.PayResult;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart tab, checkout, the four ways to pay and their results. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
		WXAPIFactory.setPaidForTest(false);
		PayActivity.setPaidForTest(false);
		AppConstants.couponId = "0";
		AppConstants.couponMoney = "0";
	}

	// ---------------------------------------------------------------- stand-in requests (setup only)

	/** A new user signed in on the phone, as the login screen leaves it: {uid, authcode}. */
	private static String[] signIn() throws Exception {
		// newPhone with a prefix gives a fresh number; the login reply's uid and authcode are
		// returned in that order.
		JSONObject data = TestShop.signIn(newPhone("1399009"));
		return new String[] {data.getString("uid"), data.getString("authcode")};
	}

	private static void addAddress(String[] user) throws Exception {
		post("/app/user/add/address.json", "uid", user[0], "authcode", user[1], "name", "王芳", "cellphone",
				"13912345678", "province", "2", "city", "3", "district", "4", "address", "东四十条1号", "harvest_time", "1");
	}

	/** The phone's cart holds exactly these goods (id, number pairs). */
	private static void cart(String[] user, String... goods) throws Exception {
		// The cart is emptied first so it holds exactly the listed goods; with no goods given it
		// ends empty.
		emptyCart(user[0], user[1]);
		for (int i = 0; i + 1 < goods.length; i += 2) {
			// Cart lines are keyed by the session id, not the uid.
			post("/app/add/cart.json", "session_id", session(), "goods_id", goods[i], "goods_number", goods[i + 1]);
		}
	}

	/**
	 * Reads the first order on the first page across all statuses, or returns null when the server
	 * refuses an empty page.
	 */
	private static JSONObject lastOrder(String[] user) throws Exception {
		JSONObject reply = post("/app/user/orders.json", "uid", user[0], "authcode", user[1], "order_status", "0",
				"page", "1", "pagesize", "9");
		// a page with no orders is refused
		return reply.getBoolean("result") ? reply.getJSONObject("data").getJSONArray("orders").getJSONObject(0) : null;
	}

	// ---------------------------------------------------------------- screens

	/** The cart tab as the main screen opens it. */
	private static ShopCartActivity cartTab() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GalsarelActivity main = TestShop.start(new Intent(app, GalsarelActivity.class));
		// The cart intent is taken from the TabHost spec keyed by the third tab key and started on
		// its own.
		return TestShop.start(shadowOf(shadowOf(main.tabHost).getSpecByTag(
				AppConstants.tabKeys[2])).getContentAsIntent());
	}

	/** The cart page's "go to checkout" link, as the page's bridge reports a tap. */
	private static Intent goClearing(ShopCartActivity cart) throws Exception {
		// Calls the bridge as the page's link would: signed out it starts the login screen, signed
		// in it starts checkout.
		cart.jsBridge.openWebviewItem("galsarel://goClearing", 10);
		return TestShop.nextStarted(cart);
	}

	/** Checkout opened from the cart, with the user's addresses loaded. */
	private static ClearingActivity checkout() throws Exception {
		ClearingActivity clearing = TestShop.start(goClearing(cartTab()));
		// The goods list fills only after loading, so submit must wait for it.
		TestShop.await(() -> clearing.goodsAdapter.getGroupCount() > 0);
		return clearing;
	}

	private static void pullDown(View view) {
		long now = SystemClock.uptimeMillis();
		// Down at y 0, moves to 200 and then 600, up at 600, 50 ms apart: a drag long enough for
		// the pull view to reload the page with the new login.
		float[] ys = {0, 200, 600, 600};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 10, ys[i], 0));
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the payment row first and then submit; the last row tapped decides how the order pays.
	 */
	private static void submit(ClearingActivity clearing, int payRow) {
		clearing.findViewById(payRow).performClick();
		clearing.findViewById(R.id.clearing_subming_btn).performClick();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void cartTabLoadsPageAndGoClearingOpensCheckoutAfterLogin() throws Exception {
		ShopCartActivity cart = cartTab();
		String page = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("cart");
		assertTrue(shadowOf(cart.webView).getLastLoadedUrl().startsWith(page + "?terminal=android"));

		Intent login = goClearing(cart);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The curl extra tells the login screen which action to resume after sign-in.
		assertEquals("goClearing", login.getStringExtra("curl"));

		String[] user = signIn();
		cart(user, "2", "1");
		pullDown(cart.pullWebView);
		// After the pull, the reloaded page URL carries the signed-in uid.
		assertTrue(shadowOf(cart.webView).getLastLoadedUrl().contains("uid=" + user[0]));
		Intent checkout = goClearing(cart);
		assertEquals(ClearingActivity.class.getName(), checkout.getComponent().getClassName());
		// The checkout intent carries the cart reply as JSON in its json extra.
		assertEquals("2", new JSONObject(checkout.getStringExtra("json")).getJSONObject("data").getJSONArray("carts")
				.getJSONObject(0).getJSONObject("goods").getString("goods_id"));
	}

	@Test
	public void checkoutShowsTotalsWithCouponAndSubmitsOrderPaidByAlipay() throws Exception {
		String[] user = signIn();
		addAddress(user);
		cart(user, "2", "1");
		JSONObject coupon = post("/plugins/bonus/app.shake.php", "uid", user[0], "authcode", user[1]).getJSONObject("data");
		int off = coupon.getInt("coupon_amount");
		ShopCartActivity cart = cartTab();
		// Stores the coupon id and amount that checkout reads later; unpaid resets them after the
		// test.
		cart.jsBridge.getChoiceCoupon(coupon.getString("coupon_id"), String.valueOf(off));
		ClearingActivity clearing = TestShop.start(goClearing(cart));
		TestShop.await(() -> clearing.goodsAdapter.getGroupCount() > 0);

		assertEquals("399.00", text(clearing, R.id.tv_clearing_goods_money));
		assertEquals("10.00", text(clearing, R.id.tv_clearing_goods_freight));
		assertEquals("-" + off, text(clearing, R.id.tv_clearing_goods_coupon));
		// Goods 2 at 399 plus 10 freight, less the coupon, rendered as a float; a coupon of 20
		// gives 389.0.
		assertEquals(String.valueOf(399f + 10 - off), text(clearing, R.id.tv_clearing_goods_amountpayable));

		submit(clearing, R.id.zhifubao_layout);
		// With PayTask's switch off, Alipay reports failure and checkout closes, yet the order
		// already exists with status 1 and the discounted price.
		assertEquals("支付失败", awaitToast());
		assertTrue(clearing.isFinishing());
		JSONObject order = lastOrder(user);
		// The server stores the price with two decimals, e.g. 389.00 for a coupon of 20.
		assertEquals(String.format(Locale.ROOT, "%.2f", 399.0 + 10 - off), order.getString("order_price"));
		assertEquals("1", order.getString("order_status"));

		PayTask.setPaidForTest(true);
		cart(user, "2", "1");
		submit(checkout(), R.id.zhifubao_layout);
		TestShop.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unionPayResultShowsDialogAndCountdownGoesHome() throws Exception {
		String[] user = signIn();
		addAddress(user);
		cart(user, "1", "1");
		PayActivity.setPaidForTest(true);
		ClearingActivity clearing = checkout();
		submit(clearing, R.id.unionpay_layout);

		// UnionPay opens its plugin with a tn that starts with TN and the order number, and
		// checkout stays open for the result.
		Intent pay = TestShop.nextStarted(clearing);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("tn").startsWith("TN" + lastOrder(user).getString("order_number")));
		assertFalse(clearing.isFinishing());
		// Builds the plugin activity so its result code and data can be delivered to checkout by
		// hand.
		Activity plugin = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		shadowOf(clearing).receiveResult(pay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());

		// The successful result shows a TipDialog; checkout then starts the main screen with type
		// 5, finishes, and the dialog is no longer shown.
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result instanceof TipDialog && result.isShowing());
		assertNotNull(result.findViewById(R.id.dialog_message_bottom_success));
		Intent home = TestShop.nextStarted(clearing);
		assertEquals(GalsarelActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("5", home.getStringExtra("type"));
		assertTrue(clearing.isFinishing());
		assertFalse(result.isShowing());
	}

	@Test
	public void weChatPayResultReachesCheckout() throws Exception {
		String[] user = signIn();
		addAddress(user);
		cart(user, "3", "1");
		// Built through a controller so newIntent can later deliver the WeChat entry intent to
		// this same instance.
		ActivityController<ClearingActivity> controller = Robolectric.buildActivity(ClearingActivity.class,
				goClearing(cartTab())).setup();
		ClearingActivity clearing = controller.get();
		TestShop.await(() -> clearing.goodsAdapter.getGroupCount() > 0);
		submit(clearing, R.id.weixin_layout);

		// Polls until the order exists and the last PayReq sent names it in its prepayId.
		TestShop.await(() -> {
			JSONObject order = lastOrder(user);
			Object req = WXAPIFactory.getLastSentReq();
			return order != null && req instanceof PayReq
					&& ((PayReq) req).prepayId.startsWith("TN" + order.getString("order_number"));
		});
		assertFalse(clearing.isFinishing());
		Intent entry = shadowOf(clearing).getNextStartedActivity();
		assertEquals("com.galsarel.app.wxapi.WXPayEntryActivity", entry.getComponent().getClassName());
		// Delivering the entry intent as a new intent brings up the result dialog, whose message
		// carries code -2.
		controller.newIntent(entry);
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertEquals(clearing.getString(R.string.pay_result_callback_msg, "-2"), shadowOf(result).getMessage());
		assertFalse(clearing.isFinishing());
		// Checkout finishes only once the positive button is tapped and the main looper has idled.
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestShop.idle();
		assertTrue(clearing.isFinishing());
	}

	@Test
	public void yijiPayOpensCashierPage() throws Exception {
		String[] user = signIn();
		addAddress(user);
		cart(user, "4", "1");
		ClearingActivity clearing = checkout();
		submit(clearing, R.id.yijifu_layout);

		Intent cashier = TestShop.nextStarted(clearing);
		assertEquals(SetWebview.class.getName(), cashier.getComponent().getClassName());
		// The cashier URL's tradeNo begins with TN and the order number, and checkout finishes as
		// it opens.
		assertTrue(cashier.getStringExtra("uri").startsWith("https://m.yiji.com/cashier/startPay.html?tradeNo=TN"
				+ lastOrder(user).getString("order_number")));
		assertTrue(clearing.isFinishing());
	}

	/** Goods detail's buy now: its getCarts(isfast "1", goodsid) reply, opened as GoodsDetailHandler opens it. */
	private static Intent buyNow(String[] user, String goodsId) throws Exception {
		// isfast 1 with a goodsid asks for a one-goods cart holding only that goods, not the whole
		// cart.
		JSONObject reply = post("/app/carts.json", "uid", user[0], "authcode", user[1], "session_id", session(),
				"pagesize", "100", "isfast", "1", "goodsid", goodsId);
		// The extras are set the way the goods detail screen sets them.
		return new Intent(RuntimeEnvironment.getApplication(), ClearingActivity.class).putExtra("source", "first")
				.putExtra("json", reply.toString());
	}

	private static String recid(Intent checkout) throws Exception {
		return new JSONObject(checkout.getStringExtra("json")).getJSONObject("data").getJSONArray("carts")
				.getJSONObject(0).getString("recid");
	}

	@Test
	public void buyNowCheckoutLeftDropsItsLineAndSubmittedPaysOnlyThatGoods() throws Exception {
		String[] user = signIn();
		addAddress(user);
		cart(user, "1", "1");
		Intent first = buyNow(user, "3");
		ClearingActivity left = TestShop.start(first);
		assertEquals("899.00", text(left, R.id.tv_clearing_goods_money));
		// Leaving with back must drop the buy-now line; the wait below repeats the buy-now request
		// until it returns a new recid.
		left.findViewById(R.id.common_title_back).performClick();
		assertTrue(left.isFinishing());
		Intent again = TestShop.await(() -> {
			Intent next = buyNow(user, "3");
			return recid(next).equals(recid(first)) ? null : next;
		});

		ClearingActivity clearing = TestShop.start(again);
		TestShop.await(() -> clearing.goodsAdapter.getGroupCount() > 0);
		submit(clearing, R.id.zhifubao_layout);
		assertEquals("支付失败", awaitToast());
		assertEquals("899.00", lastOrder(user).getString("order_price"));
		// Only the earlier cart line for goods 1 remains, and the order was priced for goods 3
		// alone.
		assertEquals(1, post("/app/carts.json", "uid", user[0], "authcode", user[1], "session_id", session())
				.getJSONObject("data").getJSONArray("carts").length());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void payableAddsFreightUnderFreeShippingAndSubtractsCoupon() throws Exception {
		String[] user = signIn();
		addAddress(user);
		cart(user, "1", "1");
		ClearingActivity free = checkout();
		assertEquals("免运费", text(free, R.id.tv_clearing_goods_freight));
		assertEquals("-0.0", text(free, R.id.tv_clearing_goods_coupon));
		// Goods 1 at 1299 ships free with no coupon, so the payable amount equals the price,
		// 1299.0.
		assertEquals("1299.0", text(free, R.id.tv_clearing_goods_amountpayable));

		cart(user, "4", "1");
		ShopCartActivity cart = cartTab();
		// Coupon amount 20 on goods 4: 259 plus 10.00 freight minus 20 gives 249.0.
		cart.jsBridge.getChoiceCoupon("0", "20");
		ClearingActivity paid = TestShop.start(goClearing(cart));
		assertEquals("10.00", text(paid, R.id.tv_clearing_goods_freight));
		assertEquals("-20", text(paid, R.id.tv_clearing_goods_coupon));
		assertEquals("249.0", text(paid, R.id.tv_clearing_goods_amountpayable));
	}

	@Test
	public void payResultReadsStatusAndEachStatusGivesItsToast() throws Exception {
		// PayResult reads the braced values after resultStatus= and result=; a missing key gives
		// an empty string.
		PayResult parsed = new PayResult("resultStatus={8000};memo={处理中};result={out_trade_no=\"1\"&total_fee=\"9\"}");
		assertEquals("8000", parsed.getResultStatus());
		assertEquals("out_trade_no=\"1\"&total_fee=\"9\"", parsed.getResult());
		PayResult empty = new PayResult("memo={}");
		assertEquals("", empty.getResultStatus());
		assertEquals("", empty.getResult());

		String[] user = signIn();
		addAddress(user);
		cart(user, "2", "1");
		ClearingActivity clearing = checkout();
		// 9000 and 8000 each have their own toast; 6001 and 4000 share the failure toast.
		String[][] statuses = {{"9000", "支付成功"}, {"8000", "支付结果确认中"}, {"6001", "支付失败"}, {"4000", "支付失败"}};
		for (String[] status : statuses) {
			ShadowToast.reset();
			// Sends the raw result string straight to the checkout handler, bypassing the SDK.
			clearing.handler.sendMessage(Message.obtain(null, 500, "resultStatus={" + status[0] + "};memo={};result={}"));
			assertEquals(status[1], awaitToast());
			// Every status, success or not, finishes checkout.
			assertTrue(clearing.isFinishing());
		}
	}

	@Test
	public void lastPaymentRowTappedIsHowTheOrderPays() throws Exception {
		String[] user = signIn();
		addAddress(user);
		cart(user, "5", "1");
		ClearingActivity clearing = checkout();
		// WeChat is tapped first and yijifu inside submit; the later tap wins, so the cashier page
		// opens and the order records yijifu.
		clearing.findViewById(R.id.weixin_layout).performClick();
		submit(clearing, R.id.yijifu_layout);

		assertEquals(SetWebview.class.getName(), TestShop.nextStarted(clearing).getComponent().getClassName());
		JSONObject detail = post("/app/user/order/detail.json", "uid", user[0], "authcode", user[1], "orderid",
				lastOrder(user).getString("")).getJSONObject("data");
		assertEquals("yijifu", detail.getString("payment_en"));
	}

	@Test
	public void emptyCartNoAddressAndRefusedAuthcodeStayPut() throws Exception {
		String[] user = signIn();
		// With no goods the cart is empty, so goClearing shows a toast and starts nothing.
		cart(user);
		ShopCartActivity cart = cartTab();
		cart.jsBridge.openWebviewItem("galsarel://goClearing", 10);
		assertEquals("购物车暂无商品", awaitToast());
		assertNull(shadowOf(cart).getNextStartedActivity());

		cart(user, "5", "1");
		Intent checkout = goClearing(cart);
		// Without an address, submit is refused with a toast and no order is created.
		submit(TestShop.start(checkout), R.id.zhifubao_layout);
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(lastOrder(user));

		addAddress(user);
		// The same checkout intent is started again after the address is added.
		ClearingActivity clearing = TestShop.start(checkout);
		TestShop.await(() -> clearing.goodsAdapter.getGroupCount() > 0);
		// Overwriting the stored authcode makes the server refuse the submit; checkout stays open
		// and no order is made.
		GalsarelApplicaption.getInstance().getSettingsStore().putString("authcode", "refused");
		submit(clearing, R.id.zhifubao_layout);
		TestShop.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(clearing.isFinishing());
		assertNull(lastOrder(user));

		ShadowToast.reset();
		// The cart's goClearing check also meets the refused authcode, shows the same toast and
		// opens nothing.
		cart.jsBridge.openWebviewItem("galsarel://goClearing", 10);
		assertEquals("登录已失效，请重新登录", awaitToast());
		assertNull(shadowOf(cart).getNextStartedActivity());
	}
}
