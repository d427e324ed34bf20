package com.galsarel.app.bean;

/**
 * One goods of a goods list: what its row shows, and jumpJson, the JSON handed to JsBridgeJump on
 * a tap.
 */
public class ClassificationItemBean {
	private String goods_name;
	private String shop_price;
	private String market_price;
	private String goods_image;
	private String jumpJson;

	public String getGoods_name() {
		return goods_name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public String getJumpJson() {
		return jumpJson;
	}
}
