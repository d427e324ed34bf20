package com.galsarel.app.bean;

import java.util.ArrayList;

/**
 * A list of cart goods with its extra data.
 */
public class GoodsListBean {
	private ArrayList<CartItemBean> items;
	private ExtraInfoBean extraInfo;

	public ArrayList<CartItemBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<CartItemBean> items) {
		this.items = items;
	}

	public void setExtraInfo(ExtraInfoBean extraInfo) {
		this.extraInfo = extraInfo;
	}
}
