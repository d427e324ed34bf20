/*
 * Drives the favourites screen (CollectActivitys) and the browsing history screen (BrowsingRecord)
 * against the server that TestShop sets up, and checks each on screen and through the server's own
 * lists. signIn must run first in each test: it fills uid and authcode, which collect, collects
 * and the history requests all send. The helpers open a screen, wait for its pull-to-refresh list
 * to load, then tick rows or tap boxes and buttons. Each test then waits for the list to reach an
 * expected count before it asserts, because the screens load their data after they start.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.pull.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Favourites (CollectActivitys) and browsing history (BrowsingRecord) of the second generation. */
@RunWith(RobolectricTestRunner.class)
public class CollectV2Test {

	/**
	 * Null until signIn runs; collect and collects send both values with every request.
	 */
	private String uid;
	private String authcode;

	@BeforeClass
	public static void server() {
		// Runs once for the class, before any test, so the first post of every test goes to a
		// server that is already set up.
		TestShop.server();
	}

	/** A new phone user signed in on the app. */
	private void signIn() throws Exception {
		// The favourite counts asserted later (3, then 2, then 0) hold only if this user starts
		// with no favourites, so every test signs in afresh.
		JSONObject user = TestShop.signIn(newPhone("1352400"));
		uid = user.getString("uid");
		authcode = user.getString("authcode");
	}

	/**
	 * Sends one add request per id, in the order given; with no ids it sends nothing.
	 */
	private void collect(String... goodsIds) throws Exception {
		for (String goodsId : goodsIds) {
			post("/app/user/add/collect.json", "uid", uid, "authcode", authcode, "goodsid", goodsId);
		}
	}

	/**
	 * Reads the favourites from the server, not from the screen, so a test can tell that a delete
	 * reached the server; page 1 of 50 covers every list these tests build.
	 */
	private JSONArray collects() throws Exception {
		return post("/app/user/collects.json", "uid", uid, "authcode", authcode, "page", "1", "pagesize", "50")
				.getJSONObject("data").getJSONArray("listmsg");
	}

	private static CollectActivitys openFavourites() throws Exception {
		// the goods screens' "more" menu opens it so
		CollectActivitys favourites = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), CollectActivitys.class));
		// The adapter is set only once the first load has finished, so a returned screen already
		// has its list filled.
		TestShop.await(() -> rows(favourites, R.id.lv_collecs).getAdapter() != null);
		return favourites;
	}

	private static ListView rows(Activity activity, int id) {
		// The pull-to-refresh widget wraps a plain ListView, and the tests read rows and adapter
		// counts from that inner list.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/**
	 * Returns the box so the caller can check its state after the click, as the select-all test
	 * does when it unticks row 1.
	 */
	private static CheckBox tick(ListView list, int position) {
		CheckBox box = row(list, position).findViewById(R.id.collect_check);
		box.performClick();
		return box;
	}

	/** A finger down and up on the view, as a tap (the click comes while the view is pressed). */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Both events hit point (1, 1), and the up comes 50 ms after the down.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// A view posts its click to the main looper when the finger lifts, so idling runs the
		// click before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void awaitCount(ListView list, int count) throws Exception {
		// The null check keeps the poll from failing before the first load has set an adapter.
		TestShop.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
	}

	private static TextView button(Dialog dialog, String label) {
		return find(dialog.getWindow().getDecorView(), label);
	}

	/**
	 * Depth-first search that returns the first TextView whose characters equal the label, or null
	 * if there is none; contentEquals compares the characters, so styled text still matches.
	 */
	private static TextView find(View view, String label) {
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void favouritesDeleteTheTickedGoodsAndReload() throws Exception {
		signIn();
		collect("1", "2", "3");
		CollectActivitys favourites = openFavourites();
		ListView list = rows(favourites, R.id.lv_collecs);
		awaitCount(list, 3);
		assertEquals("经典皮带腕表", text(row(list, 0), R.id.collect_name));
		assertEquals("￥399.00", text(row(list, 1), R.id.collect_price));

		// Ticks the second of three rows and deletes it; after the reload the third favourite
		// moves up to position 1.
		tick(list, 1);
		favourites.findViewById(R.id.btn_bottom_right).performClick();
		awaitCount(list, 2);
		assertEquals("淡水珍珠项链", text(row(list, 1), R.id.collect_name));
		assertEquals(2, collects().length());

		// Select-all ticks the two rows that are left, so the second delete empties both the
		// screen and the server.
		tap(favourites.findViewById(R.id.check_box_collect_select));
		favourites.findViewById(R.id.btn_bottom_right).performClick();
		awaitCount(list, 0);
		assertEquals(0, collects().length());
	}

	@Test
	public void historyListsViewedGoodsAndClearsAfterConfirm() throws Exception {
		signIn();
		// Opening a goods detail as a signed-in user is what puts the goods into this user's
		// history.
		for (String goodsId : new String[] {"2", "4"}) {
			post("/app/goods/detail.json", "uid", uid, "authcode", authcode, "goodsid", goodsId);
		}
		BrowsingRecord history = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), BrowsingRecord.class));
		ListView list = rows(history, R.id.browsing_layout);
		awaitCount(list, 2);
		assertEquals("帆布托特包", text(row(list, 0), R.id.browse_name));
		assertEquals("￥399.00", text(row(list, 1), R.id.browse_price));

		// This control only opens a confirm dialog; nothing is cleared until the dialog's OK
		// button is pressed.
		history.findViewById(R.id.webactivity_text_light).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		button(dialog, history.getString(R.string.login_quick_ok)).performClick();
		// The empty-state layout appears once the clear has finished, and the list is hidden at
		// the same time.
		TestShop.await(() -> history.findViewById(R.id.nomsg_layout).getVisibility() == View.VISIBLE);
		assertFalse(dialog.isShowing());
		assertEquals(View.GONE, history.findViewById(R.id.browsing_layout).getVisibility());
		assertEquals(0, post("/app/user/history.json", "uid", uid, "authcode", authcode, "page", "1", "pagesize", "12")
				.getJSONObject("data").getJSONArray("msglist").length());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void selectAllFollowsTheRowsAndNothingTickedDeletesNothing() throws Exception {
		signIn();
		collect("1", "2");
		CollectActivitys favourites = openFavourites();
		ListView list = rows(favourites, R.id.lv_collecs);
		awaitCount(list, 2);
		CheckBox all = favourites.findViewById(R.id.check_box_collect_select);

		// nothing ticked: a toast, no request
		favourites.findViewById(R.id.btn_bottom_right).performClick();
		// The unchanged server count shows that no delete request went out.
		assertEquals("请选择您要移除的收藏记录！！！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, collects().length());

		// ticking every row ticks the box; the box set so does not tick or untick rows
		tick(list, 0);
		assertFalse(all.isChecked());
		tick(list, 1);
		assertTrue(all.isChecked());
		// Unticking one row clears select-all but leaves the other row ticked.
		assertFalse(tick(list, 1).isChecked());
		assertFalse(all.isChecked());
		assertTrue(((CheckBox) row(list, 0).findViewById(R.id.collect_check)).isChecked());

		// pressing the box ticks all, pressing again clears all
		tap(all);
		assertTrue(((CheckBox) row(list, 1).findViewById(R.id.collect_check)).isChecked());
		tap(all);
		assertFalse(((CheckBox) row(list, 0).findViewById(R.id.collect_check)).isChecked());
		assertFalse(((CheckBox) row(list, 1).findViewById(R.id.collect_check)).isChecked());
	}

	@Test
	public void scrollingPastTheLastPageSaysNoMore() throws Exception {
		signIn();
		collect("1", "2", "3", "4", "5");
		CollectActivitys favourites = openFavourites();
		ListView list = rows(favourites, R.id.lv_collecs);
		awaitCount(list, 5);
		// Reaching the end asks for the next page; the toast and the unchanged count of 5 show
		// that no more rows came back.
		scrollToEnd(list);
		TestShop.await(() -> "没有更多数据了……".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, list.getAdapter().getCount());
	}
}
