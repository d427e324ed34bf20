/*
 * Handles cancel in the progress dialog: a present callback gets the dialog and code 2 through
 * onCancelClick, otherwise the dialog just closes.
 */
package com.galsarel.app.dialog;

import android.view.View;

class ProgressCancelListener implements View.OnClickListener
{
	final CommonDialog owner;
	private final DialogButtonListener callback;
	ProgressCancelListener(CommonDialog owner,DialogButtonListener callback) {
        this.owner = owner;
        this.callback = callback;
	}
	@Override
	public void onClick(View view) {
		if(callback != null)
			callback.onCancelClick(this.owner.dialog,2);
		else 
			this.owner.dismissDialog();
	}
}
