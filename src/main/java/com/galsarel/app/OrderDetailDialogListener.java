package com.galsarel.app;

import android.app.Dialog;

import com.galsarel.app.dialog.DialogButtonListener;

/**
 * 弹出层点击
 */
class OrderDetailDialogListener implements DialogButtonListener {
	private final OrdersDetailActivity activity;

	OrderDetailDialogListener(OrdersDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResetClick(Dialog dialog, int tag) {
		activity.reminderDialog.dismissDialog();
	}
	// 确认收货
	@Override
	public void onOkClick(Dialog dialog, int tag) {
		// Only OK confirms receipt, before the dialog closes; every button closes the reminder
		// dialog.
		activity.confirmReceipt();
		activity.reminderDialog.dismissDialog();
	}

	@Override
	public void onCancelClick(Dialog dialog, int tag) {
		activity.reminderDialog.dismissDialog();
	}
}
