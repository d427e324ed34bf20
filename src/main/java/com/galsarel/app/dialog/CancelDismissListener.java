/*
 * When the list dialog is cancelled, for example by an outside touch, it dismisses that same
 * dialog.
 */
package com.galsarel.app.dialog;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
	final ListDialog owner;
	CancelDismissListener(ListDialog owner){
		this.owner = owner;
	}
    @Override
    public void onCancel(DialogInterface dialog) {
    	this.owner.dismiss();
    }

}
