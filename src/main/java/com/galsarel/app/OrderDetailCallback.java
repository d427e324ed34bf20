package com.galsarel.app;

import com.galsarel.app.jsbridge.ActionCallback;

import java.util.ArrayList;
import java.util.List;

class OrderDetailCallback implements ActionCallback {
	private final OrdersDetailActivity activity;

	OrderDetailCallback(OrdersDetailActivity activity) {
		this.activity=activity;
	}
	//点击确认后操作
	@Override
	public void onPositive() {
		// cancelOrders takes a list, so the single current order id is wrapped in one.
		List orderIdList = new ArrayList<>();
		orderIdList.add(activity.currentOrderId);
		activity.cancelOrders(orderIdList);
		// Dismissed only if showing, so a dialog that is already closed is left alone.
		if (activity.cancelDialog.isShowing()) {
			activity.cancelDialog.dismiss();
		}
	}
	//取消点击
	@Override
	public void onNegative() {
		if (activity.cancelDialog.isShowing()) {
			activity.cancelDialog.dismiss();
		}
	}

}
