/*
 * Both pull directions on the home page call HomeActivity.loadPage and so run the same full
 * reload; pulling up does not load more items.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullRefreshListener;

class HomePullRefreshListener implements PullRefreshListener{
	final HomeActivity homeActivity;

	HomePullRefreshListener(HomeActivity activity){
		this.homeActivity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		homeActivity.loadPage();
    }

	@Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		homeActivity.loadPage();
    }
}
