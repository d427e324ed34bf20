/*
 * Opens the refund popup for the type field. showPopup gets the given items, with refundTypeValue
 * and refundTypeView as the target.
 */
package com.galsarel.app;

import android.view.View;

import java.util.List;

/***
 * 点击弹出选项popup
 */
class RefundTypeClickListener implements View.OnClickListener {
	private final List items;
	private final RefundActivity activity;
	RefundTypeClickListener(RefundActivity activity,List items) {
		this.activity=activity;
		this.items=items;
	}
	@Override
	public void onClick(View v) {
		activity.showPopup(v, items,activity.refundTypeValue, activity.refundTypeView);
	}
}
