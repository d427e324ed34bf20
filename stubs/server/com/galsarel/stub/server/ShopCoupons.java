package com.galsarel.stub.server;

import com.galsarel.stub.server.Accounts.User;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * The coupons' last days for the coupon list (ShopV2): a coupon is good for 30 days from when it is
 * first listed, and an unused one past its last day has expired. No request of the app ages or
 * uses up a coupon except an order, so a test gives a user coupons of the status it needs.
 */
public final class ShopCoupons {

	private static final Map<String, LocalDate> LAST_DAYS = new HashMap<String, LocalDate>();

	private ShopCoupons() {
	}

	static synchronized String validity(Shop.Coupon coupon) {
		return LAST_DAYS.computeIfAbsent(coupon.id, id -> LocalDate.now().plusDays(30)).toString();
	}

	static synchronized boolean expired(Shop.Coupon coupon) {
		return !coupon.used && LocalDate.parse(validity(coupon)).isBefore(LocalDate.now());
	}

	/**
	 * Gives the user a coupon of the amount, "unused", "used" or "expired" (its last day was
	 * yesterday); returns its id.
	 */
	public static String give(ShopServer server, String uid, int amount, String status) {
		synchronized (server) {
			User user = server.accounts.users.get(uid);
			Shop.Coupon coupon = new Shop.Coupon(String.valueOf(server.shop.nextId++), amount);
			coupon.used = status.equals("used");
			synchronized (ShopCoupons.class) {
				LAST_DAYS.put(coupon.id, status.equals("expired") ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(30));
			}
			server.shop.coupons(user).add(coupon);
			return coupon.id;
		}
	}
}
