/*
 * Pull down restarts the order list: itemList is emptied and allOrderStatus set to "1" before a
 * new load task runs. Pull up runs another task whose page is appended to the current list.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

/**
 * 订单刷新
 */

class OrdersRefreshListener implements PullRefreshListener{
	private final OrdersActivity activity;

	OrdersRefreshListener(OrdersActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.itemList.clear();
		activity.allOrderStatus = "1";
		new OrdersActivityLoadTask(activity).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new OrdersActivityLoadTask(activity).execute();
	}
}
