/*
 * Opens the refund popup for the option field. showPopup gets the items given at construction,
 * with refundOptionValue and refundOptionView as the target.
 */
package com.galsarel.app;

import android.view.View;

import java.util.List;

/***
 * 选项点击listener
 */
class RefundOptionClickListener implements View.OnClickListener {
	private final List items;
	private final RefundActivity activity;
	RefundOptionClickListener(RefundActivity activity,List items) {
		this.activity=activity;
		this.items=items;
	}

	@Override
	public void onClick(View v) {
		activity.showPopup(v,items,activity.refundOptionValue, activity.refundOptionView);
	}
}
