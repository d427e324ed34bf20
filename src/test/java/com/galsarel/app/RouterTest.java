/*
 * Calls each web screen's JsBridge.openWebviewItem with a link and a request code, as the page's
 * script would, and checks which activity the screen then starts. route compares the started
 * component and then either the tab extra "type" or the "curl" extra, which is the link with
 * everything up to :// removed. Sign-in is the settings store's login flag. GoodsTest.signIn sets
 * it partway through a test, so links that need a user move from LoginActivity to their real
 * target, and an @After sets it back to "0". Other tests pass curl extras to screens and compare
 * the loaded page URL, or cut the network and inject load errors to check that the screens stay
 * usable.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The link routers behind the web screens (each galsarel:// and yanagouwb:// target to its screen),
 * curl parsing and the error paths (unknown target, no network).
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	@After
	public void signOut() {
		// "0" is the signed-out state each test starts from.
		GalsarelApplicaption.getInstance().getSettingsStore().putString("login", "0");
	}

	/**
	 * The page hands the link to the screen through its bridge; the screen it opened must be target
	 * (null: none) with the link's action as "curl", or with the given tab "type".
	 */
	private static void route(Activity screen, JsBridge bridge, int code, String link, Class<?> target, String type) {
		// The code names the calling screen: 7 list, 8 detail, 9 home, 10 cart and favourites, 11
		// search, 12 scan page, 13 promo page.
		bridge.openWebviewItem(link, code);
		// Runs posted work so any activity the bridge starts is recorded before the check.
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		// A null target means the link must start nothing, as for an unknown target or a
		// non-galsarel link.
		if (target == null) {
			assertNull(link, opened);
			return;
		}
		assertEquals(link, target.getName(), opened.getComponent().getClassName());
		if (type != null) {
			assertEquals(link, type, opened.getStringExtra("type"));
		} else if (target != LoginActivity.class || opened.hasExtra("curl")) {
			assertEquals(link, link.substring(link.indexOf("://") + 3), opened.getStringExtra("curl"));
		}
	}

	/** The targets UrlRouteTask (promo pages) and SetWebviewUrlTask (scan and shop pages) share. */
	private static void webPageTargets(Activity screen, JsBridge bridge, int code) throws Exception {
		// Signed out, addFavoriter and favoritesList lead to LoginActivity; goHome, cartList and
		// uCenter open tabs 5, 1 and 2 without sign-in; viewVideo and plain http links start
		// nothing.
		route(screen, bridge, code, "galsarel://" + GoodsTest.GOODS, GoodsDetail.class, null);
		route(screen, bridge, code, "galsarel://addFavoriter?goodsId=1", LoginActivity.class, null);
		route(screen, bridge, code, "galsarel://favoritesList", LoginActivity.class, null);
		route(screen, bridge, code, "galsarel://goHome", GalsarelActivity.class, "5");
		route(screen, bridge, code, "galsarel://cartList", GalsarelActivity.class, "1");
		route(screen, bridge, code, "galsarel://uCenter", GalsarelActivity.class, "2");
		route(screen, bridge, code, "galsarel://viewVideo?id=1", null, null);
		route(screen, bridge, code, "galsarel://showGoodsMore?goodsId=1", MoreGoods.class, null);
		route(screen, bridge, code, "galsarel://goLogin", LoginActivity.class, null);
		route(screen, bridge, code, "galsarel://goodsId=4&goodsName=x", GoodsDetail.class, null);
		route(screen, bridge, code, "http://other.example/page", null, null);
		GoodsTest.signIn();
		// Signed in, addFavoriter starts no screen and favoritesList opens tab 3.
		route(screen, bridge, code, "galsarel://addFavoriter?goodsId=1", null, null);
		route(screen, bridge, code, "galsarel://favoritesList", GalsarelActivity.class, "3");
		// By now the tab switches have finished the web screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void promoAndScanPagesRouteEachTarget() throws Exception {
		HomeActivity home = GoodsTest.home();
		// A yanagouwb showView link from home opens the promo web screen, which is then driven
		// directly.
		home.jsBridge.openWebviewItem("yanagouwb://showView?url=http%3A%2F%2Fpromo.example%2Fa.html&share=0", 9);
		ActivityWebView promo = TestShop.start(TestShop.nextStarted(home));
		webPageTargets(promo, promo.jsBridge, 13);
		// Signs out again so the scan page starts from the same state as the promo page.
		signOut();

		Intent scanned = new Intent(app(), SetWebview.class).putExtra("uri", "showGoodsList?cid=2&k=%E5%8C%85");
		SetWebview page = TestShop.start(scanned);
		webPageTargets(page, page.jsBridge, 12);
	}

	@Test
	public void homeGoodsAndListPagesRouteEachTarget() throws Exception {
		HomeActivity home = GoodsTest.home();
		route(home, home.jsBridge, 9, "galsarel://showGoodsList?cid=3&k=x", GoodsList.class, null);
		route(home, home.jsBridge, 9, "galsarel://" + GoodsTest.GOODS, GoodsDetail.class, null);
		route(home, home.jsBridge, 9, "galsarel://unknownTarget", null, null);
		route(home, home.jsBridge, 9, "http://other.example/page", null, null);
		// The url stays percent-encoded in the extra, and share passes through as given.
		home.jsBridge.openWebviewItem("yanagouwb://showView?url=http%3A%2F%2Fpromo.example%2Fa.html&share=1", 9);
		Intent promo = TestShop.nextStarted(home);
		assertEquals("http%3A%2F%2Fpromo.example%2Fa.html", promo.getStringExtra("url"));
		assertEquals("1", promo.getStringExtra("share"));

		GoodsDetail detail = TestShop.start(new Intent(app(), GoodsDetail.class).putExtra("curl", GoodsTest.GOODS));
		route(detail, detail.jsBridge, 8, "galsarel://viewVideo?id=1", null, null);
		route(detail, detail.jsBridge, 8, "galsarel://showGoodsMore?goodsId=1", MoreGoods.class, null);
		route(detail, detail.jsBridge, 8, "galsarel://goLogin", LoginActivity.class, null);
		// goLogin from the detail page also closes the page's login dialog through a javascript:
		// URL.
		assertEquals("javascript:cancleUserLoginDialog()", shadowOf(detail.webView).getLastLoadedUrl());
		// An http link opens SetWebview with the scheme dropped from uri, and SetWebview loads the
		// comment page with goodsId carried into its query.
		detail.jsBridge.openWebviewItem("http://yngou.example/comment?goodsId=5", 8);
		Intent comments = TestShop.nextStarted(detail);
		assertEquals(SetWebview.class.getName(), comments.getComponent().getClassName());
		assertEquals("yngou.example/comment?goodsId=5", comments.getStringExtra("uri"));
		SetWebview commentPage = TestShop.start(comments);
		assertTrue(shadowOf(commentPage.webView).getLastLoadedUrl().contains("goods.comment.test.php?goodsId=5&"));
		route(detail, detail.jsBridge, 8, "galsarel://cartList", GalsarelActivity.class, "1");
		assertTrue(detail.isFinishing());

		GoodsList list = TestShop.start(new Intent(app(), GoodsList.class).putExtra("search", "表"));
		// On the list page uCenter also needs sign-in, unlike in the shared web-page targets.
		route(list, list.jsBridge, 7, "galsarel://addFavoriter?goodsId=1", LoginActivity.class, null);
		route(list, list.jsBridge, 7, "galsarel://favoritesList", LoginActivity.class, null);
		route(list, list.jsBridge, 7, "galsarel://uCenter", LoginActivity.class, null);
		route(list, list.jsBridge, 7, "galsarel://cartList", GalsarelActivity.class, "1");
		route(list, list.jsBridge, 7, "galsarel://goodsId=4&goodsName=x", GoodsDetail.class, null);
		GoodsTest.signIn();
		route(list, list.jsBridge, 7, "galsarel://addFavoriter?goodsId=1", null, null);
		route(list, list.jsBridge, 7, "galsarel://favoritesList", GalsarelActivity.class, "3");
		route(list, list.jsBridge, 7, "galsarel://uCenter", GalsarelActivity.class, "2");
	}

	@Test
	public void cartFavouritesAndSearchPagesRouteEachTarget() throws Exception {
		ShopCartActivity cart = TestShop.start(new Intent(app(), ShopCartActivity.class));
		route(cart, cart.jsBridge, 10, "galsarel://" + GoodsTest.GOODS, GoodsDetail.class, null);
		route(cart, cart.jsBridge, 10, "galsarel://showHome", GalsarelActivity.class, "5");
		route(cart, cart.jsBridge, 10, "galsarel://unknownTarget", null, null);
		// Checkout needs sign-in.
		route(cart, cart.jsBridge, 10, "galsarel://goClearing?isfast=0&goodsid=", LoginActivity.class, null);
		GoodsTest.signIn();
		cart.jsBridge.openWebviewItem("galsarel://goClearing?isfast=0&goodsid=", 10);
		shadowOf(Looper.getMainLooper()).idle();
		// Signed in, the cart screen keeps the curl in cartInfo.
		assertEquals("goClearing?isfast=0&goodsid=", cart.cartInfo);
		// Signed in, the cart is asked for first; checkout (or the empty-cart note) follows its reply.
		TestShop.await(() -> shadowOf(cart).getNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);

		CollectActivity collect = TestShop.start(new Intent(app(), CollectActivity.class));
		// The favourites screen ignores both cart and promo links.
		route(collect, collect.jsBridge, 10, "galsarel://cartList", null, null);
		route(collect, collect.jsBridge, 10, "yanagouwb://showView?url=x&share=0", null, null);

		SearchClientActivity search = TestShop.start(new Intent(app(), SearchClientActivity.class));
		route(search, search.jsBridge, 11, "galsarel://showGoodsList?cid=1&k=x", GoodsList.class, null);
		// The search screen routes lists but not goods links.
		route(search, search.jsBridge, 11, "galsarel://" + GoodsTest.GOODS, null, null);
	}

	@Test
	public void curlsBuildPageUrls() throws Exception {
		// Each built page URL continues with this parameter right after the curl's fields.
		String params = "&terminal=android";
		// goodsid=8=9 yields goodsId=8, goodsname becomes goodsName with a%20b decoded to "a b",
		// and wximg, wxurl and goodsSummary are left out.
		GoodsDetail cut = TestShop.start(new Intent(app(), GoodsDetail.class)
				.putExtra("curl", "goodsid=8=9&goodsname=a%20b&wximg=i&wxurl=u&goodsSummary=s"));
		assertTrue(shadowOf(cut.webView).getLastLoadedUrl().startsWith(GoodsTest.conf("goods") + "?goodsId=8&goodsName=a b" + params));
		// This curl makes the screen finish instead of loading a page.
		GoodsDetail shortCurl = TestShop.start(new Intent(app(), GoodsDetail.class).putExtra("curl", "showGoods?goodsId=7"));
		assertTrue(shortCurl.isFinishing());

		// The search term becomes q= without encoding.
		GoodsList found = TestShop.start(new Intent(app(), GoodsList.class).putExtra("search", "围巾"));
		assertTrue(shadowOf(found.webView).getLastLoadedUrl().startsWith(GoodsTest.conf("goods_list") + "?q=围巾" + params));

		// A scanned galsarel goods link is built like GoodsDetail's curl, with the name
		// percent-decoded.
		SetWebview goods = TestShop.start(new Intent(app(), SetWebview.class)
				.putExtra("uri", "galsarel://goodsId=2&goodsName=%E5%9B%B4%E5%B7%BE&wximg=i&wxurl=u&goodsSummary=s"));
		assertTrue(shadowOf(goods.webView).getLastLoadedUrl().startsWith(GoodsTest.conf("goods") + "?goodsId=2&goodsName=围巾" + params));
		// A scanned list curl keeps its encoding as given.
		SetWebview list = TestShop.start(new Intent(app(), SetWebview.class)
				.putExtra("uri", "showGoodsList?cid=2&k=%E5%8C%85"));
		assertTrue(shadowOf(list.webView).getLastLoadedUrl().startsWith(GoodsTest.conf("goods_list") + "?cid=2&k=%E5%8C%85" + params));
		// Plain text such as a barcode shows the error layout, displaying the text but not
		// clickable.
		SetWebview text = TestShop.start(new Intent(app(), SetWebview.class).putExtra("uri", "6901234567892"));
		assertEquals(View.VISIBLE, text.errorLayout.getVisibility());
		assertEquals("6901234567892", text.urlGoodsText.getText().toString());
		assertFalse(text.urlGoodsText.isClickable());
		// The shop's own host loads with a random parameter appended; another host is refused and
		// never loaded, even with those words in its path.
		SetWebview shop = TestShop.start(new Intent(app(), SetWebview.class).putExtra("uri", "http://m.yngou.galsarel.example/a"));
		assertTrue(shadowOf(shop.webView).getLastLoadedUrl().startsWith("http://m.yngou.galsarel.example/a?random="));
		SetWebview other = TestShop.start(new Intent(app(), SetWebview.class).putExtra("uri", "http://other.example/yngou/galsarel"));
		assertEquals(View.VISIBLE, other.errorLayout.getVisibility());
		assertFalse(shadowOf(other.webView).getLastLoadedUrl().startsWith("http://other.example"));
	}

	@Test
	public void offlineAndRefusedRequestsLeaveScreensUsable() throws Exception {
		ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);

		RockActivity rock = TestShop.start(new Intent(app(), RockActivity.class));
		// Signed out, a shake gives the sign-in toast, starts nothing and leaves shakeThreshold at
		// 19.
		GoodsTest.shake(rock);
		assertEquals("请先登录", TestShop.await(ShadowToast::getTextOfLatestToast));
		TestShop.await(() -> RockActivity.shakeThreshold == 19);
		assertNull(shadowOf(rock).getNextStartedActivity());
		ShadowToast.reset(); // a screen left before the reply takes it, and shakes again on return
		// A screen paused before the reply still gets the toast, and on resume the threshold is
		// 19.
		ActivityController<RockActivity> left = Robolectric.buildActivity(RockActivity.class).setup();
		GoodsTest.shake(left.get());
		left.pause();
		assertEquals("请先登录", TestShop.await(ShadowToast::getTextOfLatestToast));
		left.resume();
		assertEquals(19, RockActivity.shakeThreshold);

		GoodsDetail detail = TestShop.start(new Intent(app(), GoodsDetail.class).putExtra("curl", GoodsTest.GOODS));
		WebView page = detail.webView;
		// A load error reported to the page's client swaps it to the bundled error page.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", shadowOf(page).getLastLoadedUrl());
		assertEquals("file:///android_asset/error.html", shadowOf(page).getLastLoadedUrl());

		// With no active network a shake sets shakeThreshold to 100 at once, and it returns to 19
		// later.
		shadowOf(network).setActiveNetworkInfo(null);
		GoodsTest.shake(rock);
		assertEquals(100, RockActivity.shakeThreshold);
		TestShop.await(() -> RockActivity.shakeThreshold == 19);

		HomeActivity home = GoodsTest.home();
		// Offline, the home button shows the network toast and opens nothing.
		home.findViewById(R.id.home_left).performClick();
		assertEquals("请连接网络后重试！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		SearchClientActivity search = TestShop.start(new Intent(app(), SearchClientActivity.class));
		search.findViewById(R.id.pinpai).performClick();
		// The search screen shows its hint view instead.
		assertEquals(View.VISIBLE, search.findViewById(R.id.tishi).getVisibility());

		VideoShopping videos = TestShop.start(new Intent(app(), VideoShopping.class));
		// Advances the main looper a second at a time until the loading dialog closes; the video
		// list is then empty.
		TestShop.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return !videos.loadingDialog.isShowing();
		});
		assertEquals(0, videos.videoList.size());
	}
}
