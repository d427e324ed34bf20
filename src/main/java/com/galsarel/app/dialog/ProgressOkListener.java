/*
 * Handles ok in the progress dialog: a present callback gets the dialog and code 1 through
 * onOkClick; with none, the owning CommonDialog closes its dialog.
 */
package com.galsarel.app.dialog;

import android.view.View;

class ProgressOkListener implements View.OnClickListener
{
	final CommonDialog owner;
	private final DialogButtonListener callback;
	ProgressOkListener(CommonDialog owner,DialogButtonListener callback) {
        this.owner = owner;
        this.callback = callback;
	}
	@Override
	public void onClick(View view) {		
           	if(callback != null)            
                callback.onOkClick(this.owner.dialog,1);
            else
            	this.owner.dismissDialog();
	}
}
