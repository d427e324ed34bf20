package com.galsarel.app.bean;

/**
 * Footer data of a goods list page.
 */
public class ClassificationData {
	private String pageNumber;

	public String getPageNumber() {
		return pageNumber;
	}
}
