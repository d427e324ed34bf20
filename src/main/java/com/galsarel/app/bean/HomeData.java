package com.galsarel.app.bean;

import java.util.List;

/**
 * Entries of the home page.
 */
public class HomeData {
	private List<Object> items;

	public List<Object> getItems() {
		return items;
	}
}
