/*
 * Exposes the fields of a goods list or search reply through getters only; nothing here sets them.
 * The page, page size, totals and share url are all kept as strings. The footer is a
 * classification block, the goods rows are ClassificationItemBean items, and the filter options
 * are FilterOption brands.
 */
package com.galsarel.app.bean;

import java.util.List;

/**
 * One page of a goods list or search reply.
 */
public class GoodsListResponse {
	/**
	 * Paging numbers arrive as strings, so a caller must parse them and handle null or non-numeric
	 * values; total and totalCount are separate fields.
	 */
	private String page;
	private String pageSize;
	private String shareUrl;
	private String total;
	private String title;
	private ClassificationData footer;
	private List<ClassificationItemBean> goodsList;
	private String keyword;
	private String totalCount;
	private List<FilterOption> filterOptions;

	public String getPage() {
		return page;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTotal() {
		return total;
	}

	public String getTitle() {
		return title;
	}

	public ClassificationData getFooter() {
		return footer;
	}

	public List<ClassificationItemBean> getGoodsList() {
		return goodsList;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public List<FilterOption> getFilterOptions() {
		return filterOptions;
	}
}
