/*
 * Holds one read-only checkout goods row. Every field, including price and quantity, is a string
 * as received, so callers have to parse them before doing any arithmetic.
 */
package com.galsarel.app.bean;

/**
 * One goods row of the checkout goods list.
 */
public class ClearGoodsListBean {
	private String goods_image;
	private String goods_name;
	/**
	 * goods_price and goods_number are stored as separate strings, and no total is computed here.
	 */
	private String goods_price;
	private String distribution;
	private String goods_number;
	private String goods_id;
	private String url;

	public String getGoods_image() {
		return goods_image;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getDistribution() {
		return distribution;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getUrl() {
		return url;
	}
}
