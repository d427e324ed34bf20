/*
 * Applies a loaded order page on the UI thread. Message 300 reads the paramMap set by
 * OrdersActivityLoadTask, appends its goodslist to itemList and updates the adapter, or the empty
 * view when nothing came back.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.app.model.CartInfo;

import java.util.ArrayList;

class  OrdersHandler extends Handler {
	private final OrdersActivity activity;
	OrdersHandler(OrdersActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			if (activity.paramMap.isEmpty()) {
				if (activity.itemList.isEmpty()) {
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
					OrdersActivity.updateEmptyView(activity.itemList);
				} else {
					OrdersActivity.updateEmptyView(activity.itemList);
				}
			} else {
				// A non-empty paramMap must contain "nextpage", or toString throws.
				activity.allOrderStatus = (activity.paramMap.get("nextpage")
						.toString()).trim();
				activity.orderList = (ArrayList<CartInfo>) activity.paramMap
						.get("goodslist");
				if (activity.orderList != null) {
					for (int i = 0; i < activity.orderList.size(); i++) {
						activity.itemList.add(activity.orderList.get(i));
					}
					// The page list is emptied after copying, so itemList alone keeps the orders
					// gathered across pull-up loads.
					activity.orderList.clear();
					activity.adapter.setOrders(activity.itemList);
				}
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
			}
			break;
		}
	}
}
