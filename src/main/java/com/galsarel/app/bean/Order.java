package com.galsarel.app.bean;

/**
 * One order of the order list; page is the page the list reply reported.
 */
public class Order {
	private String orderId;
	private String page;
	private String orderNumber;
	private String orderPrice;
	private String addtime;
	private String status;
	private String goodsName;
	private String goodsImage;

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

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/** The order state code ("1" unpaid, "2" paid, "3" cancelled, "4" completed). */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/** The first goods' name and picture, shown on the order's row. */
	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
}
