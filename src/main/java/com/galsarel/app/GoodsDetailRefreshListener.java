/*
 * Reloads the goods detail page through loadGoodsPage on either pull gesture, so pulling down and
 * pulling up behave the same.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

class GoodsDetailRefreshListener implements PullRefreshListener{

	final GoodsDetail activity;
	
	GoodsDetailRefreshListener(GoodsDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.activity.loadGoodsPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		this.activity.loadGoodsPage();
	}

}
