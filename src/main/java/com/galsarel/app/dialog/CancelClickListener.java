/*
 * Handles the cancel button of the message dialog: with no callback it closes the owner's dialog,
 * otherwise it passes that dialog and code 2 to onCancelClick.
 */
package com.galsarel.app.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final CommonDialog owner;
	private final DialogButtonListener callback;
	CancelClickListener(CommonDialog owner,DialogButtonListener callback) {
        this.owner = owner;
        this.callback = callback;
	}
	@Override
	public void onClick(View view) {
		if(callback == null)
		    this.owner.dismissDialog();
		else 
			callback.onCancelClick(this.owner.dialog,2);
	}
}
