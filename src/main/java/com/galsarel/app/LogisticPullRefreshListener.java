/*
 * Both pull directions call LogisticActivity.loadPage, so pulling up triggers the same full reload
 * as pulling down.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullRefreshListener;

class LogisticPullRefreshListener implements PullRefreshListener{
	final LogisticActivity logisticActivity;
	
	LogisticPullRefreshListener(LogisticActivity activity){
		this.logisticActivity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		logisticActivity.loadPage();
    }
	@Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		logisticActivity.loadPage();
    }
}
