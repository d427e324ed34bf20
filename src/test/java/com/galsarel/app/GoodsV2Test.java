/*
 * Tests the native goods screens, each opened by a VIEW intent whose data is a server link
 * carrying the query the screen reads. Detail tests wait for the pager adapter, then drive the
 * spec dialog, favourite, share, call and more menu. List and search tests wait on adapter counts,
 * page by scrolling to the end, and check sorting, brand filters and empty results. Helpers find
 * views by text or class and tap them, draining the main looper after each tap so posted work runs
 * before any assertion.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.awaitToast;
import static com.galsarel.app.TestShop.newPhone;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.scrollToEnd;
import static com.galsarel.app.TestShop.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsarel.app.bean.ClassificationItemBean;
import com.galsarel.app.dialogs.SpecDialog;
import com.galsarel.app.fragment.GoodsFragment;
import com.galsarel.app.pull.PullToRefreshGridView;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.app.widgets.TextViewCircle;
import com.galsarel.app.widgets.TitleNavigationSlide;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.net.URLEncoder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The second generation's native goods screens: goods detail, goods list and search results. */
@RunWith(RobolectricTestRunner.class)
public class GoodsV2Test {

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	// ---------------------------------------------------------------- setup

	/** A new user signed in on the phone, as the login screen leaves it. */
	private static void signIn() throws Exception {
		TestShop.signIn(newPhone("1399023"));
	}

	/** A VIEW link to the screen carrying the query its code reads. */
	private static Intent link(Class<?> screen, String query) {
		// setClass pins the target screen, so the intent opens it directly; query id=2 gives
		// <root>/h5/link?id=2 as its data.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(TestShop.server().root() + "/h5/link?" + query))
				.setClass(RuntimeEnvironment.getApplication(), screen);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void tap(Dialog dialog, String text) {
		tap(dialog.getWindow().getDecorView(), text);
	}

	private static void tap(View root, String text) {
		withText(root, text).performClick();
		// Work posted by the click runs before the caller looks at the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of this type under root, or null. */
	private static View withClass(View root, Class<?> type) {
		// Depth-first: the root, then each child in order. Returns the first match, or null when
		// nothing matches.
		if (type.isInstance(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withClass(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Measures and lays out a popup's content, as showing it on a screen does. */
	private static void show(PopupWindow popup) {
		View content = popup.getContentView();
		// Popup content is not laid out until shown on a screen. It is measured to 480 pixels wide
		// and at most 800 high, then laid out at that size, so its ListView has rows to count.
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
	}

	// ---------------------------------------------------------------- goods detail

	private static GoodsDetails details(String id) throws Exception {
		GoodsDetails details = TestShop.start(link(GoodsDetails.class, "id=" + id));
		// The test waits for the pager adapter before returning, because the tests read pages and
		// buttons that depend on it.
		TestShop.await(() -> ((ViewPager) details.findViewById(R.id.pager)).getAdapter() != null);
		return details;
	}

	private static int badge(GoodsDetails details) {
		TextViewCircle badge = details.findViewById(R.id.spcart_sign);
		// A hidden badge counts as 0; otherwise its text is parsed, so "3" gives 3.
		return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(text(badge)) : 0;
	}

	@Test
	public void goodsLinkShowsThreeTabsOfTheGoodsPages() throws Exception {
		GoodsDetails details = details("1");
		TitleNavigationSlide tabs = details.findViewById(R.id.titlenavigationslide);
		assertEquals(3, tabs.getChildCount());
		assertEquals("评价", text(tabs.getChildAt(2)));
		ViewPager pager = details.findViewById(R.id.pager);
		GoodsFragment goods = (GoodsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
		// The fragment's WebView may not exist yet, so the lambda returns null until it does and
		// then its last loaded URL.
		String loaded = TestShop.await(() -> goods.mWebView == null ? null : shadowOf(goods.mWebView).getLastLoadedUrl());
		assertTrue(loaded, loaded.startsWith(TestShop.server().root() + "/h5/goods.php?goodsId=1&terminal=android"));
	}

	@Test
	public void addToCartPicksASizeAndCountsTheCart() throws Exception {
		GoodsDetails details = details("2");
		int before = badge(details);
		details.findViewById(R.id.btn_add_buycart).performClick();
		SpecDialog spec = (SpecDialog) ShadowDialog.getLatestDialog();
		// A size must be picked before the add, as the missing-size test further down shows with
		// its toast.
		tap(spec, "M");
		tap(spec, "加入购物车");
		assertEquals("已加入购物车", awaitToast());
		assertEquals(before + 1, badge(details));
		assertTrue(!spec.isShowing());
	}

	@Test
	public void buyNowGoesToCheckoutWithTheGoods() throws Exception {
		signIn();
		GoodsDetails details = details("3");
		details.findViewById(R.id.btn_imm_buycart).performClick();
		SpecDialog spec = (SpecDialog) ShadowDialog.getLatestDialog();
		tap(spec, "L");
		tap(spec, "立即购买");
		// Buying now skips the cart: checkout gets the goods id and isfast "1".
		Intent checkout = TestShop.nextStarted(details);
		assertEquals(ClearingActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("3", checkout.getStringExtra("goodsid"));
		assertEquals("1", checkout.getStringExtra("isfast"));
	}

	@Test
	public void favouriteTogglesForASignedInUser() throws Exception {
		signIn();
		GoodsDetails details = details("4");
		TextView follow = details.findViewById(R.id.yng_follow_text);
		assertEquals("收藏", text(follow));
		follow.performClick();
		// The label changes only after the favourite request returns, so the test waits on it in
		// both directions.
		TestShop.await(() -> text(follow).equals("已收藏"));
		follow.performClick();
		TestShop.await(() -> text(follow).equals("收藏"));
	}

	@Test
	public void shareSharesTheGoodsPage() throws Exception {
		details("5").findViewById(R.id.details_share).performClick();
		Platform.ShareParams shared = OnekeyShare.getLastShareParams();
		assertNotNull(shared);
		assertTrue(shared.getUrl(), shared.getUrl().startsWith(TestShop.server().root() + "/h5/goods.php?goodsId=5"));
		// The share title comes from the goods data, not from the link.
		assertEquals("美利奴羊毛，V领", shared.getTitle());
	}

	@Test
	public void phoneAsksThenCallsTheShop() throws Exception {
		GoodsDetails details = details("1");
		details.findViewById(R.id.yng_shopping_page).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(withText(ask.getWindow().getDecorView(), "400-000-0000"));
		// phoneApp is given ACTION_CALL and tel before the tap, so that the call intent can be
		// started.
		TestShop.phoneApp(Intent.ACTION_CALL, "tel", null);
		tap(ask, "呼叫");
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		assertTrue(!ask.isShowing());
	}

	@Test
	public void moreMenuOpensHomeFavouritesAndCentre() throws Exception {
		GoodsDetails details = details("1");
		details.findViewById(R.id.details_more).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		show(menu);
		ListView items = menu.getContentView().findViewById(R.id.listView);
		// Four rows after show(). Item 1 starts LoginActivity for a result while signed out. Item
		// 3 opens the main screen on its centre page and finishes this one.
		assertEquals(4, items.getChildCount());
		items.performItemClick(null, 1, 1);
		assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivityForResult().intent
				.getComponent().getClassName());
		items.performItemClick(null, 3, 3);
		Intent centre = shadowOf(details).getNextStartedActivity();
		assertEquals(GalsarelActivity.class.getName(), centre.getComponent().getClassName());
		assertEquals("centerpage", centre.getStringExtra("notifi_type"));
		assertTrue(details.isFinishing());
	}

	@Test
	public void cartNeedsASizeTapsOnceASecondAndBuyOrFavouriteNeedLogin() throws Exception {
		GoodsDetails details = details("2");
		details.findViewById(R.id.btn_add_buycart).performClick();
		SpecDialog spec = (SpecDialog) ShadowDialog.getLatestDialog();
		// A second tap while the dialog shows keeps the same dialog rather than opening another.
		details.findViewById(R.id.btn_add_buycart).performClick();
		assertSame(spec, ShadowDialog.getLatestDialog());
		tap(spec, "加入购物车");
		// Adding without a size shows a toast and leaves the dialog open.
		assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
		assertTrue(spec.isShowing());

		details.findViewById(R.id.btn_imm_buycart).performClick();
		// Buy now and favourite while signed out both go to LoginActivity. They leave the dialog
		// and the favourite label as they were.
		assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertSame(spec, ShadowDialog.getLatestDialog());
		details.findViewById(R.id.yng_follow_page).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertEquals("收藏", text(details.findViewById(R.id.yng_follow_text)));
	}

	// ---------------------------------------------------------------- goods list and search results

	/** The goods list page the app's config names (the stand-in's, after launch()), with a query when given. */
	private static String listPage(String words) throws Exception {
		// TestShop.launch() must run first so the config names this page. The query is joined with
		// &, so the configured page is expected to carry a query already.
		String page = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list");
		return words == null ? page : page + "&q=" + URLEncoder.encode(words, "UTF-8");
	}

	private static String hrefLink(String href) throws Exception {
		// The whole page URL is encoded into href, so its own ? and & do not split the outer
		// link's query.
		return "href=" + URLEncoder.encode(href, "UTF-8");
	}

	private static String name(AbsListView list, int position) {
		return ((ClassificationItemBean) list.getAdapter().getItem(position)).getGoods_name();
	}

	@Test
	public void goodsListLinkPagesTheGoodsWithFooterAndShares() throws Exception {
		TestShop.launch();
		GoodsLists goods = TestShop.start(link(GoodsLists.class, hrefLink(listPage(null))));
		ListView rows = ((PullToRefreshListView) goods.findViewById(R.id.pull_list_view)).getRefreshableView();
		// Four goods rows plus one footer row, which shows the page count.
		TestShop.await(() -> rows.getAdapter().getCount() == 4 + 1);
		assertEquals("全部商品", text(goods.findViewById(R.id.list_title)));
		assertEquals("经典皮带腕表", name(rows, 0));
		assertEquals("共2页", text(rows.getAdapter().getView(4, null, rows)));

		// Reaching the end loads the second page, adding the fifth goods above the footer.
		scrollToEnd(rows);
		TestShop.await(() -> rows.getAdapter().getCount() == 5 + 1);
		assertEquals("羊毛开衫", name(rows, 4));
		rows.getAdapter().getView(4, null, rows).performClick();
		assertEquals(GoodsDetail.class.getName(), TestShop.nextStarted(goods).getComponent().getClassName());

		goods.findViewById(R.id.list_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(OnekeyShare.getLastShareParams().getUrl().startsWith(listPage(null)));
	}

	@Test
	public void listLinksWithoutHrefOpenEmpty() throws Exception {
		// Without href the search screen shows its empty layout, and the list screen stays open
		// rather than finishing.
		SearchItemActivity search = TestShop.start(link(SearchItemActivity.class, "k=w"));
		assertEquals(View.VISIBLE, search.findViewById(R.id.empty_layout).getVisibility());
		GoodsLists goods = TestShop.start(link(GoodsLists.class, "k=w"));
		assertTrue(!goods.isFinishing());
	}

	private static GridView grid(SearchItemActivity search) {
		return ((PullToRefreshGridView) search.findViewById(R.id.pull_gride_view)).getRefreshableView();
	}

	@Test
	public void searchResultsLinkShowsGridFiltersByBrandAndSearches() throws Exception {
		TestShop.launch();
		SearchItemActivity search = TestShop.start(link(SearchItemActivity.class, hrefLink(listPage(null))));
		GridView grid = grid(search);
		// The grid has no footer, so its counts are goods only: four on the first page.
		TestShop.await(() -> grid.getAdapter().getCount() == 4);
		grid.performItemClick(null, 0, 0);
		assertEquals(GoodsDetail.class.getName(), TestShop.nextStarted(search).getComponent().getClassName());

		search.findViewById(R.id.relative_popularity).performClick();
		PopupWindow brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(brands.getContentView(), "Nova");
		tap(brands.getContentView(), "确定");
		// The brand filter reloads from the first page, leaving the one goods of that brand.
		TestShop.await(() -> grid.getAdapter().getCount() == 1);
		assertEquals("帆布托特包", name(grid, 0));
		assertTrue(!brands.isShowing());
		assertEquals(search.getResources().getColor(R.color.cart_gd_add),
				((TextView) search.findViewById(R.id.tv_popularity_sorting)).getCurrentTextColor());

		search.findViewById(R.id.search_edit).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) withClass(box.getWindow().getDecorView(), EditText.class)).setText("围巾");
		tap(box, "搜索");
		// Searching from the dialog replaces the results, and the word becomes the search box's
		// hint.
		TestShop.await(() -> grid.getAdapter().getCount() == 1 && name(grid, 0).equals("真丝印花围巾"));
		assertEquals("围巾", ((EditText) search.findViewById(R.id.search_edit)).getHint().toString());
	}

	@Test
	public void goodsListStopsAtItsEndAndShowsEmptyView() throws Exception {
		TestShop.launch();
		GoodsLists one = TestShop.start(link(GoodsLists.class, hrefLink(listPage("珍珠"))));
		ListView oneRows = ((PullToRefreshListView) one.findViewById(R.id.pull_list_view)).getRefreshableView();
		TestShop.await(() -> oneRows.getAdapter().getCount() == 1 + 1);
		// Resetting the toast makes the assertion see only what this scroll produces. A list with
		// one goods has no second page to load.
		ShadowToast.reset();
		scrollToEnd(oneRows);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		GoodsLists all = TestShop.start(link(GoodsLists.class, hrefLink(listPage(null))));
		ListView rows = ((PullToRefreshListView) all.findViewById(R.id.pull_list_view)).getRefreshableView();
		TestShop.await(() -> rows.getAdapter().getCount() == 4 + 1);
		scrollToEnd(rows);
		TestShop.await(() -> rows.getAdapter().getCount() == 5 + 1);
		ShadowToast.reset();
		scrollToEnd(rows);
		// Scrolling past the last page adds nothing, so the count stays 5 + 1.
		assertEquals("没有更多数据了", awaitToast());
		assertEquals(5 + 1, rows.getAdapter().getCount());

		GoodsLists none = TestShop.start(link(GoodsLists.class, hrefLink(listPage("没有这种商品"))));
		// A search with no match shows the empty layout and hides the share button.
		TestShop.await(() -> none.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.list_share).getVisibility());
	}

	private static int icon(SearchItemActivity search, int id) {
		// Sort icons are compared by the drawable resource each background was created from.
		return shadowOf(search.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void sortTogglesItsDirectionResetsTheOtherAndPagesInOrder() throws Exception {
		TestShop.launch();
		SearchItemActivity search = TestShop.start(link(SearchItemActivity.class, hrefLink(listPage(null))));
		GridView grid = grid(search);
		TestShop.await(() -> grid.getAdapter().getCount() == 4);
		View price = search.findViewById(R.id.relative_discount);

		// The first click sorts up (icon_baseup), the second down, the third up again.
		price.performClick();
		TestShop.await(() -> grid.getAdapter().getCount() == 4 && name(grid, 0).equals("帆布托特包"));
		assertEquals(R.drawable.icon_baseup, icon(search, R.id.iv_discount_sorting));
		// Paging keeps the current sort, so the fifth goods in ascending order arrives last.
		scrollToEnd(grid);
		TestShop.await(() -> grid.getAdapter().getCount() == 5);
		assertEquals("经典皮带腕表", name(grid, 4));

		price.performClick();
		TestShop.await(() -> grid.getAdapter().getCount() == 4 && name(grid, 0).equals("经典皮带腕表"));
		assertEquals(R.drawable.icon_basedown, icon(search, R.id.iv_discount_sorting));
		price.performClick();
		TestShop.await(() -> grid.getAdapter().getCount() == 4 && name(grid, 0).equals("帆布托特包"));
		assertEquals(R.drawable.icon_baseup, icon(search, R.id.iv_discount_sorting));

		// Choosing the other sort resets this one's icon to icon_base. The new sort starts in the
		// up direction.
		search.findViewById(R.id.relative_short).performClick();
		assertEquals(R.drawable.icon_baseup, icon(search, R.id.iv_short_sorting));
		assertEquals(R.drawable.icon_base, icon(search, R.id.iv_discount_sorting));
		TestShop.await(() -> grid.getAdapter().getCount() == 4);
		search.findViewById(R.id.relative_short).performClick();
		assertEquals(R.drawable.icon_basedown, icon(search, R.id.iv_short_sorting));
		TestShop.await(() -> grid.getAdapter().getCount() == 4);
		// After the reset, the price sort restarts ascending rather than continuing from its
		// earlier direction.
		price.performClick();
		TestShop.await(() -> grid.getAdapter().getCount() == 4 && name(grid, 0).equals("帆布托特包"));
		assertEquals(R.drawable.icon_base, icon(search, R.id.iv_short_sorting));
	}
}
