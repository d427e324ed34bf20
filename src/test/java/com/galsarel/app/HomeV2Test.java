/*
 * Robolectric tests drive the second-generation home screen, the discovery, guide, update, demo
 * and share screens, each on a shared test server that the class starts once. HomeFragment is
 * added to a bare FragmentActivity. Its bridge web pages are simulated by calling the object
 * registered as "galsarelNative" through reflection (pageSends, pageCalls). Results are read back
 * from shadows: the next started intent, the last loaded URL or script, and the latest dialog,
 * popup or toast. Some tests change static flags and server state, so reset() puts them back after
 * every test; otherwise later tests would inherit a newer version, mounted storage, debug logging
 * or leftover share text.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsarel.app.fragment.HomeFragment;
import com.galsarel.app.jsbridge.BridgeWebView;
import com.galsarel.app.pull.PullToRefreshScrollView;
import com.galsarel.app.publicmsg.WebConfiger;
import com.galsarel.app.utils.SharePopupWindowManager;
import com.galsarel.app.utils.WebviewJavascriptInterface;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.MainActivity;
import com.galsarel.apptool.utlis.L;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The second generation's home (HomeFragment and its HomeTabFragment pages, in a plain FragmentActivity as a
 * host would hold it), the discovery page, guide, share panel, update and the two demo screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeV2Test {

	@BeforeClass
	public static void server() {
		// Runs before any test of the class, so the shared test server exists before any screen
		// sends a request; reset() and the update test reach the same server through this call.
		TestShop.server();
	}

	@After
	public void reset() {
		// The update test raises the latest version to 2; restoring 1 keeps later screens from
		// being offered an update.
		TestShop.server().setLatestVersion(1, "shop-1.apk");
		OnekeyShare.setPlatformChosenForTest("Wechat");
		// The update test mounts external storage so the download can be written; other tests run
		// with it removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// The demo test turns debug logging on to read a logged reply; the flag is static and
		// would leak into later tests.
		L.isDebug = false;
		// These static share fields outlive a single test, so they are emptied to keep one test's
		// share text out of the next.
		WebConfiger.title_name = "";
		WebConfiger.sharecontent = "";
		WebConfiger.shareurl = "";
		WebConfiger.shareimage = "";
	}

	// ---------------------------------------------------------------- helpers

	/** A message from the page in a bridge web view, as the page's script posts it. */
	static void pageSends(WebView webView, String message) throws Exception {
		// The bridge object's class is not visible here, so postMessage is looked up by name and
		// made accessible before it is invoked.
		Object bridge = shadowOf(webView).getJavascriptInterface("galsarelNative");
		Method post = bridge.getClass().getMethod("postMessage", String.class);
		post.setAccessible(true);
		post.invoke(bridge, message);
		// Runs the work the message posted, so callers can assert on started activities and loaded
		// URLs right away.
		idle();
	}

	/** The page calls the native handler name with data. */
	static void pageCalls(WebView webView, String handlerName, String data) throws Exception {
		// Wraps the call as the bridge expects it; for example ("touchMove", "") becomes
		// {"handlerName":"touchMove","data":""}.
		pageSends(webView, new JSONObject().put("handlerName", handlerName).put("data", data).toString());
	}

	/**
	 * Depth-first search that checks the root before its children, in child-index order; get(0) is
	 * therefore the first match in layout order, and the root itself counts when it matches.
	 */
	static <V extends View> List<V> find(View root, Class<V> type) {
		List<V> found = new ArrayList<V>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** A plain FragmentActivity that adds HomeFragment in its onCreate, as a host activity would. */
	static FragmentActivity homeHost() throws Exception {
		TestShop.device();
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
		FragmentActivity host = controller.get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
		// Executes the add at once, so the fragment's views exist before the lifecycle moves on;
		// without it the later findViewById calls find nothing.
		host.getSupportFragmentManager().executePendingTransactions();
		// Drives the host through to visible, so the fragment is resumed and its web pages have
		// started loading before idle() runs the queued work.
		controller.start().postCreate(null).resume().visible();
		idle();
		return host;
	}

	/**
	 * Simulates a downward drag: down at y 0, moves to 200 and 600, then up at 600, 50 ms apart at
	 * x 10. That is far enough to trip the refresh header.
	 */
	static void pull(View view) {
		long now = SystemClock.uptimeMillis();
		float[] ys = {0, 200, 600, 600};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 10, ys[i], 0));
		}
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void homeFragmentTabsFromMenusSearchAndPopup() throws Exception {
		TestShop.launch();
		// The tab count and first URL are checked against the menu list that TestShop.launch()
		// saved in shared preferences.
		JSONArray menus = new JSONArray(GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("menus"));
		FragmentActivity host = homeHost();

		List<CheckedTextView> tabs = find(host.findViewById(R.id.top_indicator), CheckedTextView.class);
		assertEquals(menus.length(), tabs.size());
		assertEquals("首页", tabs.get(0).getText().toString());
		assertEquals("腕表", tabs.get(1).getText().toString());
		ViewPager pager = (ViewPager) host.findViewById(R.id.view_pager);
		List<BridgeWebView> pages = find(pager, BridgeWebView.class);
		assertFalse(pages.isEmpty());
		String first = shadowOf(pages.get(0)).getLastLoadedUrl();
		// A tab page loads its menu URL with "&terminal=android" appended; anything after that is
		// not fixed by the test.
		assertTrue(first, first.startsWith(menus.getJSONObject(0).getString("url") + "&terminal=android"));

		((View) tabs.get(2).getParent()).performClick();
		idle();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.get(2).isChecked());
		assertFalse(tabs.get(0).isChecked());

		EditText search = (EditText) host.findViewById(R.id.search_edit);
		assertEquals("手表", search.getHint().toString());
		search.setText("包");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The search reaches the pages as a bridge call with callback id java_cb_1. Which page
		// took it is not tracked, so every page answers. The reply's href gets the typed keyword
		// as q: "showGoodsList?k=bag" becomes "showGoodsList?k=bag&q=包".
		String reply = new JSONObject().put("target", "searchTimeline").put("href", "showGoodsList?k=bag").toString();
		for (BridgeWebView page : find(pager, BridgeWebView.class)) {
			pageSends(page, new JSONObject().put("responseId", "java_cb_1").put("responseData", reply).toString());
		}
		Intent list = TestShop.nextStarted(host);
		assertEquals(GoodsList.class.getName(), list.getComponent().getClassName());
		assertEquals("showGoodsList?k=bag&q=包", list.getStringExtra("curl"));
		GoodsList goodsList = TestShop.start(list);
		String listPage = shadowOf(goodsList.webView).getLastLoadedUrl();
		// GoodsList loads the goods_list page with the curl's query after "?", followed by "&".
		assertTrue(listPage, listPage.startsWith(
				GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list") + "?k=bag&q=包&"));

		// The search_btn view opens the popup menu; its first row is the settings entry, and
		// tapping it must close the popup and start SettingActivity.
		host.findViewById(R.id.search_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		AdapterView<?> menu = (AdapterView<?>) popup.getContentView().findViewById(R.id.listView);
		assertEquals("设置", ((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.textView)).getText().toString());
		menu.performItemClick(null, 0, 0);
		idle();
		assertFalse(popup.isShowing());
		assertEquals(SettingActivity.class.getName(), TestShop.nextStarted(host).getComponent().getClassName());
	}

	@Test
	public void homeTabPageOpensItsLinksAndAnswersTheCartMessages() throws Exception {
		TestShop.launch();
		TestShop.device();
		FragmentActivity host = homeHost();
		BridgeWebView page = find(host.findViewById(R.id.view_pager), BridgeWebView.class).get(0);
		String tabUrl = shadowOf(page).getLastLoadedUrl();

		// Goods links opened from a home tab page carry "home" as the sources extra.
		pageCalls(page, "jumpWebViewTarget", new JSONObject().put("target", "showGoods")
				.put("href", "showGoods?goodsid=3&goodsname=a&wximg=i&wxurl=u&summary=s").toString());
		Intent goods = TestShop.nextStarted(host);
		assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
		assertEquals("home", goods.getStringExtra("sources"));

		assertFalse(page.isTouchMoving());
		// The touchMove handler sets the page's touch-moving flag, which starts false.
		pageCalls(page, "touchMove", "");
		assertTrue(page.isTouchMoving());

		// The removal dialog below is handled for a signed-in user, so sign in first.
		JsBridgeJumpTest.signIn();
		pageCalls(page, "jumpWebViewTarget", new JSONObject().put("target", "showDilog").put("href", "")
				.put("content", "商品已下架").put("removeIds", "7").put("callbackData", "c1").toString());
		Dialog check = ShadowDialog.getLatestDialog();
		assertEquals("商品已下架", ((TextView) check.findViewById(R.id.diloag_date_shopt)).getText().toString());
		check.findViewById(R.id.shop_dialog_cancle_btn).performClick();
		assertFalse(check.isShowing());
		// Cancelling the dialog does not answer at once; the answer is sent on the page's next
		// onPageFinished. It is a JSON string inside script, so its quotes arrive escaped, as
		// \"removeids\":\"7\", together with the callback data c1.
		shadowOf(page).getWebViewClient().onPageFinished(page, tabUrl);
		String toPage = shadowOf(page).getLastEvaluatedJavascript();
		assertTrue(toPage, toPage.contains("\\\"removeids\\\":\\\"7\\\"") && toPage.contains("c1"));

		// refreshCart is checked while the page shows cart.php. It reloads the tab's own URL, cut
		// at its first '&' and given "&terminal=android" again: "X?id=1&terminal=android&v=2"
		// restarts as "X?id=1&terminal=android".
		page.loadUrl(TestShop.server().root() + "/h5/cart.php");
		pageCalls(page, "jumpWebViewTarget", new JSONObject().put("target", "refreshCart").put("href", "").toString());
		String reloaded = shadowOf(page).getLastLoadedUrl();
		assertTrue(reloaded, reloaded.startsWith(tabUrl.substring(0, tabUrl.indexOf('&')) + "&terminal=android"));
		// feedBack goes back exactly once when the page can go back.
		shadowOf(page).setCanGoBack(true);
		pageCalls(page, "jumpWebViewTarget", new JSONObject().put("target", "feedBack").put("href", "").toString());
		assertEquals(1, shadowOf(page).getGoBackInvocations());
	}

	@Test
	public void discoveryPageLoadsAndHandsItsLinksOn() throws Exception {
		Activity discovery = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), DiscoryActivity.class));
		assertEquals("发现", ((TextView) discovery.findViewById(R.id.shopcart_title)).getText().toString());
		BridgeWebView page = find(discovery.getWindow().getDecorView(), BridgeWebView.class).get(0);
		String url = shadowOf(page).getLastLoadedUrl();
		// The discovery screen loads its event page with version and terminal parameters before
		// any others.
		assertTrue(url, url.startsWith("http://m.shop.example/event/double.php?version=35&terminal=android"));

		pageCalls(page, "jumpWebViewTarget", new JSONObject().put("target", "showGoodsList")
				.put("href", "showGoodsList?catId=2&catName=x").toString());
		Intent list = TestShop.nextStarted(discovery);
		assertEquals(GoodsList.class.getName(), list.getComponent().getClassName());
		assertEquals("showGoodsList?catId=2&catName=x", list.getStringExtra("curl"));
		// Links from the discovery page carry "DiscoryActivity" as the sources extra.
		assertEquals("DiscoryActivity", list.getStringExtra("sources"));
	}

	@Test
	public void updateMessageOffersTheNewVersionThenDownloadsAndInstallsIt() throws Exception {
		// Version 2 on the server and mounted storage are both needed: the first makes the offer,
		// the second lets the download be saved.
		TestShop.server().setLatestVersion(2, "shop-2.apk");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity discovery = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), DiscoryActivity.class));
		BridgeWebView page = find(discovery.getWindow().getDecorView(), BridgeWebView.class).get(0);
		JSONObject android = new JSONObject().put("msg", "发现新版本").put("info", "版本 2 已发布").put("name", "shop-2.apk")
				.put("version", "2").put("url", TestShop.server().root() + "/download/shop-2.apk");
		pageCalls(page, "jumpWebViewTarget", new JSONObject().put("target", "updateVersion").put("href", "")
				.put("android", android).toString());

		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("版本 2 已发布", find(offer.findViewById(R.id.container), TextView.class).get(0).getText().toString());
		// Registers an app that views the package-archive MIME type, so the install intent
		// resolves and is recorded.
		TestShop.phoneApp(Intent.ACTION_VIEW, null, "application/vnd.android.package-archive");
		offer.findViewById(R.id.ok).performClick();
		assertFalse(offer.isShowing());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Intent install = TestShop.nextStarted(discovery);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		java.io.File apk = new java.io.File(install.getData().getPath());
		assertEquals("shop-2.apk", apk.getName());
		// The file named by the install intent is the full 2048-byte download; the progress dialog
		// must be closed by then.
		assertEquals(2048, apk.length());
		assertFalse(progress.isShowing());
	}

	@Test
	public void guideShowsThreePagesThenTheMainTabs() throws Exception {
		Activity guide = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		View enter = guide.findViewById(R.id.enter_home);
		// The enter button stays hidden until the pager reaches the third page (index 2). Tapping
		// it starts GalsarelActivity and finishes the guide.
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());
		pages.setCurrentItem(1);
		assertEquals(View.GONE, enter.getVisibility());
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(GalsarelActivity.class.getName(), TestShop.nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void textViewWebListsLinesAndPullRefreshes() throws Exception {
		Activity screen = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), TextViewWeb.class));
		PullToRefreshScrollView refresh = find(screen.getWindow().getDecorView(), PullToRefreshScrollView.class).get(0);
		String lines = ((TextView) refresh.getRefreshableView().getChildAt(0)).getText().toString();
		// The scroll content's first child lists padded line numbers from " 001" to " 199", each
		// followed by a newline.
		assertTrue(lines.startsWith(" 001\n") && lines.endsWith(" 199\n"));
		// The refresh header's first TextView holds the state label. It shows the refreshing text
		// while the pull is handled, then returns to the pull hint once the refresh ends.
		TextView state = find(refresh.getChildAt(0), TextView.class).get(0);
		pull(refresh);
		assertEquals("正在刷新...", state.getText().toString());
		TestShop.await(() -> state.getText().toString().equals("下拉可以刷新"));
	}

	@Test
	public void demoScreenPostsTheConfigRequest() throws Exception {
		Activity demo = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Logging is enabled after the screen starts and the log is cleared, so only entries from
		// this click are scanned.
		L.isDebug = true;
		ShadowLog.clear();
		demo.findViewById(R.color.mmc_transparent).performClick();
		// Polls the log for the first message starting with "====". The text after those four
		// characters is the server's JSON reply, whose result must be true.
		String logged = TestShop.await(() -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				if (item.msg.startsWith("====")) {
					return item.msg;
				}
			}
			return null;
		});
		assertTrue(logged, new JSONObject(logged.substring(4)).getBoolean("result"));
		assertNotNull(demo.findViewById(R.color.tab_text_color_down));
	}

	@Test
	public void goodsShareGoesOutWithThePlatformSource() throws Exception {
		Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
		// With QQ chosen, the shared URL is the link plus "&terminal=android" and ends with
		// "&source=androidqq". The desc becomes the share title, and the text is the title field
		// followed by that URL.
		OnekeyShare.setPlatformChosenForTest("QQ");
		GalsarelApplicaption.getInstance().getShreUtis().showShareView(goods, new JSONObject().put("title", "腕表").put("desc", "好表")
				.put("img", "http://img/1.png").put("link", "http://h5/goods.php?id=3").put("aboutId", "3")
				.put("aboutType", "goods").toString());
		Platform.ShareParams shared = OnekeyShare.getLastShareParams();
		assertTrue(shared.getUrl(), shared.getUrl().startsWith("http://h5/goods.php?id=3&terminal=android"));
		assertTrue(shared.getUrl(), shared.getUrl().endsWith("&source=androidqq"));
		assertEquals("好表", shared.getTitle());
		assertEquals("腕表" + shared.getUrl(), shared.getText());
		assertEquals("http://img/1.png", shared.getImageUrl());
	}

	@Test
	public void sharePanelSharesThePageShareInfoToTheTappedPlatform() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Share info arrives as "title|text|url|image". The panel shares those four values
		// unchanged to the tapped platform, with no terminal or source suffix.
		new WebviewJavascriptInterface(host, new WebView(host), null).callbackShareInfo("腕表|好表|http://h5/3|http://img/3");
		SharePopupWindowManager panel = new SharePopupWindowManager(host);
		panel.sharePopupWindwShowing(host.getWindow().getDecorView());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		AdapterView<?> grid = (AdapterView<?>) popup.getContentView().findViewById(R.id.social_gridview);
		// The grid offers four platforms, and position 2 is QQ; tapping it closes the popup before
		// sharing.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("QQ", ((TextView) grid.getAdapter().getView(2, null, grid)).getText().toString());
		grid.performItemClick(null, 2, 2);
		assertFalse(popup.isShowing());
		assertEquals("QQ", OnekeyShare.getLastSharePlatform());
		Platform.ShareParams shared = OnekeyShare.getLastShareParams();
		assertEquals("腕表", shared.getTitle());
		assertEquals("好表", shared.getText());
		assertEquals("http://h5/3", shared.getUrl());
		assertEquals("http://img/3", shared.getImageUrl());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void homeSearchKeepsTheLastKeywordAndTheHintMovesOutOfTheWay() throws Exception {
		TestShop.launch();
		FragmentActivity host = homeHost();
		EditText search = (EditText) host.findViewById(R.id.search_edit);
		List<BridgeWebView> pages = find(host.findViewById(R.id.view_pager), BridgeWebView.class);
		String reply = new JSONObject().put("target", "searchTimeline").put("href", "showGoodsList?k=w").toString();
		// Each round pairs what is typed with the keyword the search sends. Blank or whitespace
		// input falls back to the hint keyword until a real keyword is searched. After that, empty
		// input repeats the last keyword.
		String[] typed = {"", "  ", "包", ""};
		String[] searched = {"手表", "手表", "包", "包"};
		for (int i = 0; i < typed.length; i++) {
			search.setText(typed[i]);
			// An Enter key-up comes before each key-down. The assertNull after each round proves
			// only one search starts per round.
			search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			for (BridgeWebView page : pages) {
				// Every search registers a new callback, so the reply ids count up, java_cb_1 to
				// java_cb_4.
				pageSends(page, new JSONObject().put("responseId", "java_cb_" + (i + 1)).put("responseData", reply).toString());
			}
			assertEquals("showGoodsList?k=w&q=" + searched[i], TestShop.nextStarted(host).getStringExtra("curl"));
			assertNull(shadowOf(host).getNextStartedActivity());
		}
		// The icon's search gets a null reply, id java_cb_5, so nothing is started.
		host.findViewById(R.id.iamge_search_icon).performClick();
		for (BridgeWebView page : pages) {
			pageSends(page, new JSONObject().put("responseId", "java_cb_5").put("responseData", JSONObject.NULL).toString());
		}
		assertNull(shadowOf(host).getNextStartedActivity());

		// The hint is cleared while the box has focus and comes back once focus moves to another
		// view.
		search.requestFocus();
		assertEquals("", search.getHint().toString());
		host.findViewById(R.id.search_btn).requestFocus();
		search.clearFocus();
		assertEquals("手表", search.getHint().toString());
	}

	@Test
	public void guideLeavesOnALeftSwipeOnlyOnTheLastPage() throws Exception {
		Activity guide = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		long now = SystemClock.uptimeMillis();
		// Two leftward drags, of 50 and 150 px, on the middle and last pages. Only the 150 px drag
		// on the last page (index 2) may leave, since leaving needs more than 100 px. The pager is
		// put back on the same page after each drag.
		float[][] swipes = {{400, 350}, {400, 250}};
		for (int page = 1; page <= 2; page++) {
			pages.setCurrentItem(page);
			for (float[] swipe : swipes) {
				pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, swipe[0], 100, 0));
				pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, swipe[1], 100, 0));
				pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, swipe[1], 100, 0));
				pages.setCurrentItem(page);
				boolean leaves = page == 2 && swipe[0] - swipe[1] > 100;
				Intent next = shadowOf(guide).getNextStartedActivity();
				assertEquals(leaves, next != null);
			}
		}
		assertTrue(guide.isFinishing());
	}
}
