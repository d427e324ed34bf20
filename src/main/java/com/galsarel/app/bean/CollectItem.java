package com.galsarel.app.bean;

import java.io.Serializable;

/**
 * One row of the favourites list ("listmsg" of the favourites reply).
 */
public class CollectItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String goods_id;
	private String goods_name;
	private String shop_price;
	private String goods_image;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public String getGoods_image() {
		return goods_image;
	}
}
