package com.galsarel.app;

import static com.galsarel.app.TestShop.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galsarel.app.config.AppConstants;
import com.galsarel.app.jsbridge.DataHolder;
import com.galsarel.app.model.GoodsInfo;
import com.galsarel.app.qr.CaptureActivity;
import com.galsarel.app.video.view.VideoViewActivity;
import com.galsarel.app.widgets.SideBar;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The goods jobs: goods pages, search tab, favourites, web screens, video, shake and QR scan. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	/** A goods link as the shop's pages write it: id, name, picture, share link and summary. */
	static final String GOODS = "showGoods?goodsId=1&goodsName=%E8%85%95%E8%A1%A8&wximg=http%3A%2F%2Fimg.example%2F1.png"
			+ "&wxurl=http%3A%2F%2Fh5.example%2Fgoods.php&goodsSummary=%E5%B0%8F%E7%89%9B%E7%9A%AE";

	@BeforeClass
	public static void server() {
		// Called once before any test. Later tests reach TestShop.server() again for its root()
		// URL.
		TestShop.server();
	}

	@After
	public void signOut() {
		// Writing "0" to the login setting undoes signIn, so tests that expect the login screen
		// start signed out.
		GalsarelApplicaption.getInstance().getSettingsStore().putString("login", "0");
	}

	static String conf(String page) {
		// The page URL the app's config holds for a page key. Tests compare loaded WebView URLs
		// against it, mostly as a prefix.
		return GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf(page);
	}

	static String loaded(android.webkit.WebView webView) {
		// Only the most recent load is recorded by the shadow, so each check must follow the load
		// it is about.
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** The home tab as the main screen builds it (its handler rides in a DataHolder). */
	static HomeActivity home() throws Exception {
		DataHolder holder = new DataHolder();
		// The handler runs on the main looper, so whatever HomeActivity posts through it is
		// delivered when the tests idle that looper.
		holder.setHandler(new Handler(Looper.getMainLooper()));
		return TestShop.start(new Intent(app(), HomeActivity.class).putExtra("handler", holder));
	}

	/** Signs a new phone in on the stand-in by SMS code and keeps the session as the login screen does. */
	static void signIn() throws Exception {
		// nextInt(89999999) returns 0 to 89999998, so the suffix always has eight digits (10000000
		// to 99999998). Each call gives an 11-digit number such as 13912345678.
		TestShop.signIn("139" + (10000000 + new Random().nextInt(89999999)));
	}

	@Test
	public void goodsDetailShowsPageSharesAndGoesToCheckout() throws Exception {
		HomeActivity home = home();
		// Robolectric only records activity starts, so the intent HomeActivity starts is captured
		// and then launched as a real activity.
		home.jsBridge.openWebviewItem("galsarel://" + GOODS, 9);
		GoodsDetail detail = TestShop.start(TestShop.nextStarted(home));
		// The prefix shows goodsId and the decoded goods name from the link followed directly by
		// terminal=android.
		assertTrue(loaded(detail.webView).startsWith(conf("goods") + "?goodsId=1&goodsName=腕表&terminal=android"));
		assertEquals("腕表", ((TextView) detail.findViewById(R.id.details_title_light)).getText().toString());

		detail.findViewById(R.id.details_share_light).performClick();
		Platform.ShareParams shared = OnekeyShare.getLastShareParams();
		// The share link is the link's wxurl with uid, goodsId, source and goodsName appended, uid
		// and goodsName empty. The title comes from goodsSummary and the image from wximg.
		assertEquals("http://h5.example/goods.php?uid=&goodsId=1&source=androidwx&goodsName=", shared.getUrl());
		assertEquals("小牛皮", shared.getTitle());
		assertEquals("http://img.example/1.png", shared.getImageUrl());

		android.webkit.WebViewClient client = shadowOf(detail.webView).getWebViewClient();
		// Calling the WebViewClient directly is how the page's own navigation reaches the app. A
		// favourite link while signed out is expected to start LoginActivity.
		client.shouldOverrideUrlLoading(detail.webView, "galsarel://addFavoriter?goodsId=1");
		assertEquals(LoginActivity.class.getName(), TestShop.nextStarted(detail).getComponent().getClassName());

		signIn();
		// The same kind of link now comes after signIn, and this time it is expected to start
		// ClearingActivity rather than the login screen.
		client.shouldOverrideUrlLoading(detail.webView, "galsarel://goClearing?isfast=1&goodsid=1");
		Intent checkout = TestShop.nextStarted(detail);
		assertEquals(ClearingActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("first", checkout.getStringExtra("source"));
		assertTrue(checkout.getStringExtra("json").contains("\"goods_id\":\"1\""));
	}

	@Test
	public void goodsListLoadsSortsAndOpensGoods() throws Exception {
		HomeActivity home = home();
		// cid and the still-encoded keyword k are copied into the page URL as they stand, while
		// the title shows k decoded.
		home.jsBridge.openWebviewItem("galsarel://showGoodsList?cid=3&k=%E8%A1%A8", 9);
		GoodsList list = TestShop.start(TestShop.nextStarted(home));
		String page = loaded(list.webView);
		assertTrue(page.startsWith(conf("goods_list") + "?cid=3&k=%E8%A1%A8&terminal=android"));
		assertEquals("表", ((TextView) list.findViewById(R.id.list_title)).getText().toString());

		// The first price click sorts ascending and the second descending. Each click reloads the
		// base page with a single sort parameter, so switching to discount drops the price one.
		list.findViewById(R.id.relative_price).performClick();
		assertEquals(page + "&price=ASC", loaded(list.webView));
		list.findViewById(R.id.relative_price).performClick();
		assertEquals(page + "&price=DESC", loaded(list.webView));
		list.findViewById(R.id.relative_discount).performClick();
		assertEquals(page + "&discount=ASC", loaded(list.webView));

		// From the list, a goods link passes its raw text without the scheme to GoodsDetail in the
		// curl extra.
		list.jsBridge.openWebviewItem("galsarel://" + GOODS, 7);
		Intent goods = TestShop.nextStarted(list);
		assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
		assertEquals(GOODS, goods.getStringExtra("curl"));
	}

	@Test
	public void moreGoodsLinksOpenGoods() throws Exception {
		HomeActivity home = home();
		home.jsBridge.openWebviewItem("galsarel://" + GOODS, 9);
		GoodsDetail detail = TestShop.start(TestShop.nextStarted(home));
		detail.jsBridge.openWebviewItem("galsarel://showGoodsMore?goodsId=1", 8);
		MoreGoods more = TestShop.start(TestShop.nextStarted(detail));
		// The more-goods page loads the configured page exactly, without the goodsId from the
		// link.
		assertEquals(conf("goodsmore"), loaded(more.webView));

		// The page reaches the app through the JavaScript interface registered as "webitem".
		// Calling it directly acts as the page's script would.
		MoreGoodsContextHolder page = (MoreGoodsContextHolder) shadowOf(more.webView).getJavascriptInterface("webitem");
		page.openWebItem("galsarel://" + GOODS);
		Intent goods = TestShop.nextStarted(more);
		assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
		assertEquals(GOODS, goods.getStringExtra("curl"));
	}

	@Test
	public void favouritesReloadOnResumeAndOpenLinks() throws Exception {
		GalsarelActivity main = TestShop.start(new Intent(app(), GalsarelActivity.class));
		Intent favourites = new Intent(app(), GalsarelActivity.class).putExtra("type", "3");
		// The system hands a new intent to the running main screen.
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, favourites));
		// Type "3" on the new intent makes the main screen start the favourites screen. That
		// intent is built with a controller so the test can pause and resume it.
		Intent opened = TestShop.nextStarted(main);
		ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class, opened).setup();
		CollectActivity collect = controller.get();
		String page = loaded(collect.webView);
		assertTrue(page.startsWith(conf("collect") + "?terminal=android"));
		// Loading about:blank moves the WebView away from the page, so the equal URL after pause
		// and resume shows that resuming reloads it.
		collect.webView.loadUrl("about:blank");
		controller.pause().resume();
		assertEquals(page, loaded(collect.webView));

		collect.jsBridge.openWebviewItem("galsarel://" + GOODS, 10);
		assertEquals(GoodsDetail.class.getName(), TestShop.nextStarted(collect).getComponent().getClassName());
		collect.jsBridge.openWebviewItem("galsarel://showHome", 10);
		Intent home = TestShop.nextStarted(collect);
		assertEquals(GalsarelActivity.class.getName(), home.getComponent().getClassName());
		// A showHome link from favourites returns to the main screen with type "5".
		assertEquals("5", home.getStringExtra("type"));
	}

	@Test
	public void searchTabOpensCategoryBrandAndKeywordLists() throws Exception {
		GalsarelActivity main = TestShop.start(new Intent(app(), GalsarelActivity.class));
		// The search tab's content is the intent registered under the second tab key. Reading it
		// off the TabHost spec and starting it gives the tab's activity without switching tabs.
		Intent tab = shadowOf(shadowOf(main.tabHost).getSpecByTag(AppConstants.tabKeys[1])).getContentAsIntent();
		SearchClientActivity search = TestShop.start(tab);
		assertEquals(conf("search"), loaded(search.webView));
		search.jsBridge.openWebviewItem("galsarel://showGoodsList?cid=5&k=%E5%8C%85", 11);
		assertEquals("showGoodsList?cid=5&k=%E5%8C%85", TestShop.nextStarted(search).getStringExtra("curl"));

		search.findViewById(R.id.pinpai).performClick();
		TestShop.await(() -> search.pageLoader != null);
		// The brand list comes from a request. Once the loader exists, the main looper is drained
		// so its items are bound.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder brands = new StringBuilder();
		for (int i = 0; i < search.pageLoader.getCount(); i++) {
			GoodsInfo brand = (GoodsInfo) search.pageLoader.getItem(i);
			brands.append(brand.getText2()).append(brand.getText1()).append(' ');
		}
		// Each entry prints its index letter, then the name. Chinese names sit under their letter,
		// and the name starting with a digit sits under #, placed last.
		assertEquals("AApex BBolt H红叶 H花间 MMira NNova ZZenith #7号工坊 ", brands.toString());
		SideBar letters = (SideBar) search.findViewById(R.id.sidrbar);
		// The side bar splits its height into equal rows, one per entry of SideBar.b.
		float row = (float) letters.getHeight() / SideBar.b.length;
		// y = row × 14.5 is the middle of index 14, which the test expects to be N. Nova is list
		// position 5 after A, B, H, H, M.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 14.5f, 0));
		assertEquals("N", ((TextView) search.findViewById(R.id.dialog)).getText().toString());
		assertEquals(5, search.brandListView.getSelectedItemPosition());
		shadowOf(search.brandListView).performItemClick(5);
		Intent brand = TestShop.nextStarted(search);
		assertEquals(GoodsList.class.getName(), brand.getComponent().getClassName());
		GoodsList list = TestShop.start(brand);
		assertEquals("Nova", ((TextView) list.findViewById(R.id.list_title)).getText().toString());

		// A blank entry is refused with a toast. The next entry is trimmed, so " 围巾 " starts the
		// search with "围巾".
		search.searchEdit.setText("  ");
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		search.searchEdit.setText(" 围巾 ");
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("围巾", TestShop.nextStarted(search).getStringExtra("search"));
	}

	@Test
	public void webScreensShowScannedTextAndSharePromoPage() throws Exception {
		Intent text = new Intent(app(), SetWebview.class).putExtra("uri", "http://other.example/a?b=1");
		SetWebview result = TestShop.start(text);
		// For this scanned URL the screen shows its error layout holding the raw text, which can
		// be copied or opened.
		assertEquals(View.VISIBLE, result.errorLayout.getVisibility());
		assertEquals("http://other.example/a?b=1", result.urlGoodsText.getText().toString());
		result.findViewById(R.id.copy_text).performClick();
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://other.example/a?b=1", clipboard.getText().toString());
		// phoneApp is given ACTION_VIEW and the http scheme before the tap, so that the http view
		// intent from the dialog can be started. The opened URL ends with the original URL encoded
		// as its url parameter.
		TestShop.phoneApp(Intent.ACTION_VIEW, "http", null);
		result.urlGoodsText.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Intent open = TestShop.nextStarted(result);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getDataString().endsWith("url=" + Uri.encode("http://other.example/a?b=1")));

		HomeActivity home = home();
		// The yanagouwb scheme also opens ActivityWebView. Its url parameter is decoded and loaded
		// as is.
		home.jsBridge.openWebviewItem("yanagouwb://showView?url=http%3A%2F%2Fpromo.example%2Fsale.html&share=1", 9);
		ActivityWebView promo = TestShop.start(TestShop.nextStarted(home));
		assertEquals("http://promo.example/sale.html", loaded(promo.webView));
		// The string is split on '|' into title, text, image and link. The share text is the
		// second field followed by the final share link, and the link gets goodsId=123 among its
		// appended parameters.
		promo.jsBridge.callbackShareInfo("大促|全场五折|http://img.example/s.png|http://promo.example/s.html");
		promo.findViewById(R.id.details_share_light).performClick();
		Platform.ShareParams shared = OnekeyShare.getLastShareParams();
		assertEquals("大促", shared.getTitle());
		assertEquals("http://img.example/s.png", shared.getImageUrl());
		assertEquals("http://promo.example/s.html?uid=&goodsId=123&source=androidwx&goodsName=", shared.getUrl());
		assertEquals("全场五折" + shared.getUrl(), shared.getText());
		promo.jsBridge.openWebviewItem("galsarel://" + GOODS, 13);
		assertEquals(GOODS, TestShop.nextStarted(promo).getStringExtra("curl"));
	}

	@Test
	public void videoShoppingPagesAddsToCartSharesAndPlays() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.home_video).performClick();
		VideoShopping shop = TestShop.start(TestShop.nextStarted(home));
		// The first page brings two videos.
		TestShop.await(() -> shop.videoList.size() == 2);
		ListView videos = shop.refreshList.getRefreshableView();
		// The loop moves the list to its last rows.
		for (int i = 0; i < 10; i++) { // the user scrolls to the end of the list
			videos.scrollListBy(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The idle state is then reported to the scroll listener directly; this is where the next
		// page is requested, bringing the count to three.
		shadowOf(videos).getOnScrollListener().onScrollStateChanged(videos, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestShop.await(() -> shop.videoList.size() == 3);
		shadowOf(Looper.getMainLooper()).idle();

		// Row 0 is the first video. Its nested goods list both adds to the cart and opens the
		// goods detail.
		View row = videos.getChildAt(0);
		assertEquals("腕表搭配", ((TextView) row.findViewById(R.id.share_name)).getText().toString());
		ListView goods = (ListView) row.findViewById(R.id.videogoods);
		View item = goods.getAdapter().getView(0, null, goods);
		assertEquals("经典皮带腕表", ((TextView) item.findViewById(R.id.good_name)).getText().toString());
		item.findViewById(R.id.add_shopcar).performClick();
		TestShop.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		item.findViewById(R.id.orders_image).performClick();
		GoodsDetail detail = TestShop.start(TestShop.nextStarted(shop));
		assertEquals("经典皮带腕表", ((TextView) detail.findViewById(R.id.details_title_light)).getText().toString());

		row.findViewById(R.id.share_video).performClick();
		assertEquals("腕表搭配", OnekeyShare.getLastShareParams().getTitle());
		// The share link and the player's videourl are both the video file under the server root,
		// and the share image is the row's videoimage.
		assertEquals(TestShop.server().root() + "/videos/1.mp4", OnekeyShare.getLastShareParams().getUrl());
		assertEquals(((Map) shop.videoList.get(0)).get("videoimage"), OnekeyShare.getLastShareParams().getImageUrl());
		row.findViewById(R.id.video_start_btn).performClick();
		Intent play = TestShop.nextStarted(shop);
		assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(TestShop.server().root() + "/videos/1.mp4", play.getStringExtra("videourl"));
	}

	@Test
	public void videoPlayerPlaysPausesSeeksAndHidesControls() throws Exception {
		String video = TestShop.server().root() + "/videos/1.mp4";
		// Registering 125000 ms for the URL lets the shadow MediaPlayer prepare it, so the total
		// reads 125 s as 02:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(video)),
				new ShadowMediaPlayer.MediaInfo(125000, 0));
		VideoViewActivity player = TestShop.start(new Intent(app(), VideoViewActivity.class).putExtra("videourl", video));
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.video_view);
		// Each registered surface callback is told the surface exists, which the system does in a
		// running app once the view has its surface.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		TextView total = (TextView) player.findViewById(R.id.video_total_time);
		TestShop.await(() -> total.getText().toString().equals("02:05"));
		View play = player.findViewById(R.id.video_play);
		// A tap on play switches the button image to the playpause drawable.
		play.performClick();
		assertEquals(R.drawable.playpause, shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId());

		SeekBar seek = (SeekBar) player.findViewById(R.id.video_seekbar);
		// The expected 01:02 is half of 125 s (62.5 s, shown without the fraction), so a progress
		// of 50 is half the bar.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
		TextView current = (TextView) player.findViewById(R.id.video_current_time);
		TestShop.await(() -> current.getText().toString().equals("01:02"));
		assertEquals(50, seek.getProgress());

		View bar = player.findViewById(R.id.video_bottom_bar);
		// Six idle seconds hide the bottom bar. A down and up on the surface shows it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, bar.getVisibility());
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	/** Sends an accelerometer reading of 25 m/s² on x, a shake over the threshold. */
	static void shake(Activity rock) {
		SensorManager sensors = (SensorManager) rock.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The reading goes to every listener on the activity's SensorManager. A strong x value
		// with gravity on z gives a large acceleration on one axis.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {25, 0, 9.8f}).build());
	}

	@Test
	public void shakeWinsCouponShownOnResultPage() throws Exception {
		signIn();
		GalsarelActivity main = TestShop.start(new Intent(app(), GalsarelActivity.class));
		// Sending this message to messageHandler is how the test reaches RockActivity. The started
		// intent is then launched.
		main.messageHandler.sendMessage(Message.obtain(null, 500));
		RockActivity rock = TestShop.start(TestShop.nextStarted(main));
		shake(rock);
		// shakeThreshold is static, so its value carries across screens. It reads 100 straight
		// after the shake and reaches 19 only later.
		assertEquals(100, RockActivity.shakeThreshold);
		Intent won = TestShop.nextStarted(rock);
		TestShop.await(() -> RockActivity.shakeThreshold == 19); // set on the timer thread after the start
		RockResultActivity result = TestShop.start(won);
		// The amount is read from the intent rather than fixed. The result page must show it both
		// alone and inside the congratulation text.
		String money = won.getStringExtra("money");
		assertEquals(money, ((TextView) result.findViewById(R.id.rock_money_text)).getText().toString());
		assertEquals("恭喜您摇到" + money + "元红包",
				((TextView) result.findViewById(R.id.rock_result_content)).getText().toString());
		// Use opens the main screen with type "5" and finishes the result page.
		result.findViewById(R.id.rock_btn_use).performClick();
		assertEquals("5", TestShop.nextStarted(result).getStringExtra("type"));
		assertTrue(result.isFinishing());
	}

	@Test
	public void qrScanReadsCameraFrameAndOpensResultPage() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.home_left).performClick();
		CaptureActivity scan = TestShop.start(TestShop.nextStarted(home));
		SurfaceView surface = (SurfaceView) scan.findViewById(R.id.preview_view);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// The CameraManager's private camera field is read by reflection so preview frames can be
		// fed through its shadow.
		Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// width × height × 3 / 2 is the NV21 frame size; a 640×480 preview gives 460800 bytes.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		String text = "http://other.example/scan?id=3";
		byte[] code = frame(text, size.width, size.height);
		// Nothing was read from the blank frame, so the scanner asks the camera for another one.
		Intent result = TestShop.await(() -> {
			// Each poll feeds the code frame again until a start is recorded, and await returns
			// that intent.
			shadowOf(camera).invokePreviewCallback(code);
			return shadowOf(scan).getNextStartedActivity();
		});
		assertEquals(SetWebview.class.getName(), result.getComponent().getClassName());
		assertEquals(text, result.getStringExtra("uri"));
		assertTrue(scan.isFinishing());
	}

	/** A camera preview frame (NV21: luminance first) showing the QR code of text. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The code takes three quarters of the shorter side, centred. For 640×480 that is 360
		// pixels square starting at x 140, y 60.
		int side = Math.min(width, height) * 3 / 4;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// Only the first width × height bytes, the luminance plane, are drawn; the remaining
		// half-size chroma area stays zero.
		byte[] frame = new byte[width * height * 3 / 2];
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
				// Dark modules become 0 and everything else 255, so the code reads black on a
				// white field.
				frame[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}
}
