/*
 * Holds one goods of an order for the evaluation screens, with mutable string fields and a getter
 * and a setter for each. Being Serializable, it can be passed whole in an Intent extra. It does no
 * parsing or computing.
 */
package com.galsarel.app.bean;

import java.io.Serializable;

/**
 * One goods waiting for (or having) an evaluation.
 */
public class EvaluationBean implements Serializable {
	/**
	 * The fixed version number keeps serialized copies compatible when fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * countprice is kept apart from goods_price and goods_number and is never derived from them
	 * here.
	 */
	private String countprice;
	private String goods_name;
	private String goods_number;
	private String goods_price;
	private String goods_thumb;
	private String goods_id;
	/**
	 * order_id links the goods to its order, stored as a string.
	 */
	private String order_id;
	/**
	 * logistics is a plain string with no parsing.
	 */
	private String logistics;

	public String getCountprice() {
		return countprice;
	}

	public void setCountprice(String countprice) {
		this.countprice = countprice;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}
}
