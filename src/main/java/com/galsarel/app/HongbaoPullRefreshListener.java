/*
 * Both pull directions call Myhongbaoactivity.loadPage, so pulling up repeats the same reload as
 * pulling down instead of loading more.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullRefreshListener;

class HongbaoPullRefreshListener implements PullRefreshListener{
	final Myhongbaoactivity hongbaoActivity;

	HongbaoPullRefreshListener(Myhongbaoactivity hongbaoActivity){
		this.hongbaoActivity = hongbaoActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		hongbaoActivity.loadPage();
    }
	@Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		hongbaoActivity.loadPage();
    }
}
