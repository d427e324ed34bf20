package com.galsarel.app.bean;

/**
 * One order of the order list; page is the page the list reply reported.
 */
public class Order {
	private String orderId;
	private String page;

	public String getOrderId() {
		return orderId;
	}

	public String getPage() {
		return page;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
