/*
 * Describes one row of the brand index. sortLetters holds the index letter the row is grouped
 * under, name and weburl describe a brand, and hotBean carries a list of HotBean items. url and
 * img have setters only, so this class never reads them back.
 */
package com.galsarel.app.bean;

import java.util.List;

/**
 * One row of the brand index: a brand, or ("@") the hot brands.
 */
public class SortModel {
	private String sortLetters;
	private List<HotBean> hotBean;
	private String name;
	private String url;
	private String img;
	private String weburl;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public List<HotBean> getHotBean() {
		return hotBean;
	}

	public void setHotBean(List<HotBean> hotBean) {
		this.hotBean = hotBean;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
}
