/*
 * Holds one cart goods row for the gift selection list and is filled through its setters.
 * GiftListAdapter reads the thumb, name and price, and uses fullGive to decide whether to show the
 * gift tag. It does not implement Serializable, unlike most of the other beans.
 */
package com.galsarel.app.bean;

/**
 * One goods row of the cart (gift selection list).
 */
public class CartItemBean {
	private String recId;
	private String goodsId;
	private String goodsThumb;
	private String goodsName;
	private String shopPrice;
	/**
	 * goodsToken has a setter but no getter here.
	 */
	private String goodsToken;
	/**
	 * A primitive, so it is false until set, and a false value hides the gift tag.
	 */
	private boolean fullGive;

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsThumb() {
		return goodsThumb;
	}

	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public void setGoodsToken(String goodsToken) {
		this.goodsToken = goodsToken;
	}

	public boolean isFullGive() {
		return fullGive;
	}

	public void setFullGive(boolean fullGive) {
		this.fullGive = fullGive;
	}
}
