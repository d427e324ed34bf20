/*
 * Callback for the three dialog buttons; each receives the dialog and a direction code, ok 1,
 * cancel 2, reset 0.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;

public interface DialogButtonListener {
	public void onOkClick(Dialog dialog,int direction);
	public void onResetClick(Dialog dialog,int direction);
	public void onCancelClick(Dialog dialog,int direction);
}
