package com.galsarel.app.bean;

/**
 * Reply of adding goods to the cart: isFast "0" stays on the page, "1" goes on to checkout with cartIds.
 */
public class CartResult {
	private String isFast;
	private String cartIds;
	private String cartCount;
	private String message;

	public String getIsFast() {
		return isFast;
	}

	public String getCartIds() {
		return cartIds;
	}

	public String getCartCount() {
		return cartCount;
	}

	public String getMessage() {
		return message;
	}
}
