/*
 * Drives the coupons screen (Myhongbaoactivitys) with coupons that ShopCoupons.give adds on the
 * server for the signed-in user. The "source" extra sets the screen's behaviour: opened from
 * "MyCenterActivity" it offers the exchange button and a tapped coupon does nothing, while opened
 * from "ClearingActivity" it hides that button and finishes with the tapped coupon. Each of the
 * three pager tabs shows a count and a list, and tests reach a list through the fragment tag of
 * its page. A chosen coupon is also written to static AppConstants fields, which reset restores
 * after every test.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.appSignIn;
import static com.galsarel.app.TestShop.awaitToast;
import static com.galsarel.app.TestShop.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.config.AppConstants;
import com.galsarel.stub.server.ShopCoupons;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The native coupons screen: three tabs with their counts, exchanging a code, and choosing a coupon for checkout. */
@RunWith(RobolectricTestRunner.class)
public class CouponsV2Test {

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	@After
	public void reset() {
		// These fields are static and outlive a test, so without this reset, a coupon chosen in
		// one test would break the "0" expected in another, depending on run order.
		AppConstants.couponId = "0";
		AppConstants.couponMoney = "0";
	}

	private static void give(String uid, int amount, String status) {
		// Adds one coupon of this amount and status for the user on the shared server.
		ShopCoupons.give(TestShop.server(), uid, amount, status);
	}

	private static Myhongbaoactivitys open(String source) throws Exception {
		// The source extra decides whether the screen acts as the user's coupon list or as the
		// coupon picker for checkout.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Myhongbaoactivitys.class)
				.putExtra("source", source).putExtra("type", "coupon");
		return TestShop.start(intent);
	}

	private static String tab(Myhongbaoactivitys coupons, int id) {
		return ((TextView) coupons.findViewById(id)).getText().toString();
	}

	/** The tab's coupon list (page 0 unused, 1 used, 2 expired). */
	private static ListView list(Myhongbaoactivitys coupons, int page) {
		// FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>";
		// only pages the adapter has already created can be found this way.
		Fragment fragment = coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
		return (ListView) fragment.getView().findViewById(R.id.coupons_list);
	}

	@SuppressWarnings("unchecked")
	private static Object row(ListView list, int position, String key) {
		// Each adapter item is a map, and the tests read its coupon_price, coupon_code and
		// coupon_status keys.
		return ((Map<String, Object>) list.getAdapter().getItem(position)).get(key);
	}

	private static <V extends View> V find(View root, Class<V> type, String text) {
		// With text null, the first view of the type matches; with text given, the view is cast to
		// TextView, so the type must then be TextView or a subclass.
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps "exchange", types the code and confirms; returns the dialog. */
	private static Dialog exchange(Myhongbaoactivitys coupons, String code) {
		coupons.findViewById(R.id.register).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View content = dialog.getWindow().getDecorView();
		// Text null takes the dialog's first EditText, which is where the code is typed.
		find(content, EditText.class, null).setText(code);
		find(content, TextView.class, coupons.getString(R.string.login_quick_ok)).performClick();
		return dialog;
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void myCouponsShowCountsInTheTabsAndTakeAnExchangeCode() throws Exception {
		String uid = appSignIn("13900260101");
		give(uid, 20, "unused");
		Myhongbaoactivitys coupons = open("MyCenterActivity");
		assertEquals(coupons.getString(R.string.title_name_coupon), tab(coupons, R.id.common_title_name));
		// The tab labels are filled in after the load, so the test waits for the unused count
		// before it reads the other tabs.
		TestShop.await(() -> "未使用(1)".equals(tab(coupons, R.id.rbtn_one)));
		assertEquals("已使用(0)", tab(coupons, R.id.rbtn_two));
		assertEquals("已过期(0)", tab(coupons, R.id.rbtn_thr));
		assertEquals("20", row(list(coupons, 0), 0, "coupon_price"));

		Dialog dialog = exchange(coupons, "VIP50");
		// VIP50 adds a 50 coupon, which lists after the 20 one, so the unused tab goes from 1 to
		// 2.
		TestShop.await(() -> "未使用(2)".equals(tab(coupons, R.id.rbtn_one)));
		assertFalse(dialog.isShowing());
		assertEquals(2, list(coupons, 0).getCount());
		assertEquals("50", row(list(coupons, 0), 1, "coupon_price"));
	}

	@Test
	public void fromCheckoutAChosenCouponGoesBackToTheOrder() throws Exception {
		String uid = appSignIn("13900260102");
		give(uid, 10, "unused");
		Myhongbaoactivitys coupons = open("ClearingActivity");
		// From checkout the exchange button is hidden, though it still takes up its space.
		assertEquals(View.INVISIBLE, coupons.findViewById(R.id.register).getVisibility());
		ListView unused = list(coupons, 0);
		TestShop.await(() -> unused.getCount() == 1);
		String id = (String) row(unused, 0, "coupon_code");

		// Tapping the coupon at position 0 picks it for the order and closes the screen.
		unused.performItemClick(null, 0, 0);
		assertTrue(coupons.isFinishing());
		assertEquals(101, shadowOf(coupons).getResultCode());
		Intent result = shadowOf(coupons).getResultIntent();
		assertEquals(id, result.getStringExtra("couponid"));
		// The amount comes back as a double extra (10.0), and AppConstants keeps it as the string
		// "10.0".
		assertEquals(10.0, result.getDoubleExtra("couponfee", 0), 0);
		assertEquals(id, AppConstants.couponId);
		assertEquals("10.0", AppConstants.couponMoney);
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void eachTabCountsAndListsTheCouponsOfItsStatus() throws Exception {
		// Two unused, one used and three expired coupons, so the tabs should read 2, 1 and 3.
		String uid = appSignIn("13900260103");
		give(uid, 5, "unused");
		give(uid, 10, "unused");
		give(uid, 20, "used");
		give(uid, 5, "expired");
		give(uid, 10, "expired");
		give(uid, 50, "expired");
		Myhongbaoactivitys coupons = open("MyCenterActivity");
		TestShop.await(() -> "未使用(2)".equals(tab(coupons, R.id.rbtn_one)));
		assertEquals("已使用(1)", tab(coupons, R.id.rbtn_two));
		assertEquals("已过期(3)", tab(coupons, R.id.rbtn_thr));
		// The used and expired pages fill after the unused one, so the test waits for both counts.
		TestShop.await(() -> list(coupons, 2).getCount() == 3 && list(coupons, 1).getCount() == 1);
		assertEquals(2, list(coupons, 0).getCount());
		assertEquals("已使用", row(list(coupons, 1), 0, "coupon_status"));
		assertEquals("20", row(list(coupons, 1), 0, "coupon_price"));
		assertEquals("已过期", row(list(coupons, 2), 0, "coupon_status"));
		// Expired coupons list in the order they were given, so the 50 coupon is the third row
		// (index 2).
		assertEquals("50", row(list(coupons, 2), 2, "coupon_price"));

		coupons.findViewById(R.id.rbtn_thr).performClick();
		// Pressing the third tab moves the pager to page 2.
		assertEquals(2, ((ViewPager) coupons.findViewById(R.id.pager)).getCurrentItem());
		// not opened from checkout: a tapped coupon stays on the screen
		list(coupons, 0).performItemClick(null, 0, 0);
		assertFalse(coupons.isFinishing());
		assertEquals("0", AppConstants.couponId);
	}

	@Test
	public void anEmptyUnknownOrAlreadyUsedCodeIsRefused() throws Exception {
		appSignIn("13900260104");
		Myhongbaoactivitys coupons = open("MyCenterActivity");
		TestShop.await(() -> "未使用(0)".equals(tab(coupons, R.id.rbtn_one)));

		Dialog dialog = exchange(coupons, "");
		// The empty code is refused with a toast alone; the test dismisses the dialog itself
		// before the next try.
		awaitToast("券码不能为空");
		dialog.dismiss();
		dialog = exchange(coupons, "NOSUCHCODE");
		awaitToast("兑换码无效");
		// After an unknown code the dialog stays open so the user can type again.
		assertTrue(dialog.isShowing());
		dialog.dismiss();

		exchange(coupons, "WELCOME10");
		TestShop.await(() -> "未使用(1)".equals(tab(coupons, R.id.rbtn_one)));
		dialog = exchange(coupons, "WELCOME10");
		awaitToast("该兑换码已使用");
		// Idling runs any pending update, so the unchanged unused count proves the second use of
		// the code added nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未使用(1)", tab(coupons, R.id.rbtn_one));
	}
}
