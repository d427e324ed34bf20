package com.galsarel.app;

import android.content.Context;

class MoreGoodsContextHolder {
	final MoreGoods moreGoods;

	public MoreGoodsContextHolder(MoreGoods activity, Context context) {
		this.moreGoods = activity;
		this.context = context;
	}

	private Context context;
}
