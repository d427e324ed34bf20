/*
 * Holds one brand's logo, Chinese and English names (cname, ename), id, description, keyword,
 * image and sort order, all as strings. Only the logo, cname and id can be read back. The other
 * five fields have setters only, so nothing in this class exposes them. SortModel carries a list
 * of these in its hotBean field.
 */
package com.galsarel.app.bean;

/**
 * One hot brand of the brand list reply.
 */
public class HotBean {
	private String brand_logo;
	private String cname;
	private String id;
	private String brand_desc;
	private String brand_keyword;
	private String ename;
	private String img;
	private String sort_order;

	public String getBrand_logo() {
		return brand_logo;
	}

	public void setBrand_logo(String brand_logo) {
		this.brand_logo = brand_logo;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBrand_desc(String brand_desc) {
		this.brand_desc = brand_desc;
	}

	public void setBrand_keyword(String brand_keyword) {
		this.brand_keyword = brand_keyword;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}
}
