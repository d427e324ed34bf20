/*
 * Checks three fragment screens: the brand list grouped by letter, the brands' goods links, and
 * the list of received goods waiting for a review. BrandFragment has no screen of its own here, so
 * host puts it in a bare FragmentActivity. The review list is built inside OrderOperationActivity,
 * which is opened with the review source. Review tests first set up server data: signIn makes a
 * user with an address, and received runs an order from cart to commit, to paid, to confirmed
 * receipt.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.newPhone;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.row;
import static com.galsarel.app.TestShop.scrollToEnd;
import static com.galsarel.app.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.adapter.SortAdapter;
import com.galsarel.app.bean.SortModel;
import com.galsarel.app.fragment.BrandFragment;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The second generation's fragments: the A-Z brands (BrandFragment), the category page
 * (ClassificationFragment) and the goods to review (EvaluatedFragment in OrderOperationActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsV2Test {

	private String uid;
	private String authcode;
	/**
	 * Set by signIn; received needs it to commit an order.
	 */
	private String addressId;

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	/** A new phone user signed in on the app, with one address. */
	private void signIn() throws Exception {
		String phone = newPhone("1352410");
		JSONObject user = TestShop.signIn(phone);
		uid = user.getString("uid");
		authcode = user.getString("authcode");
		// The new address's id is kept because every order commit must name an address.
		addressId = post("/app/user/add/address.json", "uid", uid, "authcode", authcode, "name", "张三", "cellphone", phone,
				"province", "2", "city", "3", "district", "4", "address", "长安街1号", "harvest_time", "1")
				.getJSONObject("data").getString("addressid");
	}

	/** An order of the goods, paid and received: its goods wait for a review. */
	private String received(String... goodsIds) throws Exception {
		// The cart is keyed by this session id, and the commit below sends the same id, so the
		// order takes exactly the goods added here.
		String session = "s" + uid;
		for (String goodsId : goodsIds) {
			post("/app/add/cart.json", "session_id", session, "goods_id", goodsId);
		}
		String id = post("/app/user/order/commit.json", "uid", uid, "authcode", authcode, "addressid", addressId, "payment",
				"alipay", "invoice", "0", "session_id", session, "isfast", "0", "goodsid", "").getJSONObject("data")
				.getString("orderid");
		// The order is marked paid on the server directly, without going through a payment flow.
		TestShop.server().setOrderPaid(id);
		// Confirming receipt is the step that puts the order's goods on the review list.
		post("/app/user/order/confirm.json", "uid", uid, "authcode", authcode, "orderid", id);
		return id;
	}

	/** A plain FragmentActivity showing the fragment, for the fragments no screen of the build hosts. */
	private static FragmentActivity host(Fragment fragment) {
		TestShop.device();
		// setup takes the activity through create, start and resume before the fragment is added.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// A fragment commit only runs on the main looper, so idling makes the fragment's view
		// exist before the test looks it up.
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	private static String goodsList() {
		// The base goods-list address from the HTML config; brand taps add their query parameters
		// to it.
		return GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list");
	}

	// ---------------------------------------------------------------- brands

	@Test
	public void brandTapOpensItsGoodsList() throws Exception {
		TestShop.launch();
		BrandFragment brands = new BrandFragment();
		FragmentActivity host = host(brands);
		// The adapter field is set only after the brands have loaded.
		TestShop.await(() -> brands.adapter != null);
		ListView list = host.findViewById(R.id.country_lvcountry);
		assertEquals("Mira", text(row(list, 5), R.id.title));

		list.performItemClick(null, 5, 5);
		Intent goods = TestShop.nextStarted(host);
		assertEquals(GoodsLists.class.getName(), goods.getComponent().getClassName());
		// A tap on a list row opens GoodsLists with "&brandids=<id>" added; Mira's id is 3.
		assertEquals(goodsList() + "&brandids=3", goods.getStringExtra("url"));
		assertEquals("BrandFragment", goods.getStringExtra("sources"));
		GoodsLists mira = TestShop.start(goods);
		ListView rows = ((PullToRefreshListView) mira.findViewById(R.id.pull_list_view)).getRefreshableView();
		TestShop.await(() -> rows.getAdapter().getCount() == 1 + 1);

		// Row 0 is the hot-brands row, which holds a grid of its own.
		GridView hot = row(list, 0).findViewById(R.id.hot_grid);
		assertEquals(3, hot.getAdapter().getCount());
		hot.getAdapter().getView(1, null, hot).findViewById(R.id.logo_view).performClick();
		goods = TestShop.nextStarted(host);
		// A hot-grid tap uses other parameters than a list-row tap: brandId and brandName, here 2
		// and Bolt.
		assertEquals(goodsList() + "&brandId=2&brandName=Bolt", goods.getStringExtra("url"));
	}

	@Test
	public void brandsGroupByPinyinInitialHotFirstOthersLast() throws Exception {
		BrandFragment brands = new BrandFragment();
		FragmentActivity host = host(brands);
		TestShop.await(() -> brands.adapter != null);
		SortAdapter adapter = brands.adapter;
		// Row 0 ("@") is the hot-brands row, which has no name; letters come from each brand's
		// pinyin initial, and a name that starts with a digit falls under "#" at the end.
		String[] letters = {"@", "A", "B", "H", "H", "M", "N", "Z", "#"};
		String[] names = {null, "Apex", "Bolt", "红叶", "花间", "Mira", "Nova", "Zenith", "7号工坊"};
		assertEquals(letters.length, adapter.getCount());
		for (int i = 0; i < letters.length; i++) {
			SortModel brand = (SortModel) adapter.getItem(i);
			assertEquals(letters[i], brand.getSortLetters());
			assertEquals(names[i], brand.getName());
		}
		// the side bar jumps to a letter's first row; a letter without brands goes nowhere
		assertEquals(3, adapter.getPositionForSection('H'));
		assertEquals(8, adapter.getPositionForSection('#'));
		assertEquals(-1, adapter.getPositionForSection('C'));
		// the letter heads its group's first row only
		ListView list = host.findViewById(R.id.country_lvcountry);
		// The letter header shows on the first row of a group and is hidden on the rows after it.
		assertEquals("H", text(row(list, 3), R.id.catalog));
		assertEquals(View.GONE, row(list, 4).findViewById(R.id.catalog).getVisibility());
		assertEquals(View.VISIBLE, row(list, 8).findViewById(R.id.catalog).getVisibility());
	}

	// ---------------------------------------------------------------- goods to review

	private static ActivityController<OrderOperationActivity> reviews() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderOperationActivity.class);
		intent.putExtra("source", GlobalConstant.EVEATION_ACTIVITY);
		TestShop.device();
		// The controller is returned rather than the activity so a test can pause and resume the
		// screen.
		return Robolectric.buildActivity(OrderOperationActivity.class, intent).setup();
	}

	private static ListView reviewRows(OrderOperationActivity host) {
		return ((PullToRefreshListView) host.findViewById(R.id.evaluated_pull_list)).getRefreshableView();
	}

	@Test
	public void reviewsListTheReceivedGoodsAndOpenTheOrder() throws Exception {
		signIn();
		// One order of two goods gives two rows to review.
		String order = received("1", "4");
		OrderOperationActivity host = reviews().get();
		assertEquals(host.getString(R.string.evaluate_title),
				((TextView) host.findViewById(R.id.common_title_name)).getText().toString());
		ListView list = reviewRows(host);
		TestShop.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("帆布托特包", text(row(list, 0), R.id.eva_name));
		assertEquals("X1", text(row(list, 0), R.id.eva_number));

		// Tapping a row opens that row's order detail, and the detail screen must load without
		// finishing.
		list.performItemClick(row(list, 1), 1, 1);
		Intent detail = TestShop.nextStarted(host);
		assertEquals(order, detail.getStringExtra("orderid"));
		OrdersDetailActivity orderScreen = TestShop.start(detail);
		TestShop.await(() -> ((TextView) orderScreen.findViewById(R.id.number_msg)).length() > 0);
		assertFalse(orderScreen.isFinishing());

		// The review button passes the order, the goods id and the goods name; row 1 is goods "1".
		row(list, 1).findViewById(R.id.evation_btn).performClick();
		Intent review = TestShop.nextStarted(host);
		assertEquals(EvaluationActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(order, review.getStringExtra("orderid"));
		assertEquals("1", review.getStringExtra("goodsid"));
		assertEquals("经典皮带腕表", review.getStringExtra("goodsname"));
	}

	@Test
	public void reviewsPageNineAtATimeAndStartOverOnResume() throws Exception {
		signIn();
		// Two orders of five goods give ten goods to review.
		received("1", "2", "3", "4", "5");
		received("1", "2", "3", "4", "5");
		ActivityController<OrderOperationActivity> controller = reviews();
		ListView list = reviewRows(controller.get());
		// The first page holds nine rows, and scrolling to the end loads the tenth.
		TestShop.await(() -> list.getAdapter().getCount() == 9);
		scrollToEnd(list);
		TestShop.await(() -> list.getAdapter().getCount() == 10);
		assertEquals("淡水珍珠项链", text(row(list, 7), R.id.eva_name));
		assertEquals("真丝印花围巾", text(row(list, 8), R.id.eva_name));
		assertEquals("经典皮带腕表", text(row(list, 9), R.id.eva_name));

		// Resuming reloads from the first page, so the list drops back to nine rows.
		controller.pause().resume();
		TestShop.await(() -> list.getAdapter().getCount() == 9);
		assertTrue(text(row(list, 0), R.id.eva_name).length() > 0);
	}
}
