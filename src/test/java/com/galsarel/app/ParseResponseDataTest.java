/*
 * Drives ParseResponseData the way screens do: each call is handed a Handler, and the test waits
 * for the one Message posted back, checking its what code and obj. The Screen handler copies each
 * delivered message into a list. Its next() waits through TestShop.await for a message past the
 * count seen at the call, so each request is followed by exactly one next() to stay in step. The
 * application's preferences (authcode, login, username) carry state between calls. The second test
 * reads the authcode left by register and puts it back after spoiling it.
 */
package com.galsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galsarel.app.api.ParseResponseData;
import com.galsarel.app.bean.AddressBeans;
import com.galsarel.app.bean.CartResult;
import com.galsarel.app.bean.GoodsDetailBean;
import com.galsarel.app.utils.GalsarelSharedPreference;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The second server layer (api/ParseResponseData) against the stand-in, called as its screens call it. */
@RunWith(RobolectricTestRunner.class)
public class ParseResponseDataTest {

	/** What a screen's Handler receives: what and obj of each message. */
	private static final class Screen extends Handler {
		/**
		 * Copies in arrival order; next() indexes by the size before the call, so an earlier
		 * message is never returned twice.
		 */
		final List<Message> received = new ArrayList<Message>();

		Screen() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// Message.obtain copies what and obj, because the looper recycles the original once
			// handleMessage returns and its fields would be cleared.
			received.add(Message.obtain(msg));
		}

		/** Waits for the next message and returns it. */
		Message next() throws Exception {
			// Snapshot before waiting: with one message already received, count is 1 and the
			// callable yields null until received.get(1) exists.
			final int count = received.size();
			return TestShop.await(new Callable<Message>() {
				@Override
				public Message call() {
					return received.size() > count ? received.get(count) : null;
				}
			});
		}
	}

	@BeforeClass
	public static void server() {
		// Starts TestShop's server before any request of this class is made.
		TestShop.server();
	}

	private static ParseResponseData api() {
		return GalsarelApplicaption.getInstance().getParseResponseData();
	}

	private static GalsarelSharedPreference prefs() {
		return GalsarelApplicaption.getInstance().getGalsarelSharedPreference();
	}

	/** Registers phone with password (code before password, as the register screen passes them). */
	private static void register(Screen screen, String phone, String password) throws Exception {
		// Type "1" asks for a registration code; 220 says it was sent, and lastCode reads back the
		// code the server issued for that phone.
		api().requestVerifyCode(screen, "1", phone);
		assertEquals(220, screen.next().what);
		// Arguments in the register screen's order: phone, code, an empty field, then password;
		// 201 is success.
		api().register(screen, phone, TestShop.server().lastCode(phone), "", password);
		assertEquals(201, screen.next().what);
		// No password is kept in preferences after registering.
		assertEquals("", prefs().read("password"));
	}

	@Test
	public void registerLoginAndAddressListAsTheScreensDo() throws Exception {
		Screen screen = new Screen();
		register(screen, "13800000101", "secret1");
		// Emptying the authcode means the length check below can only pass if getLogin wrote a new
		// one.
		prefs().write("authcode", "");

		// getLogin takes the credentials before the handler, unlike the other calls; 200 means it
		// stored login "1" and the username, again without the password.
		api().getLogin("13800000101", "secret1", screen);
		assertEquals(200, screen.next().what);
		assertEquals("1", prefs().read("login"));
		assertEquals("", prefs().read("password"));
		assertEquals("13800000101", prefs().read("username"));
		assertTrue(prefs().read("authcode").length() > 0);

		Map<String, Object> address = new HashMap<String, Object>();
		address.put("name", "张三");
		address.put("cellphone", "13800000101");
		address.put("country", "1");
		address.put("province", "2");
		address.put("city", "3");
		address.put("district", "4");
		address.put("harvest_time", "1");
		address.put("type", "1");
		address.put("address", "长安街1号");
		address.put("idname", "");
		address.put("idno", "");
		// addAdress puts the new address id into the map it was given, which the list check below
		// compares against.
		api().addAdress(screen, address);
		Message added = screen.next();
		assertEquals(207, added.what);
		assertNotNull(address.get("id"));

		// The list reply reuses 207, so a screen tells it from the add reply by obj, here a List
		// of AddressBeans.
		api().getAllAddressList(screen);
		Message list = screen.next();
		assertEquals(207, list.what);
		@SuppressWarnings("unchecked")
		List<AddressBeans> addresses = (List<AddressBeans>) list.obj;
		assertEquals(1, addresses.size());
		assertEquals(address.get("id"), addresses.get(0).getId());
		// getNewaddress joins four parts with two tab characters between each, the last being the
		// street as sent.
		assertEquals("北京\t\t北京市\t\t东城区\t\t长安街1号", addresses.get(0).getNewaddress());
		assertEquals("1", addresses.get(0).getType());
	}

	@Test
	public void refusalsReachTheScreenAsTheirErrorCodes() throws Exception {
		Screen screen = new Screen();
		register(screen, "13800000102", "secret1");

		// an outdated authcode: the profile answers with the server's message
		String authcode = prefs().read("authcode");
		// An authcode the server does not know makes getUsers answer 102 with the server's message
		// text as obj.
		prefs().write("authcode", "0000");
		api().getUsers(screen);
		Message profile = screen.next();
		assertEquals(102, profile.what);
		assertEquals("登录已失效，请重新登录", profile.obj);
		// Restored so the remaining calls act as the registered user; 202 then carries the profile
		// as a JSONObject.
		prefs().write("authcode", authcode);
		api().getUsers(screen);
		Message user = screen.next();
		assertEquals(202, user.what);
		assertEquals("13800000102", ((JSONObject) user.obj).getString("username"));

		// a wrong coupon code: 113 with the message; a good one once: 213 with the reply
		api().exchangeCoupon(screen, "NOSUCHCODE");
		// A refused exchange gives 113 with the server's message; success gives 213 with the reply
		// object, and exchanging the same code again is refused.
		Message refused = screen.next();
		assertEquals(113, refused.what);
		assertEquals("兑换码无效", refused.obj);
		api().exchangeCoupon(screen, "WELCOME10");
		Message exchanged = screen.next();
		assertEquals(213, exchanged.what);
		assertTrue(((JSONObject) exchanged.obj).getBoolean("result"));
		api().exchangeCoupon(screen, "WELCOME10");
		assertEquals(113, screen.next().what);

		// reset password: the code comes before the new password; a wrong code is refused
		api().requestVerifyCode(screen, "2", "13800000102");
		assertEquals(220, screen.next().what);
		String code = TestShop.server().lastCode("13800000102");
		// Picks a code sure to differ from the real one: 000000 if the sent code is 999999,
		// otherwise 999999; 105 is the refusal.
		api().resetPassword(screen, "13800000102", "999999".equals(code) ? "000000" : "999999", "newpass1");
		assertEquals(105, screen.next().what);
		api().resetPassword(screen, "13800000102", code, "newpass1");
		assertEquals(205, screen.next().what);
		// After the reset the old password gets 100, the login refusal, and the new one 200.
		api().getLogin("13800000102", "secret1", screen);
		assertEquals(100, screen.next().what);
		api().getLogin("13800000102", "newpass1", screen);
		assertEquals(200, screen.next().what);
	}

	@Test
	public void goodsPageCollectAndCartAsTheGoodsPageDoes() throws Exception {
		TestShop.device();
		Screen screen = new Screen();
		register(screen, "13800000103", "secret1");

		api().getGoodsDetail(screen, "1");
		Message detail = screen.next();
		// 253 carries a GoodsDetailBean; goods 1 starts uncollected and has spec groups, which the
		// cart item below needs.
		assertEquals(253, detail.what);
		GoodsDetailBean goods = (GoodsDetailBean) detail.obj;
		assertEquals("0", goods.getCollectFlag());
		assertTrue(goods.getSpec().hasSpecs());

		// the page sends its current state: not collected adds, collected removes
		api().collectGoods(screen, "1", "", Boolean.FALSE);
		assertEquals(254, screen.next().what);
		api().getGoodsDetail(screen, "1");
		assertEquals("1", ((GoodsDetailBean) screen.next().obj).getCollectFlag());
		api().collectGoods(screen, "1", "", Boolean.TRUE);
		assertEquals(254, screen.next().what);
		// Removing when no longer collected is refused with 154.
		api().collectGoods(screen, "1", "", Boolean.TRUE);
		assertEquals(154, screen.next().what);

		Map<String, String> item = new HashMap<String, String>();
		item.put("goodsid", "1");
		// The size is the id of the first value of the first spec group.
		item.put("size", goods.getSpec().getGroups().get(0).getValues().get(0).getId());
		item.put("goodsnumber", "1");
		item.put("isfast", "0");
		item.put("token", "");
		api().addToCart(screen, item);
		Message added = screen.next();
		// 136 carries a CartResult whose count is the detail's cartNumber plus this one item, e.g.
		// "2" before gives "3".
		assertEquals(136, added.what);
		CartResult cart = (CartResult) added.obj;
		assertEquals("0", cart.getIsFast());
		assertEquals(Integer.parseInt(goods.getCartNumber()) + 1, Integer.parseInt(cart.getCartCount()));
		// the lists' add (ServerApi, read by GoodsMessageHandler): a refused add is a failure
		GalsarelApplicaption.getInstance().getConnectionManager().addToCart(screen, "999999", "1", "");
		Message refused = screen.next();
		assertEquals(236, refused.what);
		assertEquals("商品不存在", refused.obj);
	}
}
