/*
 * Dismisses the password-recovery screen's verifier dialog when the action is confirmed; a
 * negative answer does nothing.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.ActionCallback;

class DismissDialogCallback implements ActionCallback {

	final FindPasswordItem activity;
	
	DismissDialogCallback(FindPasswordItem activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositive() {
		activity.verifier.dismiss();
	}

	@Override
	public void onNegative() {
		
	}

}
