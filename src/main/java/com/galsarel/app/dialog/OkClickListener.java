/*
 * Handles the ok button of the message dialog: with no callback it closes the dialog, otherwise it
 * passes the dialog and code 1 to onOkClick.
 */
package com.galsarel.app.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener
{
	private final DialogButtonListener callback;
	final CommonDialog owner;
	OkClickListener(CommonDialog owner,DialogButtonListener callback) {
        this.owner = owner;
        this.callback = callback;
	}
	@Override
	public void onClick(View view) {
		if(callback == null)
		    this.owner.dismissDialog();
		else
			callback.onOkClick(this.owner.dialog,1);
	}
}
