/*
 * Places an order end to end and checks that the address chosen at checkout is the one the server
 * records. Two addresses are added through the API, the second as default, then the cart is
 * emptied and one item added for the session. The cart tab's activity is started from the main
 * screen's tab spec and its bridge opens checkout, where the default address heads the group and
 * the other is its single child. Tapping the child swaps them, and after payment and submit the
 * server's order detail names the tapped recipient.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.emptyCart;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.session;
import static com.galsarel.app.TestShop.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galsarel.app.config.AppConstants;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checkout's address chooser: the default address first, a tapped one goes with the order. */
@RunWith(RobolectricTestRunner.class)
public class AddressChooserTest {

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	/**
	 * Group and child rows both use the user_name id, so one reader serves both.
	 */
	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.user_name)).getText().toString();
	}

	@Test
	public void defaultAddressFirstAndTheTappedOneGoesWithTheOrder() throws Exception {
		JSONObject login = signIn("13990200001");
		String uid = login.getString("uid"), authcode = login.getString("authcode");
		post("/app/user/add/address.json", "uid", uid, "authcode", authcode, "name", "李雷", "cellphone", "13912345678",
				"province", "2", "city", "3", "district", "4", "address", "东四十条1号", "harvest_time", "1");
		post("/app/user/add/address.json", "uid", uid, "authcode", authcode, "name", "韩梅", "cellphone", "13987654321",
				"province", "2", "city", "3", "district", "5", "address", "西单2号", "harvest_time", "1", "is_default", "1");
		// Emptying first leaves only the item added next; the cart is keyed by session() rather
		// than uid.
		emptyCart(uid, authcode);
		post("/app/add/cart.json", "session_id", session(), "goods_id", "2", "goods_number", "1");

		// checkout as the cart tab's "go to checkout" opens it
		Application app = RuntimeEnvironment.getApplication();
		GalsarelActivity main = TestShop.start(new Intent(app, GalsarelActivity.class));
		// The tab's content intent is taken from the spec for tabKeys[2] and started as its own
		// activity.
		ShopCartActivity cart = TestShop.start(shadowOf(shadowOf(main.tabHost).getSpecByTag(
				AppConstants.tabKeys[2])).getContentAsIntent());
		// The goClearing link makes the cart start ClearingActivity, which is then started from
		// the recorded intent.
		cart.jsBridge.openWebviewItem("galsarel://goClearing", 10);
		ClearingActivity clearing = TestShop.start(TestShop.nextStarted(cart));
		// Addresses load asynchronously, so the test waits for the single address group.
		TestShop.await(() -> clearing.goodsAdapter.getGroupCount() == 1);
		assertEquals("韩梅", name(clearing.goodsAdapter.getGroupView(0, false, null, clearing.goodsListView)));
		assertEquals(1, clearing.goodsAdapter.getChildrenCount(0));

		clearing.goodsListView.expandGroup(0);
		View child = clearing.goodsAdapter.getChildView(0, 0, true, null, clearing.goodsListView);
		assertEquals("李雷", name(child));
		// In the flat list the expanded group header is position 0, so its first child is position
		// 1, passed with id 0.
		clearing.goodsListView.performItemClick(child, 1, 0);
		assertEquals("李雷", name(clearing.goodsAdapter.getGroupView(0, false, null, clearing.goodsListView)));
		assertEquals("韩梅", name(clearing.goodsAdapter.getChildView(0, 0, true, null, clearing.goodsListView)));

		clearing.findViewById(R.id.zhifubao_layout).performClick();
		clearing.findViewById(R.id.clearing_subming_btn).performClick();
		TestShop.await(clearing::isFinishing);
		// A fresh user has only this order with status "0", so the first entry is the one just
		// placed.
		String orderId = post("/app/user/orders.json", "uid", uid, "authcode", authcode, "order_status", "0", "page", "1",
				"pagesize", "9").getJSONObject("data").getJSONArray("orders").getJSONObject(0).getString("id");
		assertEquals("李雷", post("/app/user/order/detail.json", "uid", uid, "authcode", authcode, "orderid", orderId)
				.getJSONObject("data").getJSONObject("distribution").getString("username"));
	}
}
