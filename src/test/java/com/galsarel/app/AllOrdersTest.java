/*
 * Exercises the order list screen end to end against the test server. Each test signs in a fresh
 * phone user by posting form requests directly, creates orders through the cart and commit
 * endpoints, and may mark them paid, confirmed or cancelled. It then starts AllOrdersActivity and
 * waits until the Order items in the adapter match what is expected. signIn sets uid, authcode and
 * addressId, which order and the later posts read, so signIn must run first in every test. Row
 * taps, the state popup, search, the date pickers and the scroll listener are driven directly, and
 * results from the detail screen are fed back with receiveResult.
 */
package com.galsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsarel.app.bean.Order;
import com.galsarel.app.jsbridge.PrefStore;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The second generation's order list (AllOrdersActivity): states, search, date range, paging, the detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class AllOrdersTest {

	/**
	 * Static so every sign-in across the tests gets a new number; the fourth call yields 1391000
	 * plus 0004, i.e. 13910000004.
	 */
	private static int phones = 0;
	private String uid;
	private String authcode;
	private String addressId;

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	private static JSONObject post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		// Pairs are name then value; a trailing unpaired name is dropped by the i + 1 bound.
		// Values are URL-encoded, names are not.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(TestShop.server().root() + path).openConnection();
		// setDoOutput turns the request into a POST that carries the form as its body.
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			// The whole reply is read before parsing; HttpURLConnection throws from getInputStream
			// on an error status, which fails the test.
			in.transferTo(body);
		}
		return new JSONObject(body.toString("UTF-8"));
	}

	/** A new phone user signed in on the app, with one address. */
	private void signIn() throws Exception {
		// The server's stored code for the phone is read back in place of an SMS, then the quick
		// login returns the uid and authcode.
		String phone = "1391000" + String.format("%04d", ++phones);
		post("/shop/user/sendcode.json", "mobile", phone);
		JSONObject user = post("/shop/user/quicklogin.json", "mobile", phone, "smscode", TestShop.server().lastCode(phone))
				.getJSONObject("data");
		uid = user.getString("uid");
		authcode = user.getString("authcode");
		// Writes the login keys into the app's settings store so that screens started afterwards
		// find the user signed in.
		PrefStore prefs = GalsarelApplicaption.getInstance().getSettingsStore();
		prefs.putString("login", "1");
		prefs.putString("uid", uid);
		prefs.putString("authcode", authcode);
		addressId = post("/app/user/add/address.json", "uid", uid, "authcode", authcode, "name", "张三", "cellphone", phone,
				"province", "2", "city", "3", "district", "4", "address", "长安街1号", "harvest_time", "1")
				.getJSONObject("data").getString("addressid");
	}

	/** Checks out one goods as the checkout submits it; returns the order id. */
	private String order(String goodsId) throws Exception {
		// The session id is built from the uid, so each user's cart is separate; isfast 0 with an
		// empty goodsid commits the cart lines.
		String session = "s" + uid;
		post("/app/add/cart.json", "session_id", session, "goods_id", goodsId);
		return post("/app/user/order/commit.json", "uid", uid, "authcode", authcode, "addressid", addressId, "payment",
				"alipay", "invoice", "0", "session_id", session, "isfast", "0", "goodsid", "").getJSONObject("data")
				.getString("orderid");
	}

	/** The order list as the screen is started: with no extras (all orders) or with the list type it reads. */
	private static AllOrdersActivity open(String type) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllOrdersActivity.class);
		// Without a type extra the screen lists all orders.
		if (type != null) {
			intent.putExtra("type", type);
		}
		return TestShop.start(intent);
	}

	private static ListView rows(Activity activity) {
		// The pull-to-refresh wrapper holds the real ListView, which owns the adapter.
		return ((PullToRefreshListView) activity.findViewById(R.id.lv_orderslist)).getRefreshableView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String state(ListView list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.tv_state);
	}

	/** The ids of the orders the list's adapter holds now. */
	private static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The instanceof check skips adapter items that are not orders, so the counts and id
			// lists cover orders only.
			if (list.getAdapter().getItem(i) instanceof Order) {
				ids.add(((Order) list.getAdapter().getItem(i)).getOrderId());
			}
		}
		return ids;
	}

	private static void awaitRows(ListView list, int count) throws Exception {
		// Waits until the adapter holds exactly that many orders, since the list loads after the
		// screen starts.
		TestShop.await(() -> ids(list).size() == count);
	}

	private static void awaitRows(ListView list, String... orderIds) throws Exception {
		TestShop.await(() -> ids(list).equals(Arrays.asList(orderIds)));
	}

	/** Taps a row; returns the intent of the detail screen it opens for a result. */
	private static Intent openRow(Activity from, ListView list, int position) throws Exception {
		list.performItemClick(null, position, position);
		// Only a launch with request code 1 counts; any other started activity makes the lambda
		// return null, so the wait goes on.
		return TestShop.await(() -> {
			ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
			return next != null && next.requestCode == 1 ? next.intent : null;
		});
	}

	/** Taps a date field and sets the date in the picker it opens (month from 0). */
	private static void pickDate(Activity activity, int field, int year, int month, int day) {
		activity.findViewById(field).performClick();
		// The tap opens a DatePickerDialog, which is read back as the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Idles so that the date listener's update of the field runs before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---------------------------------------------------------------- job

	@Test
	public void listOpensTheDetailOfTheTappedOrder() throws Exception {
		signIn();
		String unpaid = order("1");
		String paid = order("2");
		TestShop.server().setOrderPaid(paid);

		AllOrdersActivity list = open(null);
		ListView all = rows(list);
		// Two rows with the newer, paid order first: position 0 shows the paid state and position
		// 1 the unpaid one.
		awaitRows(all, 2);
		assertEquals("全部订单icon", text(list.getWindow().getDecorView(), R.id.common_title_name));
		assertEquals("已付款", state(all, 0));
		assertEquals("待付款", state(all, 1));
		assertEquals("真丝印花围巾", text(all.getAdapter().getView(0, null, all), R.id.tv_name));

		// Row 1 is the unpaid order, the first one created, and its id travels in the orderid
		// extra.
		Intent intent = openRow(list, all, 1);
		assertEquals(unpaid, intent.getStringExtra("orderid"));
		OrdersDetailActivity detail = TestShop.start(intent);
		TestShop.await(() -> ((TextView) detail.findViewById(R.id.number_msg)).length() > 0);
		assertFalse(detail.isFinishing());
		assertEquals("待付款", text(detail.getWindow().getDecorView(), R.id.state));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_bottom).getVisibility());
	}

	// ---------------------------------------------------------------- rules

	/** The state popup sends its state code, and a search sends the keyword and the picked dates. */
	@Test
	public void statePopupAndSearchNarrowTheList() throws Exception {
		signIn();
		// watch ends cancelled, scarf paid, and bag paid then confirmed.
		String watch = order("1");
		String scarf = order("2");
		String bag = order("4");
		TestShop.server().setOrderPaid(scarf);
		TestShop.server().setOrderPaid(bag);
		post("/app/user/order/confirm.json", "uid", uid, "authcode", authcode, "orderid", bag);
		post("/app/user/order/cancel.json", "uid", uid, "authcode", authcode, "orderids", watch);

		AllOrdersActivity list = open(null);
		ListView all = rows(list);
		awaitRows(all, bag, scarf, watch);
		// Indexed by popup child: 1 lists only the paid scarf, 2 the cancelled watch, 3 the
		// confirmed bag; child 0, all orders, is tried below.
		String[] expected = {null, scarf, watch, bag};
		for (int choice = 1; choice <= 3; choice++) {
			list.findViewById(R.id.common_title_name).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			((LinearLayout) popup.getContentView()).getChildAt(choice).performClick();
			assertFalse(popup.isShowing());
			awaitRows(all, expected[choice]);
			if (choice == 2) { // a search keeps the picked state
				list.findViewById(R.id.btn_search).performClick();
				awaitRows(all, watch);
			}
		}

		list.findViewById(R.id.common_title_name).performClick();
		((LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		awaitRows(all, 3);
		((EditText) list.findViewById(R.id.search_edit)).setText(" 围巾 ");
		list.findViewById(R.id.btn_search).performClick();
		awaitRows(all, scarf);

		((EditText) list.findViewById(R.id.search_edit)).setText("");
		// Months count from 0, so 1 gives February, shown as 2001-02-03.
		pickDate(list, R.id.start_time, 2001, 1, 3);
		assertEquals("2001-02-03", text(list.getWindow().getDecorView(), R.id.start_time));
		// Month 11 is December, so the range lies wholly in 2001, before every order, and the
		// empty-orders layout appears.
		pickDate(list, R.id.timer_end, 2001, 11, 31);
		list.findViewById(R.id.iamge_search_icon).performClick();
		TestShop.await(() -> list.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
		assertEquals(0, ids(all).size());

		Calendar today = Calendar.getInstance();
		// Moving the end date to today brings all three orders back while the start date stays at
		// 2001-02-03.
		pickDate(list, R.id.timer_end, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		list.findViewById(R.id.btn_search).performClick();
		awaitRows(all, bag, scarf, watch);
	}

	/** Nine orders a page; scrolling to the end asks for the page the last reply named, and appends it. */
	@Test
	public void scrollingLoadsTheNextPage() throws Exception {
		signIn();
		// Ten orders over goods 1 to 5 in turn (i % 5 gives 0 to 4), one more than fits on a page.
		for (int i = 0; i < 10; i++) {
			order(String.valueOf(1 + i % 5));
		}
		AllOrdersActivity list = open(null);
		ListView all = rows(list);
		awaitRows(all, 9);
		// Each order carries the page to request next, so page 2 after the first page.
		assertEquals("2", ((Order) all.getItemAtPosition(0)).getPage());

		all.setSelection(all.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The scroll listener is a private field of AbsListView; it is read by reflection and
		// called with SCROLL_STATE_IDLE, as if a scroll had stopped at the end.
		Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
		field.setAccessible(true);
		((AbsListView.OnScrollListener) field.get(all)).onScrollStateChanged(all,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		awaitRows(all, 10);
		// The appended tenth order names page 3 as the next page.
		assertEquals("3", ((Order) all.getItemAtPosition(9)).getPage());
	}

	/** From the awaiting-receipt list, a receipt confirmed on the detail takes the order off the list. */
	@Test
	public void receiptConfirmedOnTheDetailLeavesTheAwaitingList() throws Exception {
		signIn();
		String paid = order("3");
		TestShop.server().setOrderPaid(paid);
		// The cargorder type opens the awaiting-receipt list.
		AllOrdersActivity list = open("cargorder");
		ListView rows = rows(list);
		awaitRows(rows, 1);
		Intent intent = openRow(list, rows, 0);
		// The row hands the list's type and flag on to the detail it opens.
		assertEquals("2", intent.getStringExtra("type"));
		assertEquals("cargorder", intent.getStringExtra("types"));
		assertEquals(1, intent.getIntExtra("flag", 0));

		OrdersDetailActivity detail = TestShop.start(intent);
		TestShop.await(() -> ((TextView) detail.findViewById(R.id.number_msg)).length() > 0);
		detail.findViewById(R.id.btn_detail_right).performClick();
		// Confirming asks again in a dialog; its ok button sends the receipt and finishes the
		// detail.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		TestShop.await(detail::isFinishing);
		// Robolectric does not hand results back by itself, so the detail's result code and data
		// are delivered to the list, which drops the order.
		shadowOf(list).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(0, ids(rows).size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_orders_layout).getVisibility());
		assertTrue(post("/app/user/order/detail.json", "uid", uid, "authcode", authcode, "orderid", paid)
				.getJSONObject("data").getString("order_status").equals("4"));
	}
}
