/*
 * Both pull directions call MoreGoods.loadPage, so pulling up reloads the page instead of loading
 * more.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullRefreshListener;

class MoreGoodsPullRefreshListener implements PullRefreshListener{
	final MoreGoods moreGoods;

	MoreGoodsPullRefreshListener(MoreGoods activity){
		this.moreGoods = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		moreGoods.loadPage();
    }
	@Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		moreGoods.loadPage();
    }
}
