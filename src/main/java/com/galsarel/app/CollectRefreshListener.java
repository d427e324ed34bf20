/*
 * Calls the activity's loadPage for both pull directions, so pulling down and pulling up both
 * reload the same page.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

class CollectRefreshListener implements PullRefreshListener {
	final CollectActivity activity;

	CollectRefreshListener(CollectActivity collectActivity) {
		activity = collectActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.loadPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadPage();
	}
}
