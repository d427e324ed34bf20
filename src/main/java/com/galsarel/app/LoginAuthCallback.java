/*
 * Either answer in the login confirm dialog closes that dialog, and also closes the loading dialog
 * if it is still showing. Neither answer starts another login step.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.ActionCallback;

class LoginAuthCallback implements ActionCallback{
	final LoginActivity loginActivity;

	LoginAuthCallback(LoginActivity activity){
		this.loginActivity = activity;
	}

	@Override
	public void onPositive() {
		loginActivity.confirmDialog.dismiss();
		if(loginActivity.loadingDialog.isShowing()){
			loginActivity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onNegative() {
		loginActivity.confirmDialog.dismiss();
		if(loginActivity.loadingDialog.isShowing()){
			loginActivity.loadingDialog.dismiss();
		}
	}
}
