package com.galsarel.app.bean;

/**
 * One brand choice of the search filter; id is the key of the selected-filters map.
 */
public class FilterOption {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
