/*
 * Pull-to-refresh handler for SetWebview. A pull in either direction reloads the page through the
 * same loadPage call.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

/**
 * SetWebview 刷新监听
 * 
 */
class SetWebviewRefreshListener implements PullRefreshListener {

	final SetWebview owner;

	SetWebviewRefreshListener(SetWebview owner) {
		this.owner = owner;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.loadPage();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.loadPage();
	}
}
