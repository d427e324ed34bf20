/*
 * Closes the checkout page whichever dialog button is pressed, since the which argument is
 * ignored.
 */
package com.galsarel.app;

import android.content.DialogInterface;

class ClearingDialogClickListener implements DialogInterface.OnClickListener{
	final ClearingActivity activity;

	ClearingDialogClickListener(ClearingActivity clearingActivity) {
		activity = clearingActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
