package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

/**
 * Both pull directions reload fullUrl, so the list always restarts from the same page.
 */
class GoodsListRefreshListener implements PullRefreshListener {

	final GoodsList activity;
	
	GoodsListRefreshListener(GoodsList activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.loadUrl(this.activity.fullUrl);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadUrl(this.activity.fullUrl);
	}

}
