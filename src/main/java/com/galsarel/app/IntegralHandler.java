/*
 * Applies background results to the integral screen. what 106 shows obj as a toast. what 206 takes
 * obj as the OrderInfo list, hands it to the adapter and shows the first entry's text1 as the
 * current integral.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.app.model.OrderInfo;
import com.galsarel.apptool.utlis.T;

import java.util.List;

class IntegralHandler extends Handler {
	final IntegralActivity integralActivity;

	IntegralHandler(IntegralActivity integralActivity){
		this.integralActivity = integralActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 106: {
			String errMsg = (String) msg.obj;
			T.showShort(integralActivity, errMsg);;
			break;
		}
		case 206: {
			integralActivity.dataList = (List<OrderInfo>) msg.obj;
			integralActivity.integralAdapter.setItems(integralActivity.dataList);
			// An empty list shows "0" instead of reading index 0, which would throw.
			if(!integralActivity.dataList.isEmpty()){
				integralActivity.currentIntegralText.setText(((OrderInfo) integralActivity.dataList.get(0)).getText1());
			}else{
				integralActivity.currentIntegralText.setText("0");
			}
			break;
		}
		}
	}
}
