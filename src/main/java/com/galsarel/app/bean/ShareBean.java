/*
 * Carries what is shared: a title, image, text and url under order_-prefixed names, plus a goods
 * id and a share type. The four content fields have getters and setters. goodsid and sharetype
 * have setters only, so nothing in this class reads them back. All values are plain strings with
 * no checks on content or format.
 */
package com.galsarel.app.bean;

/**
 * What is shared: title, image, text and url.
 */
public class ShareBean {
	private String order_title_name;
	private String order_shareimage;
	private String order_sharecontent;
	private String order_shareurl;
	private String goodsid;
	private String sharetype;

	public String getOrder_title_name() {
		return order_title_name;
	}

	public void setOrder_title_name(String order_title_name) {
		this.order_title_name = order_title_name;
	}

	public String getOrder_shareimage() {
		return order_shareimage;
	}

	public void setOrder_shareimage(String order_shareimage) {
		this.order_shareimage = order_shareimage;
	}

	public String getOrder_sharecontent() {
		return order_sharecontent;
	}

	public void setOrder_sharecontent(String order_sharecontent) {
		this.order_sharecontent = order_sharecontent;
	}

	public String getOrder_shareurl() {
		return order_shareurl;
	}

	public void setOrder_shareurl(String order_shareurl) {
		this.order_shareurl = order_shareurl;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
}
