/*
 * Reacts to the three buttons of a dialog on the password-recovery screen; each button dismisses
 * the dialog held by the app's local store.
 */
package com.galsarel.app;

import android.app.Activity;
import android.app.Dialog;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.app.dialog.DialogButtonListener;

class ExitDialogClickListener implements DialogButtonListener {

	final FindPasswordItem activity;
	
	ExitDialogClickListener(FindPasswordItem activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResetClick(Dialog dialog, int button) {
		GalsarelApplicaption.getInstance().getLocalStore().dismissDialog();
	}

	@Override
	public void onOkClick(Dialog dialog, int button) {
		GalsarelApplicaption.getInstance().getLocalStore().dismissDialog();
		// The OK button also finishes every activity registered in LoginActivity.activityList, in
		// list order.
		for (int i = 0; i < LoginActivity.activityList.size(); i++) {
			((Activity) LoginActivity.activityList.get(i)).finish();
		}
	}

	@Override
	public void onCancelClick(Dialog dialog, int button) {
		GalsarelApplicaption.getInstance().getLocalStore().dismissDialog();
	}

}
