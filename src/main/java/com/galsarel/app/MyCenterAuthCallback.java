/*
 * Handles the my-center confirm dialog. A positive answer logs out: it clears third-party accounts
 * and stored login info, reloads config if online, blanks the name and integral fields, re-sends
 * device and user info and relabels the exit button as login. A negative answer only closes the
 * dialog.
 */
package com.galsarel.app;

import android.webkit.WebView;

import com.galsarel.app.jsbridge.ActionCallback;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.applipaction.GalsarelApplicaption;

class MyCenterAuthCallback implements ActionCallback{
	final MyCenterActivity myCenterActivity;

	MyCenterAuthCallback(MyCenterActivity activity){
		this.myCenterActivity = activity;
	}

	@Override
	public void onPositive() {
		myCenterActivity.clearThirdPartyAccounts();
		GalsarelApplicaption.getInstance().getConfigManager().clearLoginInfo();
		GalsarelApplicaption.getInstance().getConfigManager().loadIfOnline(myCenterActivity.handler, myCenterActivity);
		myCenterActivity.usernameView.setText("");
		myCenterActivity.integralView.setText("");
		// An offscreen WebView with a JsBridge registered as webitem re-sends device and user info
		// after logout, and replies go to the activity's handler.
		WebView webv = new WebView(myCenterActivity);
		JsBridge bridgeMet = new JsBridge(myCenterActivity, webv, myCenterActivity.handler);
		webv.addJavascriptInterface(bridgeMet, "webitem");
		bridgeMet.getdeviceinfo();
		bridgeMet.getuserinfo();
		myCenterActivity.exitButton.setText(myCenterActivity.getResources().getString(R.string.login_button));
		myCenterActivity.confirmDialog.dismiss();
	}

	@Override
	public void onNegative() {
		myCenterActivity.confirmDialog.dismiss();
	}
}
