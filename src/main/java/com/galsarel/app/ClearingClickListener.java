/*
 * Handles the checkout page's buttons. Back confirms the cart and closes the page, and add-address
 * opens AddAddress. Submit fills activity.params from the first address row and the chosen
 * options, then calls submitOrder and shows the loading dialog.
 */
package com.galsarel.app;

import android.content.Intent;
import android.view.View;

import com.galsarel.app.model.UserInfo;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

class ClearingClickListener implements View.OnClickListener {
	final ClearingActivity activity;

	ClearingClickListener(ClearingActivity clearingActivity) {
		activity = clearingActivity;
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.common_title_back:
			activity.confirmCart();
			activity.finish();
			break;
		// 添加新的收货地址
		case R.id.add_new_persionmsg:
			Intent intent = new Intent();
			intent.setClass(activity, AddAddress.class);
			activity.startActivity(intent);
			break;
		// 确认提交
		case R.id.clearing_subming_btn:
			// 判断有无收货地址
			try {
				// Any exception while reading group 0 or filling params lands in the catch, which
				// logs it and asks for an address instead of submitting.
				UserInfo info = (UserInfo) activity.goodsAdapter.getGroup(0);
				// 重新设置参数
				activity.params.put("addressid", info.getText1());
				activity.params.put("payment", activity.payType);
				activity.params.put("invoice", activity.invoiceContentEdit.getText().toString());
				// isfast and goodsid are reset on each submit and only overridden when
				// isFromFirst, so values from an earlier submit never remain.
				activity.params.put("isfast", "0");
				activity.params.put("goodsid", "");

				if (activity.isFromFirst) {
					activity.params.put("isfast", "1");
					activity.params.put("goodsid", activity.goodsId);
				}
				activity.submitOrder();
				activity.loadingDialog.show();
			}
			catch (Exception e) {
				L.v(e.fillInStackTrace().toString());
				T.showShort(activity, "请添加收货地址");
			}
			break;
		}
	}

}
