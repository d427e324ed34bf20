/*
 * Handles reset in the progress dialog: with no callback the dialog closes, otherwise onResetClick
 * receives the dialog and code 0 and closing is left to it.
 */
package com.galsarel.app.dialog;

import android.view.View;

class ProgressResetListener implements View.OnClickListener
{
	private final DialogButtonListener callback;
	final CommonDialog owner;
	ProgressResetListener(CommonDialog owner,DialogButtonListener callback) {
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
