package com.galsarel.app.callbacks;

/**
 * What the coupon fragments report to their host: the coupon chosen (id and amount) and the
 * number of coupons in each of the three tabs.
 */
public interface CouponCallback {
	void onCouponSelected(String couponCode, Double couponFee);

	void onCouponCountsLoaded(String unExchanged, String exchanged, String expired);
}
