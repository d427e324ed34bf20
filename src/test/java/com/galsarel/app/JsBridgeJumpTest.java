package com.galsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.galsarel.app.jsbridge.PrefStore;
import com.galsarel.app.publicmsg.JsBridgeJump;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.MD5;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of JsBridgeJump's targets: each opens the screen it names with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJumpTest {

	private static int phones;

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	static JSONObject post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(TestShop.server().root() + path).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static PrefStore prefs() {
		return GalsarelApplicaption.getInstance().getSettingsStore();
	}

	/** A new user signed in on the phone, as the login screen leaves it. */
	static void signIn() throws Exception {
		String phone = "1399022" + String.format(Locale.ROOT, "%04d", ++phones);
		post("/shop/user/sendcode.json", "mobile", phone);
		JSONObject data = post("/shop/user/quicklogin.json", "mobile", phone).getJSONObject("data");
		prefs().putString("login", "1");
		prefs().putString("username", phone);
		prefs().putString("uid", data.getString("uid"));
		prefs().putString("authcode", data.getString("authcode"));
	}

	/** The phone the app runs on (an IMEI, as TestShop gives it). */
	static void phone() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	private static Activity page() {
		phone();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static JsBridgeJump jump() {
		return GalsarelApplicaption.getInstance().getJsBridgeJump();
	}

	private static String message(String... pairs) throws Exception {
		JSONObject json = new JSONObject();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			json.put(pairs[i], pairs[i + 1]);
		}
		return json.toString();
	}

	private static Intent next(Activity from) {
		HomeV2Test.idle();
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
		assertTrue(listUrl, listUrl.startsWith(GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list")
				+ "?catId=1&catName=%E8%85%95%E8%A1%A8&"));

		jump().jumpHome(page, message("target", "showGoods", "href",
				"showGoods?goodsid=3&goodsname=%E8%85%95%E8%A1%A8&wximg=i&wxurl=u&summary=s"), "home");
		Intent goods = next(page);
		assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
		GoodsDetail detail = TestShop.start(goods);
		String goodsUrl = shadowOf(detail.webView).getLastLoadedUrl();
		assertTrue(goodsUrl, goodsUrl.startsWith(GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods")
				+ "?goodsId=3&goodsName=腕表&"));

		jump().jumpHome(page, message("target", "searchTimeline", "href", "showGoodsList?k=w"), "HomeFragment", "表");
		assertEquals("showGoodsList?k=w&q=表", next(page).getStringExtra("curl"));
		jump().jumpHome(page, message("target", "showGoods", "href", "showGoods?goodsid=3&goodsname=a&wximg=i&wxurl=u"),
				"HomeFragment", "表");
		assertEquals("showGoods?goodsid=3&goodsname=a&wximg=i&wxurl=u&q=表", next(page).getStringExtra("curl"));

		// without href the message is dropped; goLogin opens login only for href "1"
		jump().jumpHome(page, message("target", "showGoodsList"), "home");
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
		jump().jumpHome(page, buyNow, "GoodsDetails");
		assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());

		signIn();
		jump().jumpHome(page, message("target", "buyNow", "href", "", "isfast", "1"), "GoodsDetails");
		assertNull(next(page));
		jump().jumpHome(page, buyNow, "GoodsDetails");
		Intent checkout = TestShop.nextStarted(page);
		assertEquals(ClearingActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("first", checkout.getStringExtra("source"));
		ClearingActivity fast = TestShop.start(checkout);
		assertEquals("899.00", ((TextView) fast.findViewById(R.id.tv_clearing_goods_money)).getText().toString());

		String cartBuy = message("target", "cartBuy", "href", "", "dataid", "0", "datavalue", "0");
		String session = new MD5().getMD5Str("860000000000001", 0, 32);
		JSONArray rows = post("/app/carts.json", "uid", prefs().getString("uid"), "authcode", prefs().getString("authcode"),
				"session_id", session).getJSONObject("data").getJSONArray("carts");
		for (int i = 0; i < rows.length(); i++) {
			post("/app/remove/cart.json", "session_id", session, "cartids", rows.getJSONObject(i).getString("recid"));
		}
		jump().jumpHome(page, cartBuy, "home");
		assertEquals("购物车暂无商品", TestShop.await(ShadowToast::getTextOfLatestToast));
		post("/app/add/cart.json", "session_id", session, "goods_id", "5", "goods_number", "2");
		jump().jumpHome(page, cartBuy, "home");
		Intent whole = TestShop.nextStarted(page);
		assertNull(whole.getStringExtra("source"));
		ClearingActivity cart = TestShop.start(whole);
		assertEquals("1198.00", ((TextView) cart.findViewById(R.id.tv_clearing_goods_money)).getText().toString());
	}

	@Test
	public void phoneToastAndUpdateTargets() throws Exception {
		Activity page = page();
		jump().jumpHome(page, message("target", "callTelephone", "href", "", "tel", "400-000-0000"), "GoodsDetails");
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call.isShowing());
		assertEquals("400-000-0000", ((TextView) call.findViewById(R.id.dialog_customers_phone)).getText().toString());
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

		jump().jumpHome(page, new JSONObject().put("target", "updateVersion").put("href", "")
				.put("android", new JSONObject(message("msg", "m", "url", "u", "info", "i", "name", "n", "version", "1")))
				.toString(), "home");
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
	}
}
