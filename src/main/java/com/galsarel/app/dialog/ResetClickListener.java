/*
 * Handles reset in the message dialog: it closes the dialog when no callback was given, otherwise
 * it calls onResetClick with the dialog and code 0.
 */
package com.galsarel.app.dialog;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
	private final DialogButtonListener callback;
	final CommonDialog owner;
	ResetClickListener(CommonDialog owner,DialogButtonListener callback) {
        this.owner = owner;
        this.callback = callback;
	}
	@Override
	public void onClick(View view) {
		if(callback == null)
		    this.owner.dismissDialog();
		else
			callback.onResetClick(this.owner.dialog,0);
	}
}
