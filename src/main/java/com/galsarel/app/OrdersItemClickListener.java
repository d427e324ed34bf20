/*
 * Opens the detail screen for a tapped order when the network is connected. Without a connection
 * only a toast appears.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galsarel.app.model.CartInfo;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

/***
 * 点击订单条目跳转到详情界面
 */
class OrdersItemClickListener implements AdapterView.OnItemClickListener {
	private final OrdersActivity activity;
	OrdersItemClickListener(OrdersActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
                .checkNetworkInfo(activity)) {
			T.showShort(activity, "网络未连接~");
		} else {
			// The order id and type come from the CartInfo's text1 and text5. The list type goes
			// along too, with flag 1 so the detail screen answers with an OrdersActivity intent.
			CartInfo orders = (CartInfo) activity.listView.getItemAtPosition(position);
			String orderId = orders.getText1();
			String orderType = orders.getText5();
			Bundle bundle = new Bundle();
			bundle.putString("orderid", orderId);
			bundle.putString("type", orderType);
			bundle.putString("types", activity.type);
			bundle.putInt("flag", 1);
			Intent intent = new Intent(activity,OrdersDetailActivity.class);
			intent.putExtras(bundle);
			// Started for a result, so whatever the detail screen sets with setResult, including
			// the bundle with orderid and actstatus, returns to OrdersActivity.
			activity.startActivityForResult(intent, 1);
		}
	}
}
