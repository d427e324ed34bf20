/*
 * Loads a page of orders off the main thread, then stores the result in the activity and posts
 * message 300 to its handler.
 */
package com.galsarel.app;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

	class OrdersLoadTask extends AsyncTask<String, Integer, Map>{
		final CancelOrdersActivity activity;
		OrdersLoadTask(CancelOrdersActivity activity){
			this.activity = activity;
		}
		@SuppressWarnings("rawtypes")
		@Override
		protected Map doInBackground(String... params) {
			Map hashMap = new HashMap();
			hashMap.clear();
			// orderType "orders" requests "3" and "norder" requests "1"; any other type returns
			// the empty map.
			if(activity.orderType.equals("orders")){
				hashMap = activity.fetchOrders("3");
			} else if (activity.orderType.equals("norder")) {
				hashMap = activity.fetchOrders("1");
			}
			return hashMap;
		}
		@SuppressWarnings("rawtypes")
		@Override
		protected void onPostExecute(Map result) {
			super.onPostExecute(result);
			// A null result leaves resultMap unchanged and sends no message 300.
			if (result != null) {
				activity.resultMap = result;
				activity.pullListView.onRefreshComplete();
				activity.pullListView.onLoadComplete();
				activity.handler.sendEmptyMessage(300);
			}
		}
	}
