/*
 * Button listener for the download progress dialog: every button dismisses the dialog, and cancel
 * also sets the checker's cancelled flag, which DownloadThread checks after each chunk so it stops
 * writing.
 */
package com.galsarel.app.jsbridge;

import android.app.Dialog;

import com.galsarel.app.dialog.DialogButtonListener;

class ForceUpdateDialogListener implements DialogButtonListener {
	final UpdateChecker checker;

	ForceUpdateDialogListener(UpdateChecker updateChecker) {
		this.checker = updateChecker;
	}
	@Override
	public void onResetClick(Dialog process, int index) {
		checker.dialog.dismissDialog();
	}

	@Override
	public void onOkClick(Dialog process, int index) {
		checker.dialog.dismissDialog();
	}

	@Override
	public void onCancelClick(Dialog process, int index) {
		checker.cancelled = true;
		checker.dialog.dismissDialog();
	}
}
