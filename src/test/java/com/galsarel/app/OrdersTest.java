/*
 * Exercises the order screens reached from MyCenterActivity under Robolectric, backed by the
 * server TestShop starts once for the class. Each test signs in a new phone user with one address
 * and creates orders by posting cart and commit requests itself. It marks orders paid or reads
 * their state through that same server. The app's screens then list, open, cancel, pay, confirm,
 * evaluate or refund those orders. Screens are reached by clicking a my-centre item and starting
 * the intent it recorded, and a finished detail screen hands its result back to its list through
 * receiveResult.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.newPhone;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.row;
import static com.galsarel.app.TestShop.scrollToEnd;
import static com.galsarel.app.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.model.CartInfo;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Order jobs from my centre: lists, cancel, detail and its actions, logistics, evaluation, refund. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Set by signIn for the current test and used by every request helper below; JUnit gives each
	 * test a new instance, so no test sees another's user.
	 */
	private String uid;
	private String authcode;
	private String addressId;

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	// ---------------------------------------------------------------- the stand-in's own requests

	/** A new phone user signed in on the app, with one address. */
	private void signIn() throws Exception {
		// A new number per test, so each test's orders belong to a user of their own.
		String phone = newPhone("1390000");
		JSONObject user = TestShop.signIn(phone);
		uid = user.getString("uid");
		authcode = user.getString("authcode");
		// The address posted here is the one every order commits to; the detail test reads its
		// name 张三 back.
		addressId = post("/app/user/add/address.json", "uid", uid, "authcode", authcode, "name", "张三", "cellphone", phone,
				"province", "2", "city", "3", "district", "4", "address", "长安街1号", "harvest_time", "1")
				.getJSONObject("data").getString("addressid");
	}

	/** Checks out the given goods as the checkout submits them; returns the order id. */
	private String order(String payment, String... goodsIds) throws Exception {
		// One cart session per user, "s" plus the uid (uid 42 gives s42); goods posted to it are
		// then committed under the same session_id, and the data.orderid of the reply is returned.
		String session = "s" + uid;
		for (String goodsId : goodsIds) {
			post("/app/add/cart.json", "session_id", session, "goods_id", goodsId);
		}
		return post("/app/user/order/commit.json", "uid", uid, "authcode", authcode, "addressid", addressId, "payment",
				payment, "invoice", "0", "session_id", session, "isfast", "0", "goodsid", "").getJSONObject("data")
				.getString("orderid");
	}

	/**
	 * Reads the order as the server now holds it, independently of any screen.
	 */
	private JSONObject detail(String orderId) throws Exception {
		return post("/app/user/order/detail.json", "uid", uid, "authcode", authcode, "orderid", orderId).getJSONObject("data");
	}

	/**
	 * The codes map to labels as the label test below shows: 1 待付款, 2 已付款, 3 已取消, 4 交易成功.
	 */
	private String status(String orderId) throws Exception {
		return detail(orderId).getString("order_status");
	}

	// ---------------------------------------------------------------- screens

	/** Opens my centre's item and starts the screen its intent names. */
	private static <A extends Activity> A fromMyCentre(int item) throws Exception {
		// Each call starts a new my-centre screen and clicks the item at the given position (as
		// used here: 0 all, 1 unpaid, 2 paid, 3 returns). It then starts the recorded intent and
		// returns it as whatever activity type the caller assigns it to, so a mismatched type
		// fails with a ClassCastException.
		MyCenterActivity centre = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class));
		ListView items = centre.findViewById(R.id.lv_itemlist);
		items.performItemClick(null, item, item);
		return TestShop.start(shadowOf(centre).getNextStartedActivity());
	}

	private static ListView rows(Activity activity, int id) {
		// The rows live in the ListView inside the pull-to-refresh wrapper with the given id.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The next screen of the given type started for a result (Robolectric keeps one queue for the app). */
	private static Intent startedForResult(Activity from, Class<?> type) throws Exception {
		// Takes entries off the for-result queue until one names the wanted class; the entries it
		// skips are consumed and cannot be found by a later call.
		return TestShop.await(() -> {
			for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null;) {
				if (next.intent.getComponent().getClassName().equals(type.getName())) {
					return next.intent;
				}
			}
			return null;
		});
	}

	/** Taps a list row; returns the detail screen it opens. */
	private static OrdersDetailActivity openRow(Activity from, ListView list, int position) throws Exception {
		// Clicks with a null view; the list's click handler is expected to start the detail screen
		// for a result.
		list.performItemClick(null, position, position);
		return TestShop.start(startedForResult(from, OrdersDetailActivity.class));
	}

	/** Hands the finished detail screen's result back to the list that started it. */
	private static void returnResult(Activity list, OrdersDetailActivity detail) {
		// Valid only once the detail has finished; its request intent, result code and result data
		// go to the list as they would on returning from it.
		assertTrue(detail.isFinishing());
		shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
	}

	private static void await(OrdersDetailActivity detail) throws Exception {
		// number_msg stays empty until the detail has loaded, so the length of its text marks the
		// load as done.
		TestShop.await(() -> ((TextView) detail.findViewById(R.id.number_msg)).length() > 0);
	}

	/**
	 * Toggles the row's selection through the checkbox kept in the OrderViewHolder tag of the row.
	 */
	private static void tick(ListView list, int position) {
		((OrderViewHolder) row(list, position).getTag()).checkView.performClick();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void orderListsFromMyCentre() throws Exception {
		signIn();
		// The alipay order stays unpaid; the unionpay one is marked paid on the server, so it
		// shows 已付款.
		String unpaid = order("alipay", "1");
		String paid = order("unionpay", "2");
		TestShop.server().setOrderPaid(paid);

		OrdersActivity all = fromMyCentre(0);
		ListView allRows = rows(all, R.id.lv_orderslist);
		// Newest first, so the paid order, created second, is row 0.
		TestShop.await(() -> allRows.getCount() == 2);
		assertEquals("已付款", text(row(allRows, 0), R.id.tv_state));
		assertEquals("待付款", text(row(allRows, 1), R.id.tv_state));
		// A row from the all list opens the detail with type "1", types allorder and flag 1.
		Intent detail = openRow(all, allRows, 1).getIntent();
		assertEquals(unpaid, detail.getStringExtra("orderid"));
		assertEquals("1", detail.getStringExtra("type"));
		assertEquals("allorder", detail.getStringExtra("types"));
		assertEquals(1, detail.getIntExtra("flag", 0));

		// Item 2 lists only the paid order; its CartInfo keeps the order id in text1.
		OrdersActivity cargo = fromMyCentre(2);
		ListView cargoRows = rows(cargo, R.id.lv_orderslist);
		TestShop.await(() -> cargoRows.getCount() == 1);
		assertEquals(paid, ((CartInfo) cargoRows.getItemAtPosition(0)).getText1());

		// Item 1 lists only the unpaid order, and its row opens that order's detail.
		CancelOrdersActivity unpaidList = fromMyCentre(1);
		ListView unpaidRows = rows(unpaidList, R.id.lv_cancel_goodslist);
		TestShop.await(() -> unpaidRows.getCount() == 1);
		assertEquals(unpaid, openRow(unpaidList, unpaidRows, 0).getIntent().getStringExtra("orderid"));

		// There are no returns yet, so the empty layout shows and the list has no rows.
		CancelOrdersActivity returns = fromMyCentre(3);
		TestShop.await(() -> returns.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(returns, R.id.lv_cancel_goodslist).getCount());
	}

	@Test
	public void cancelTickedUnpaidOrders() throws Exception {
		signIn();
		String first = order("alipay", "1");
		String second = order("alipay", "2");
		CancelOrdersActivity list = fromMyCentre(1);
		ListView unpaidRows = rows(list, R.id.lv_cancel_goodslist);
		TestShop.await(() -> unpaidRows.getCount() == 2);

		// Rows are newest first, so row 1 is the first order; ticking only it cancels first (3)
		// and leaves second unpaid (1).
		tick(unpaidRows, 1);
		list.findViewById(R.id.not_pay_selected_goods).performClick();
		TestShop.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", status(first));
		assertEquals("1", status(second));
	}

	@Test
	public void detailShowsOrderAndCancelsIt() throws Exception {
		signIn();
		// One order with two goods, so the detail's goods list has two rows.
		String id = order("alipay", "1", "2");
		CancelOrdersActivity list = fromMyCentre(1);
		ListView unpaidRows = rows(list, R.id.lv_cancel_goodslist);
		TestShop.await(() -> unpaidRows.getCount() == 1);
		OrdersDetailActivity detail = openRow(list, unpaidRows, 0);
		await(detail);
		assertEquals(detail(id).getString("order_number"), text(detail.getWindow().getDecorView(), R.id.number_msg));
		assertEquals("待付款", text(detail.getWindow().getDecorView(), R.id.state));
		assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.username));
		ListView goodsRows = (ListView) detail.findViewById(R.id.address_list);
		assertEquals(2, goodsRows.getCount());
		goodsRows.performItemClick(null, 0, 0); // the goods page gets the name as the order shows it
		GoodsDetail goods = TestShop.start(TestShop.nextStarted(detail));
		assertEquals(((Map) goodsRows.getAdapter().getItem(0)).get("goodsname"),
				((TextView) goods.findViewById(R.id.details_title_light)).getText().toString());

		// On an unpaid order the centre button cancels, once tv_comfirm is tapped in its dialog.
		detail.findViewById(R.id.btn_detail_center).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
		TestShop.await(detail::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("3", status(id));
		// The result carries actstatus 3; once handed to the list, the row is gone and the empty
		// layout shows.
		assertEquals("3", shadowOf(detail).getResultIntent().getStringExtra("actstatus"));
		returnResult(list, detail);
		assertEquals(0, unpaidRows.getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_orders_layout).getVisibility());
	}

	@Test
	public void detailPaysAgainWithAlipayUnionPayOrWeChat() throws Exception {
		signIn();
		String id = order("alipay", "3");
		OrdersActivity list = fromMyCentre(0);
		ListView allRows = rows(list, R.id.lv_orderslist);
		TestShop.await(() -> allRows.getCount() == 1);
		OrdersDetailActivity detail = openRow(list, allRows, 0);
		await(detail);
		assertEquals("支付宝", text(detail.getWindow().getDecorView(), R.id.paytype));

		// Alipay: the detail screen's own runnable; its answer (unpaid) closes the screen.
		String[] answer = new String[1];
		// Replaces the detail's handler with one that keeps the string sent with what 500 and
		// still passes every message to the original, so the screen behaves as before.
		Handler screen = detail.responseHandler;
		detail.responseHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 500) {
					answer[0] = (String) msg.obj;
				}
				screen.handleMessage(msg);
			}
		};
		// The paid flag is cleared in finally, so a failed wait cannot leave PayTask answering
		// paid for later code.
		PayTask.setPaidForTest(true);
		try {
			detail.findViewById(R.id.btn_detail_right).performClick();
			TestShop.await(detail::isFinishing);
		} finally {
			PayTask.setPaidForTest(false);
		}
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The captured string must name this order's number as a quoted out_trade_no.
		assertTrue(answer[0], answer[0].contains("out_trade_no=\"" + detail(id).getString("order_number") + "\""));

		// UnionPay, chosen in the pay-method dialog: the plugin answers through onActivityResult.
		detail = openRow(list, allRows, 0);
		await(detail);
		// Opens the pay-method dialog and picks UnionPay; the label switches to 银联支付 before
		// paying.
		detail.findViewById(R.id.paytype_header).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.unionpay_layout).performClick();
		assertEquals("银联支付", text(detail.getWindow().getDecorView(), R.id.paytype));
		detail.findViewById(R.id.btn_detail_right).performClick();
		// Starts the plugin screen the detail asked for a result and feeds its code and data back.
		// The detail then shows its result dialog with payStatus error, and payTimer is cancelled
		// before the next part begins.
		Intent plugin = startedForResult(detail, PayActivity.class);
		Activity pay = TestShop.start(plugin);
		shadowOf(detail).receiveResult(plugin, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertTrue(detail.resultDialog.isShowing());
		assertEquals("error", detail.payStatus);
		detail.payTimer.cancel();
		// The order is still unpaid on the server.
		assertEquals("1", status(id));

		// WeChat: its answer starts the checkout alias; with no checkout open the system creates one from it.
		detail = openRow(list, allRows, 0);
		await(detail);
		detail.findViewById(R.id.paytype_header).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.weixin_layout).performClick();
		detail.findViewById(R.id.btn_detail_right).performClick();
		OrdersDetailActivity from = detail;
		// Takes plain starts off the queue until one names the WXPayEntryActivity component.
		Intent entry = TestShop.await(() -> {
			for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null;) {
				if (next.getComponent().getClassName().equals("com.galsarel.app.wxapi.WXPayEntryActivity")) {
					return next;
				}
			}
			return null;
		});
		// The package manager gives the class behind that component as targetActivity, and that
		// class is built and set up with the entry intent.
		String target = detail.getPackageManager().getActivityInfo(entry.getComponent(), 0).targetActivity;
		Activity checkout = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), entry).setup().get();
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		// The checkout's result dialog embeds the code -2 in pay_result_callback_msg and keeps the
		// checkout open until its positive button is clicked.
		assertEquals(checkout.getString(R.string.pay_result_callback_msg, "-2"), shadowOf(result).getMessage());
		assertFalse(checkout.isFinishing());
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestShop.idle();
		// After the click the checkout finishes, while the detail stays open and the order remains
		// unpaid.
		assertTrue(checkout.isFinishing());
		assertFalse(detail.isFinishing());
		assertEquals("1", status(id));
	}

	@Test
	public void detailOfPaidOrderConfirmsReceiptShowsLogisticsAndRefundPage() throws Exception {
		signIn();
		// A paid weixin order appears on the paid list (item 2).
		String id = order("weixin", "4");
		TestShop.server().setOrderPaid(id);
		OrdersActivity cargo = fromMyCentre(2);
		ListView cargoRows = rows(cargo, R.id.lv_orderslist);
		TestShop.await(() -> cargoRows.getCount() == 1);
		OrdersDetailActivity detail = openRow(cargo, cargoRows, 0);
		await(detail);

		// For a paid order the buttons read 申请退款 and 查看物流; refund opens AboutAndContactActivity
		// with type "5".
		assertEquals("申请退款", ((Button) detail.findViewById(R.id.btn_detail_left)).getText().toString());
		assertEquals("查看物流", ((Button) detail.findViewById(R.id.btn_detail_center)).getText().toString());
		detail.findViewById(R.id.btn_detail_left).performClick();
		Intent refund = shadowOf(detail).getNextStartedActivity();
		assertEquals(AboutAndContactActivity.class.getName(), refund.getComponent().getClassName());
		assertEquals("5", refund.getStringExtra("type"));

		// Logistics opens LogisticActivity, whose web view loads the server's page for this order
		// number with terminal=android as the first query value.
		detail.findViewById(R.id.btn_detail_center).performClick();
		Intent track = shadowOf(detail).getNextStartedActivity();
		LogisticActivity logistic = TestShop.start(track);
		String page = TestShop.server().root() + "/h5/logistics/" + detail(id).getString("order_number");
		assertTrue(shadowOf(logistic.webView).getLastLoadedUrl().startsWith(page + "?terminal=android"));

		// The right button confirms receipt after ok is tapped in its dialog; the status becomes
		// 4, and once the result is handed back the row leaves the paid list.
		detail.findViewById(R.id.btn_detail_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		TestShop.await(detail::isFinishing);
		assertEquals("4", status(id));
		returnResult(cargo, detail);
		assertEquals(0, cargoRows.getCount());
	}

	@Test
	public void evaluateGoodsOfReceivedOrder() throws Exception {
		signIn();
		// Two goods, paid and confirmed through a direct post, so the detail's right button leads
		// to the evaluation list for both goods.
		String id = order("alipay", "1", "5");
		TestShop.server().setOrderPaid(id);
		post("/app/user/order/confirm.json", "uid", uid, "authcode", authcode, "orderid", id);
		OrdersActivity list = fromMyCentre(0);
		ListView allRows = rows(list, R.id.lv_orderslist);
		TestShop.await(() -> allRows.getCount() == 1);
		OrdersDetailActivity detail = openRow(list, allRows, 0);
		await(detail);

		detail.findViewById(R.id.btn_detail_right).performClick();
		// Built through a controller that is kept, so the screen can be paused and resumed later.
		ActivityController<EvaluationListActivity> goodsScreen = Robolectric
				.buildActivity(EvaluationListActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		EvaluationListActivity goods = goodsScreen.get();
		ListView goodsRows = goods.findViewById(R.id.order_list);
		TestShop.await(() -> goodsRows.getAdapter() != null && goodsRows.getCount() == 2);
		// Row 0's button opens the form for goods 1, whose name the form shows.
		row(goodsRows, 0).findViewById(R.id.orders_amount_number).performClick();
		EvaluationActivity form = TestShop.start(shadowOf(goods).getNextStartedActivity());
		assertEquals("经典皮带腕表", text(form.getWindow().getDecorView(), R.id.orders_name));

		((RatingBar) form.findViewById(R.id.ratingBar1)).setRating(4);
		((EditText) form.findViewById(R.id.evaloation_message)).setText("表盘清晰，表带很舒服，值得购买");
		form.findViewById(R.id.checkbox1).performClick();
		form.findViewById(R.id.btn_detail_right).performClick();
		TestShop.await(form::isFinishing);
		assertEquals("评论成功~", ShadowToast.getTextOfLatestToast());
		// The first goods of the order now has comment 1 on the server.
		assertEquals(1, detail(id).getJSONArray("goods").getJSONObject(0).getInt("comment"));

		// Pausing and resuming the list screen is what brings the new state in: row 0 reads 已评价
		// and row 1 still reads 评价.
		goodsScreen.pause().resume();
		TestShop.await(() -> "已评价".equals(text(row(goodsRows, 0), R.id.orders_amount_number)));
		assertEquals("评价", text(row(goodsRows, 1), R.id.orders_amount_number));
	}

	@Test
	public void refundFormSendsTheChosenTypeAndCause() throws Exception {
		signIn();
		String id = order("alipay", "2");
		TestShop.server().setOrderPaid(id);
		// Opened directly with only an orderid extra, not through the detail screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("orderid", id);
		RefundActivity refund = TestShop.start(intent);

		// The type popup opens; choosing item 1 closes it, sets popupWindow to null and shows
		// 退货退款.
		refund.findViewById(R.id.refund_type).performClick();
		assertTrue(refund.popupWindow.isShowing());
		ListView types = refund.popupWindow.getContentView().findViewById(R.id.popup_list);
		types.performItemClick(null, 1, 1);
		assertNull(refund.popupWindow);
		assertEquals("退货退款", refund.refundTypeView.getText().toString());

		// The cause popup opens the same way, and its first entry is chosen.
		refund.findViewById(R.id.refund_option).performClick();
		ListView options = refund.popupWindow.getContentView().findViewById(R.id.popup_list);
		options.performItemClick(null, 0, 0);
		((EditText) refund.findViewById(R.id.refund_price)).setText("100");
		((EditText) refund.findViewById(R.id.refund_desc)).setText("表带有划痕");
		refund.findViewById(R.id.btn_refund_submit).performClick();
		TestShop.await(refund::isFinishing);
		assertEquals("退货申请已提交", ShadowToast.getTextOfLatestToast());

		// After submitting, the order is listed under returns (item 3).
		CancelOrdersActivity returns = fromMyCentre(3);
		ListView returnRows = rows(returns, R.id.lv_cancel_goodslist);
		TestShop.await(() -> returnRows.getCount() == 1);
		assertEquals(id, ((CartInfo) returnRows.getItemAtPosition(0)).getText1());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void orderStatusLabelsComeFromOrderConf() throws Exception {
		// The built-in labels cover codes 1 to 4, and an unknown code such as 9 gives an empty
		// string.
		AppHelper config = GalsarelApplicaption.getInstance().getConfigManager();
		assertEquals("待付款", config.getOrderStatus("1"));
		assertEquals("已付款", config.getOrderStatus("2"));
		assertEquals("已取消", config.getOrderStatus("3"));
		assertEquals("交易成功", config.getOrderStatus("4"));
		assertEquals("", config.getOrderStatus("9"));

		// An orderConf stored in settings replaces code 1's label, and the list row shows the
		// replaced text.
		GalsarelApplicaption.getInstance().getSettingsStore().putString("orderConf", "{\"status\":{\"1\":\"等待付款\"}}");
		signIn();
		order("alipay", "1");
		OrdersActivity list = fromMyCentre(0);
		ListView allRows = rows(list, R.id.lv_orderslist);
		TestShop.await(() -> allRows.getCount() == 1);
		assertEquals("等待付款", text(row(allRows, 0), R.id.tv_state));
	}

	@Test
	public void pagesFollowTheNextCursorWithoutRepeats() throws Exception {
		signIn();
		// Ten unpaid orders, cycling through goods 1 to 5.
		for (int i = 0; i < 10; i++) {
			order("alipay", String.valueOf(i % 5 + 1));
		}
		OrdersActivity all = fromMyCentre(0);
		ListView allRows = rows(all, R.id.lv_orderslist);
		// The first page shows 9 rows and holds the next cursor, 2, in allOrderStatus; one scroll
		// brings the tenth row and the cursor 3.
		TestShop.await(() -> allRows.getCount() == 9);
		assertEquals("2", all.allOrderStatus);
		scrollToEnd(allRows);
		TestShop.await(() -> allRows.getCount() == 10);
		assertEquals("3", all.allOrderStatus);
		scrollToEnd(allRows);
		// A further scroll adds nothing; the sleep and the always-true await give any request time
		// to finish before the count and the cursor are checked.
		Thread.sleep(300);
		TestShop.await(() -> true);
		assertEquals(10, allRows.getCount());
		assertEquals("3", all.allOrderStatus);

		// The unpaid list pages the same way, and its pageIndex reaches "3" after the second page.
		CancelOrdersActivity unpaid = fromMyCentre(1);
		ListView unpaidRows = rows(unpaid, R.id.lv_cancel_goodslist);
		TestShop.await(() -> unpaidRows.getCount() == 9);
		scrollToEnd(unpaidRows);
		TestShop.await(() -> unpaidRows.getCount() == 10);
		assertEquals("3", unpaid.pageIndex);
	}

	@Test
	public void evaluationTextMustHave10To100Characters() throws Exception {
		signIn();
		String id = order("alipay", "3");
		TestShop.server().setOrderPaid(id);
		post("/app/user/order/confirm.json", "uid", uid, "authcode", authcode, "orderid", id);
		OrdersActivity list = fromMyCentre(0);
		ListView allRows = rows(list, R.id.lv_orderslist);
		TestShop.await(() -> allRows.getCount() == 1);
		OrdersDetailActivity detail = openRow(list, allRows, 0);
		await(detail);
		// With a single goods, the right button opens EvaluationActivity directly rather than the
		// goods list.
		detail.findViewById(R.id.btn_detail_right).performClick();
		EvaluationActivity form = TestShop.start(shadowOf(detail).getNextStartedActivity());
		EditText message = form.findViewById(R.id.evaloation_message);
		View submit = form.findViewById(R.id.btn_detail_right);

		// Ten characters but a zero rating: the rating is checked first.
		message.setText("0123456789");
		submit.performClick();
		assertEquals("星级数不可为零~", ShadowToast.getTextOfLatestToast());
		((RatingBar) form.findViewById(R.id.ratingBar1)).setRating(5);
		// 13 characters with the spaces but 9 without, so the text is rejected as too short once
		// it is trimmed.
		message.setText("  012345678  ");
		submit.performClick();
		assertEquals("评价太短了~", ShadowToast.getTextOfLatestToast());
		// 101 copies of one character are rejected as too long.
		message.setText(new String(new char[101]).replace('\0', '好'));
		submit.performClick();
		assertEquals("评价太长了~", ShadowToast.getTextOfLatestToast());
		// None of the three attempts reached the server, so comment is still 0.
		Thread.sleep(200);
		TestShop.await(() -> true);
		assertEquals(0, detail(id).getJSONArray("goods").getJSONObject(0).getInt("comment"));

		// Exactly 100 characters are accepted, so both limits, 10 and 100, are inclusive.
		message.setText(new String(new char[100]).replace('\0', '好'));
		submit.performClick();
		TestShop.await(form::isFinishing);
		assertEquals(1, detail(id).getJSONArray("goods").getJSONObject(0).getInt("comment"));
	}

	@Test
	public void cancelSendsExactlyTheTickedOrders() throws Exception {
		signIn();
		String a = order("alipay", "1");
		String b = order("alipay", "2");
		String c = order("alipay", "3");
		CancelOrdersActivity list = fromMyCentre(1);
		ListView unpaidRows = rows(list, R.id.lv_cancel_goodslist);
		TestShop.await(() -> unpaidRows.getCount() == 3);

		// newest first: rows are c, b, a
		tick(unpaidRows, 0);
		// Ticking row 0 (c) and row 2 (a), then row 0 again, leaves only a ticked, so only a moves
		// to 3.
		tick(unpaidRows, 2);
		tick(unpaidRows, 0);
		list.findViewById(R.id.not_pay_selected_goods).performClick();
		TestShop.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", status(c));
		assertEquals("1", status(b));
		assertEquals("3", status(a));

		// on a fresh list (c, b): select-all then none sends no id, which the stand-in refuses
		list = fromMyCentre(1);
		ListView again = rows(list, R.id.lv_cancel_goodslist);
		TestShop.await(() -> again.getCount() == 2);
		// Two clicks on select-all tick every row and then untick it; the cancel comes back with
		// 订单不存在 and c stays unpaid.
		CheckBox all = list.findViewById(R.id.not_pay_select_all);
		all.performClick();
		all.performClick();
		list.findViewById(R.id.not_pay_selected_goods).performClick();
		TestShop.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", status(c));
		// A third click ticks both rows again, and cancel moves both to 3.
		all.performClick();
		list.findViewById(R.id.not_pay_selected_goods).performClick();
		TestShop.await(() -> "3".equals(status(c)) && "3".equals(status(b)));
	}

	@Test
	public void refusedAuthcodeShowsNoOrdersAndCancelsNothing() throws Exception {
		signIn();
		String id = order("alipay", "1");
		// The app's stored authcode is replaced, while the helpers here still send the real one,
		// so status() keeps reading the order.
		GalsarelApplicaption.getInstance().getSettingsStore().putString("authcode", "refused");

		// The all list shows the empty layout and no rows.
		OrdersActivity all = fromMyCentre(0);
		TestShop.await(() -> all.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(all, R.id.lv_orderslist).getCount());

		// Started with the same extras a row would give; its load fails, so number_msg stays
		// empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersDetailActivity.class)
				.putExtra("orderid", id).putExtra("type", "1").putExtra("types", "norder").putExtra("flag", 1);
		OrdersDetailActivity detail = TestShop.start(intent);
		// Cancelling shows the login-expired toast, the screen stays open and the order stays
		// unpaid.
		detail.findViewById(R.id.btn_detail_center).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
		TestShop.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.isFinishing());
		assertEquals(0, ((TextView) detail.findViewById(R.id.number_msg)).length());
		assertEquals("1", status(id));
	}
}
