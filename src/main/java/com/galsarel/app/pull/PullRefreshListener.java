package com.galsarel.app.pull;

/**
 * The non-generic form of PullToRefreshBase.OnRefreshListener, for listeners that serve any kind
 * of pull view: it can be passed to every setOnRefreshListener.
 */
@SuppressWarnings("rawtypes")
public interface PullRefreshListener extends PullToRefreshBase.OnRefreshListener {

	/** 下拉刷新 */
	@Override
	void onPullDownToRefresh(PullToRefreshBase refreshView);

	/** 上拉加载更多 */
	@Override
	void onPullUpToRefresh(PullToRefreshBase refreshView);
}
