/*
 * Calls the activity's loadPage for both pull directions, so pulling down and pulling up both
 * reload the same page.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

class CouponsRefreshListener implements PullRefreshListener {
	final CouponsActivity activity;

	CouponsRefreshListener(CouponsActivity activityVar) {
		activity = activityVar;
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
