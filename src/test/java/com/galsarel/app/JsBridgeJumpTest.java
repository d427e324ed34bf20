/*
 * Tests call the application's JsBridgeJump.jumpHome directly, from a bare activity, with a JSON
 * message and a source name. They then check which screen was started and with which extras, or
 * which dialog or toast appeared. The source name changes the result: search keywords are appended
 * only for HomeFragment, and the cart list opens only for GoodsDetails and GoodsLists. Login state
 * comes from signIn, and cart and checkout amounts come from the shared test server.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.device;
import static com.galsarel.app.TestShop.emptyCart;
import static com.galsarel.app.TestShop.idle;
import static com.galsarel.app.TestShop.newPhone;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.prefs;
import static com.galsarel.app.TestShop.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galsarel.app.publicmsg.JsBridgeJump;
import com.galsarel.applipaction.GalsarelApplicaption;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of JsBridgeJump's targets: each opens the screen it names with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJumpTest {

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	/** A new user signed in on the phone, as the login screen leaves it. */
	static void signIn() throws Exception {
		// Registers a new phone and signs it in, leaving the stored session that the buy targets
		// and HomeV2Test's removal dialog need.
		TestShop.signIn(newPhone("1399022"));
	}

	private static Activity page() {
		// device() is called before each bare activity is set up to serve as the jump's origin.
		device();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static JsBridgeJump jump() {
		return GalsarelApplicaption.getInstance().getJsBridgeJump();
	}

	/**
	 * Builds a flat JSON object from alternating keys and values; a trailing key without a value
	 * is skipped by the i + 1 bound. ("target","goLogin","href","1") gives
	 * {"target":"goLogin","href":"1"}.
	 */
	private static String message(String... pairs) throws Exception {
		JSONObject json = new JSONObject();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			json.put(pairs[i], pairs[i + 1]);
		}
		return json.toString();
	}

	private static Intent next(Activity from) {
		// Runs posted work first, so a start queued by the jump is recorded; the result is null
		// when nothing started.
		idle();
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void goodsTargetsOpenTheWebScreensWithTheLinkTheyParse() throws Exception {
		Activity page = page();
		jump().jumpHome(page, message("target", "showGoodsList", "href", "showGoodsList?catId=1&catName=%E8%85%95%E8%A1%A8"), "home");
		Intent list = next(page);
		assertEquals(GoodsList.class.getName(), list.getComponent().getClassName());
		GoodsList goodsList = TestShop.start(list);
		String listUrl = shadowOf(goodsList.webView).getLastLoadedUrl();
		// GoodsList keeps the href's query as given, still percent-encoded, after the goods_list
		// page and "?".
		assertTrue(listUrl, listUrl.startsWith(GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list")
				+ "?catId=1&catName=%E8%85%95%E8%A1%A8&"));

		jump().jumpHome(page, message("target", "showGoods", "href",
				"showGoods?goodsid=3&goodsname=%E8%85%95%E8%A1%A8&wximg=i&wxurl=u&summary=s"), "home");
		Intent goods = next(page);
		assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
		GoodsDetail detail = TestShop.start(goods);
		String goodsUrl = shadowOf(detail.webView).getLastLoadedUrl();
		// GoodsDetail renames goodsid to goodsId and goodsname to goodsName, and decodes the
		// percent-encoded name.
		assertTrue(goodsUrl, goodsUrl.startsWith(GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods")
				+ "?goodsId=3&goodsName=腕表&"));

		// With source HomeFragment and keyword 表, the keyword is appended as "&q=表" to the href of
		// both searchTimeline and showGoods.
		jump().jumpHome(page, message("target", "searchTimeline", "href", "showGoodsList?k=w"), "HomeFragment", "表");
		assertEquals("showGoodsList?k=w&q=表", next(page).getStringExtra("curl"));
		jump().jumpHome(page, message("target", "showGoods", "href", "showGoods?goodsid=3&goodsname=a&wximg=i&wxurl=u"),
				"HomeFragment", "表");
		assertEquals("showGoods?goodsid=3&goodsname=a&wximg=i&wxurl=u&q=表", next(page).getStringExtra("curl"));

		// without href the message is dropped; goLogin opens login only for href "1"
		jump().jumpHome(page, message("target", "showGoodsList"), "home");
		// One null check covers both calls: a message without href and goLogin with href "0" must
		// each start nothing.
		jump().jumpHome(page, message("target", "goLogin", "href", "0"), "home");
		assertNull(next(page));
		jump().jumpHome(page, message("target", "goLogin", "href", "1"), "home");
		assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());
	}

	@Test
	public void cartListOpensOnlyForTheNativeGoodsScreens() throws Exception {
		Activity page = page();
		String cart = message("target", "showCartList", "href", "https://h5.store.example/v2/cart.php?t=1");
		jump().jumpHome(page, cart, "home");
		// From home and HomeFragment the cart message starts nothing; only the goods screens open
		// ShopCartActivity.
		jump().jumpHome(page, cart, "HomeFragment");
		assertNull(next(page));
		jump().jumpHome(page, cart, "GoodsDetails");
		assertEquals(ShopCartActivity.class.getName(), next(page).getComponent().getClassName());
		jump().jumpHome(page, cart, "GoodsLists");
		assertEquals(ShopCartActivity.class.getName(), next(page).getComponent().getClassName());
	}

	@Test
	public void buyTargetsAskLoginThenOpenCheckoutWithItsReply() throws Exception {
		Activity page = page();
		String buyNow = message("target", "buyNow", "href", "", "goodsid", "3", "isfast", "1");
		// While no one is signed in, buyNow opens login instead of checkout.
		jump().jumpHome(page, buyNow, "GoodsDetails");
		assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());

		signIn();
		// A buyNow message without goodsid starts nothing, even when signed in.
		jump().jumpHome(page, message("target", "buyNow", "href", "", "isfast", "1"), "GoodsDetails");
		assertNull(next(page));
		jump().jumpHome(page, buyNow, "GoodsDetails");
		Intent checkout = TestShop.nextStarted(page);
		assertEquals(ClearingActivity.class.getName(), checkout.getComponent().getClassName());
		// A fast buy marks checkout with source "first"; the 899.00 total comes from the test
		// server.
		assertEquals("first", checkout.getStringExtra("source"));
		ClearingActivity fast = TestShop.start(checkout);
		assertEquals("899.00", ((TextView) fast.findViewById(R.id.tv_clearing_goods_money)).getText().toString());

		String cartBuy = message("target", "cartBuy", "href", "", "dataid", "0", "datavalue", "0");
		// Emptying the cart first makes cartBuy show a toast only. After two of goods 5 are added,
		// it opens checkout with no source extra and a total of 1198.00.
		emptyCart(prefs().getString("uid"), prefs().getString("authcode"));
		jump().jumpHome(page, cartBuy, "home");
		assertEquals("购物车暂无商品", TestShop.await(ShadowToast::getTextOfLatestToast));
		post("/app/add/cart.json", "session_id", session(), "goods_id", "5", "goods_number", "2");
		jump().jumpHome(page, cartBuy, "home");
		Intent whole = TestShop.nextStarted(page);
		assertNull(whole.getStringExtra("source"));
		ClearingActivity cart = TestShop.start(whole);
		assertEquals("1198.00", ((TextView) cart.findViewById(R.id.tv_clearing_goods_money)).getText().toString());
	}

	@Test
	public void phoneToastAndUpdateTargets() throws Exception {
		// Registers an app for ACTION_CALL on tel, so the dial intent resolves and is recorded.
		TestShop.phoneApp(Intent.ACTION_CALL, "tel", null);
		Activity page = page();
		jump().jumpHome(page, message("target", "callTelephone", "href", "", "tel", "400-000-0000"), "GoodsDetails");
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call.isShowing());
		assertEquals("400-000-0000", ((TextView) call.findViewById(R.id.dialog_customers_phone)).getText().toString());
		// customers_comfirm closes the dialog without a call. customers_dialog_cancel is the
		// button that starts ACTION_CALL with tel: and the number.
		call.findViewById(R.id.customers_comfirm).performClick();
		assertFalse(call.isShowing());
		assertNull(next(page));
		jump().jumpHome(page, message("target", "callTelephone", "href", "", "tel", "400-000-0000"), "GoodsDetails");
		ShadowDialog.getLatestDialog().findViewById(R.id.customers_dialog_cancel).performClick();
		Intent dial = next(page);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());

		jump().jumpHome(page, message("target", "toastMsg", "href", "", "message", "已加入"), "home");
		assertEquals("已加入", ShadowToast.getTextOfLatestToast());

		// An update message offering version "1" shows the already-latest toast, not the offer
		// dialog that HomeV2Test gets with version 2.
		jump().jumpHome(page, new JSONObject().put("target", "updateVersion").put("href", "")
				.put("android", new JSONObject(message("msg", "m", "url", "u", "info", "i", "name", "n", "version", "1")))
				.toString(), "home");
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
	}
}
