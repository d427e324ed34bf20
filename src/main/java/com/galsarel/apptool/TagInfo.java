/*
 * A mutable holder for one URL string, which is null until set.
 */
package com.galsarel.apptool;

/**
 * 图片加载的标记：图片的地址（MainActivity 的缓存键）
 */
public class TagInfo {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
