package com.galsarel.app.jsbridge;

import android.app.Dialog;

import com.galsarel.app.dialog.DialogButtonListener;

/**
 * Listener for the new-version prompt: each button closes the prompt, and only OK goes on to
 * showDownloadDialog, which replaces checker.dialog with the progress dialog and starts the
 * download.
 */
class UpdateDialogListener implements DialogButtonListener {
	final UpdateChecker checker;
	
	UpdateDialogListener(UpdateChecker updateChecker) {
		this.checker = updateChecker;
	}

	@Override
	public void onResetClick(Dialog process, int index) {
		checker.dialog.dismissDialog();
	}

	@Override
	public void onOkClick(Dialog process, int index) {
		checker.dialog.dismissDialog();
		checker.showDownloadDialog();
	}

	@Override
	public void onCancelClick(Dialog process, int index) {
		checker.dialog.dismissDialog();
		
	}

}
