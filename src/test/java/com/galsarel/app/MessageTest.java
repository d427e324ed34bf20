/*
 * Drives the MessageStation screen under Robolectric against the server TestShop starts once for
 * the class, with each test's rows held in the xUtils database of the current Application. Two
 * tests fetch messages through getMessageLists and wait until the table holds two rows. The others
 * write rows directly with store and set the uid preference that the screen reads them by. Helpers
 * open the screen, reach the ListView inside its PullToRefreshListView and fire the ClickableSpan
 * in a row's text, after which the started intent, the row colours or the table are checked. The
 * database handle is closed after every test.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.appSignIn;
import static com.galsarel.app.TestShop.prefs;
import static com.galsarel.app.TestShop.scrollToEnd;
import static com.galsarel.app.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.bean.MessageBean;
import com.galsarel.app.bean.MessageDB;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

/** The message centre: the user's messages from the message table, a message's link, read and delete; paging. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	/**
	 * Runs once before any test here, so TestShop's server is up for every request the screen or
	 * the helpers make.
	 */
	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	/**
	 * xUtils keeps the first Application it is given and its open databases for the whole JVM, where
	 * a phone has one Application per process: each test's database is its own Application's.
	 */
	@Before
	public void thisApplicationsDb() throws Exception {
		// Reads the private static app field of x.Ext by reflection and overwrites it with this
		// test's Application, so the later x.getDb calls in db() resolve against it; this must
		// happen before the first database use in the test.
		Field app = x.Ext.class.getDeclaredField("app");
		app.setAccessible(true);
		app.set(null, RuntimeEnvironment.getApplication());
	}

	/**
	 * Closes the handle that db() hands out, so an open database is not carried into the next
	 * test's Application.
	 */
	@After
	public void closeDb() throws Exception {
		db().close();
	}

	/**
	 * Looked up on every call from the application's DaoConfig, so the helpers and the assertions
	 * read the same database the screen reads.
	 */
	private static DbManager db() throws Exception {
		return x.getDb(GalsarelApplicaption.getInstance().getDaoConfig());
	}

	/** A row of the message table, as getMessageLists stores one. */
	private static void store(int id, String uid, String app, String type, String target, String href) throws Exception {
		MessageDB row = new MessageDB();
		row.setId(id);
		row.setUid(uid);
		row.setApp(app);
		row.setExtras_type(type);
		// Title and body carry the id, for example id 7 gives 标题7, so the paging test can tell
		// rows apart; every row has the same msg_time, so the newest-first order it checks cannot
		// come from the time.
		row.setExtras_title("标题" + id);
		row.setMessage("内容" + id);
		row.setMsg_time("1700000000");
		row.setTarget(target);
		row.setHref(href);
		// Every stored row starts out unread.
		row.setMessage_state(false);
		db().saveOrUpdate(row);
	}

	private static MessageStation open() throws Exception {
		// Starts MessageStation through TestShop.start and returns the running activity.
		return TestShop.start(new Intent(RuntimeEnvironment.getApplication(), MessageStation.class));
	}

	private static ListView list(MessageStation station) {
		// The rows live in the ListView that the pull-to-refresh wrapper holds, not in the wrapper
		// itself.
		return ((PullToRefreshListView) station.findViewById(R.id.message_stations_list)).getRefreshableView();
	}

	/** Taps the link at the end of a row's text. */
	private static void tapLink(View row) {
		TextView matter = (TextView) row.findViewById(R.id.message_matter);
		// Collects every ClickableSpan over the whole text and calls onClick on the first one
		// directly, as a tap on the link would; a row with no span fails here with an index error.
		ClickableSpan[] links = ((Spanned) matter.getText()).getSpans(0, matter.length(), ClickableSpan.class);
		links[0].onClick(matter);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void messageCentreListsTheUsersMessagesFromTheTable() throws Exception {
		// Signs in a new number, then has the application fetch page 1 with 10 per page; the rows
		// arrive asynchronously, so the screen is opened only once the table holds exactly two.
		appSignIn("13900260001");
		GalsarelApplicaption.getInstance().getParseResponseData().getMessageLists("1", "10");
		TestShop.await(() -> db().findAll(MessageDB.class) != null && db().findAll(MessageDB.class).size() == 2);

		ListView list = list(open());
		assertEquals(2, list.getCount());
		// The customer-service message is listed at position 0, ahead of the system one.
		View service = list.getChildAt(0);
		assertEquals("示例商城客服推送", text(service, R.id.message_title));
		assertEquals("到货提醒", text(service, R.id.type_name));
		assertTrue(text(service, R.id.message_matter).startsWith("经典皮带腕表已到货"));
		assertEquals("示例商城系统推送", text(list.getChildAt(1), R.id.message_title));
		assertEquals("欢迎", text(list.getChildAt(1), R.id.type_name));
	}

	@Test
	public void aMessageOpensItsGoodsIsMarkedReadAndIsDeleted() throws Exception {
		appSignIn("13900260002");
		GalsarelApplicaption.getInstance().getParseResponseData().getMessageLists("1", "10");
		TestShop.await(() -> db().findAll(MessageDB.class) != null && db().findAll(MessageDB.class).size() == 2);
		MessageStation station = open();
		ListView list = list(station);
		View service = list.getChildAt(0);

		// Tapping the link starts GoodsDetail, whose curl begins with the goods id and name, and
		// sources names MessageStation as the caller.
		tapLink(service);
		Intent goods = TestShop.nextStarted(station);
		assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
		assertTrue(goods.getStringExtra("curl"), goods.getStringExtra("curl").startsWith("goodsId=1&goodsName=经典皮带腕表&"));
		assertEquals("MessageStation", goods.getStringExtra("sources"));

		TextView title = (TextView) service.findViewById(R.id.message_title);
		// An unread row shows its title in read_no_res; tapping message_select marks it read, and
		// the switch to text_main shows that the update finished.
		assertEquals(station.getResources().getColor(R.color.read_no_res), title.getCurrentTextColor());
		service.findViewById(R.id.message_select).performClick();
		TestShop.await(() -> title.getCurrentTextColor() == station.getResources().getColor(R.color.text_main));
		// The adapter keeps the id as a string, so it is parsed to look up the stored row and
		// check that message_state is now true.
		String id = ((MessageBean) list.getAdapter().getItem(0)).getId();
		assertTrue(db().findById(MessageDB.class, Integer.valueOf(id)).isMessage_state());

		// Deleting the second row and confirming in the dialog leaves only the read message, both
		// on screen and in the table.
		list.getChildAt(1).findViewById(R.id.message_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		TestShop.await(() -> list.getCount() == 1);
		assertEquals(id, ((MessageBean) list.getAdapter().getItem(0)).getId());
		assertEquals(1, db().findAll(MessageDB.class).size());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void pagesOfTenOfTheUsersOwnRowsNewestFirstUntilNoneAreLeft() throws Exception {
		// The screen reads the uid from preferences; 23 rows match it, while id 24 has another uid
		// and id 25 another app, so neither should appear.
		GalsarelApplicaption.getInstance().getGalsarelSharedPreference().write("uid", "501");
		for (int id = 1; id <= 23; id++) {
			store(id, "501", "galsarel", "system", "", "");
		}
		store(24, "502", "galsarel", "system", "", "");
		store(25, "501", "other", "system", "", "");

		MessageStation station = open();
		ListView list = list(station);
		// The first page holds 10 rows with id 23 first; the type_name view shows the extras
		// title.
		assertEquals(10, list.getCount());
		assertEquals("标题23", text(list.getChildAt(0), R.id.type_name));
		// Each scroll to the end loads up to ten more: ids 23–14, then 13–4 with 标题13 at position
		// 10, then the last three with 标题1 at position 22.
		scrollToEnd(list);
		TestShop.await(() -> list.getCount() == 20);
		assertEquals("标题13", ((MessageBean) list.getAdapter().getItem(10)).getTypeline());
		scrollToEnd(list);
		TestShop.await(() -> list.getCount() == 23);
		assertEquals("标题1", ((MessageBean) list.getAdapter().getItem(22)).getTypeline());

		// A fourth scroll finds nothing left, so a toast says so and the count stays 23.
		scrollToEnd(list);
		TestShop.await(() -> "暂无更多推送消息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(23, list.getCount());
	}

	@Test
	public void systemAndServiceSendersAndWhereEachTargetLeads() throws Exception {
		// All three rows match the uid and the app; the system row targets showGoodsList, and the
		// two custom rows target showGoods and home.
		GalsarelApplicaption.getInstance().getGalsarelSharedPreference().write("uid", "601");
		store(1, "601", "galsarel", "system", "showGoodsList", "showGoodsList?cid=3&k=tea");
		store(2, "601", "galsarel", "custom", "showGoods", "goodsId=12&goodsName=tea&c=1&d=2&e=3");
		store(3, "601", "galsarel", "custom", "home", "http://h5/home.php");
		MessageStation station = open();
		ListView list = list(station);
		assertEquals(3, list.getCount());
		// Rows are newest first, so ids 3 and 2 (custom) carry the customer-service title and id 1
		// (system) carries the system title.
		assertEquals("示例商城客服推送", text(list.getChildAt(0), R.id.message_title));
		assertEquals("示例商城客服推送", text(list.getChildAt(1), R.id.message_title));
		assertEquals("示例商城系统推送", text(list.getChildAt(2), R.id.message_title));

		// The showGoodsList target opens GoodsList with the href passed through unchanged as curl.
		tapLink(list.getChildAt(2));
		Intent goodsList = TestShop.nextStarted(station);
		assertEquals(GoodsList.class.getName(), goodsList.getComponent().getClassName());
		assertEquals("showGoodsList?cid=3&k=tea", goodsList.getStringExtra("curl"));
		// The showGoods target opens GoodsDetail, again with the href as curl.
		tapLink(list.getChildAt(1));
		Intent goods = TestShop.nextStarted(station);
		assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
		assertEquals("goodsId=12&goodsName=tea&c=1&d=2&e=3", goods.getStringExtra("curl"));
		// a target the jump tools don't know opens nothing
		tapLink(list.getChildAt(0));
		// Runs the pending main-looper work, so that any start the tap queued would be recorded
		// before the test checks that none was.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(station).getNextStartedActivity());
	}
}
