/*
 * Loads orders in doInBackground and hands the map to OrdersActivity in onPostExecute. There the
 * refresh indicators stop, paramMap is replaced and message 300 makes OrdersHandler append the
 * goods to the list.
 */
package com.galsarel.app;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

class OrdersActivityLoadTask extends AsyncTask<String, Void, Map>{
	private final OrdersActivity activity;
	OrdersActivityLoadTask(OrdersActivity activity) {
		this.activity=activity;
	}
	@Override
	protected Map doInBackground(String... params) {
		return loadOrders(params);
	}
	@Override
	protected void onPostExecute(Map result) {
		onOrdersLoaded(result);
	}
	protected Map loadOrders(String... params){
		Map map = new HashMap();
		map.clear();
		// Only "allorder" fetches, with "0", and "cargorder", with "2". Any other type returns an
		// empty map.
		if (activity.type.equals("allorder")) {
			map = activity.fetchOrders("0");
		} else if (activity.type.equals("cargorder")) {
			map = activity.fetchOrders("2");
		}
		return map;
	}
	protected void onOrdersLoaded(Map result) {
		super.onPostExecute(result);
		// A null map from fetchOrders leaves the refresh indicators running and posts nothing.
		if (result != null) {
			activity.paramMap = result;
			activity.pullListView.onPullDownRefreshComplete();
			activity.pullListView.onPullUpRefreshComplete();
			activity.handler.sendEmptyMessage(300);
			activity.updateDateLabel();
		}
	}

}
