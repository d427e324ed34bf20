/*
 * Drives the gift-selection screen under Robolectric. Each test signs a fresh phone in, empties
 * its cart, adds one goods item, then opens GiftSelectActivity and polls until its list fills. The
 * first test reads the total, the banner and a tagged row, then checks that confirm finishes the
 * screen. The second checks an untagged row for a cheaper cart. It then overwrites the stored
 * authcode and expects the next screen to show its empty layout.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.emptyCart;
import static com.galsarel.app.TestShop.newPhone;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.session;
import static com.galsarel.app.TestShop.signIn;
import static com.galsarel.app.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galsarel.applipaction.GalsarelApplicaption;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gift selection: the full-give gifts of the phone's cart, the total, the empty case and confirm. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	/** A new user signed in on the phone (IMEI 860000000000001) whose cart holds only goods id x1. */
	private static void signInWithCart(String goodsId) throws Exception {
		// The cart is emptied before the add, so the totals asserted later reflect exactly one
		// unit of the given goods.
		JSONObject data = signIn(newPhone("1399010"));
		emptyCart(data.getString("uid"), data.getString("authcode"));
		// The add request carries the session that TestShop.session() holds after signIn.
		post("/app/add/cart.json", "session_id", session(), "goods_id", goodsId, "goods_number", "1");
	}

	/** Nothing in the code opens it: the intent its onCreate reads (extra selectid). */
	private static GiftSelectActivity open() throws Exception {
		return TestShop.start(new Intent(RuntimeEnvironment.getApplication(), GiftSelectActivity.class)
				.putExtra("selectid", "gift2"));
	}

	@Test
	public void giftsAndTotalOfTheCartThenConfirmCloses() throws Exception {
		signInWithCart("1");
		GiftSelectActivity gifts = open();
		ListView list = gifts.findViewById(R.id.list_gift);
		// The list fills from a request rather than on creation, so the test waits for both rows
		// before reading any view.
		TestShop.await(() -> list.getAdapter().getCount() == 2);

		assertEquals("合计：¥1299.00", text(gifts.getWindow().getDecorView(), R.id.all_price));
		assertEquals(View.VISIBLE, gifts.findViewById(R.id.adtop_layout).getVisibility());
		assertEquals("已满500元，可选一件赠品", text(gifts.getWindow().getDecorView(), R.id.gift_content));
		assertEquals(View.GONE, gifts.findViewById(R.id.no_orders_layout).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("真丝印花围巾", text(row, R.id.gift_name));
		assertEquals(View.VISIBLE, row.findViewById(R.id.gift_tag).getVisibility());

		gifts.findViewById(R.id.btn_bottom_right).performClick();
		assertTrue(gifts.isFinishing());
	}

	@Test
	public void belowTheMarkGiftsAreUntaggedAndARefusedRequestShowsEmpty() throws Exception {
		signInWithCart("4");
		GiftSelectActivity below = open();
		ListView list = below.findViewById(R.id.list_gift);
		TestShop.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("合计：¥259.00", text(below.getWindow().getDecorView(), R.id.all_price));
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.gift_tag).getVisibility());

		// With the stored authcode replaced, the next screen's request is expected to come back
		// refused. The test waits for no_orders_layout, then checks that yes_msg is gone and the
		// list is empty.
		GalsarelApplicaption.getInstance().getSettingsStore().putString("authcode", "expired");
		GiftSelectActivity refused = open();
		TestShop.await(() -> refused.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, refused.findViewById(R.id.yes_msg).getVisibility());
		assertEquals(0, ((ListView) refused.findViewById(R.id.list_gift)).getAdapter().getCount());
	}
}
