/*
 * Phone-and-code login screen. requestCode asks the connection manager to send a code and gives it
 * this fragment's handler. QuickLoginHandler stores the returned code in expectedCode and starts
 * resendTimer, and QuickLoginClickListener checks the input against that code. The host activity
 * is cast to QuickLoginCallback in onAttach.
 */
package com.galsarel.app.login;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.widgets.ResendCodeTimer;
import com.galsarel.applipaction.GalsarelApplicaption;

public class QuickLoginFragment
	extends BaseFragment
{
	private String pageName = "quicklogin";
	EditText phoneEdit;
	EditText codeEdit;	 
	private Button getCodeButton;
	private Button loginButton;
	ResendCodeTimer resendTimer;
	QuickLoginCallback callback;
	String expectedCode = "";
	void requestCode(String phone) {
		GalsarelApplicaption.getInstance().getConnectionManager().sendCode(
				handler, "1", phone);
	}
	@Override
	public void onAttach(Activity activity) {
		callback = (QuickLoginCallback) activity;
		super.onAttach(activity);
	}
	@Override
	public void initViews(View rootView) {
		phoneEdit = (EditText) rootView.findViewById(R.id.phone_number);
		codeEdit = (EditText) rootView.findViewById(R.id.validation);
		getCodeButton = (Button) rootView.findViewById(R.id.abtain_msg);
		loginButton = (Button) rootView.findViewById(R.id.btn_login_quick);
		resendTimer = new ResendCodeTimer(getCodeButton, 0xfff30008, 0xff969696);
		getCodeButton.setOnClickListener(new QuickLoginClickListener(this));
		// Both buttons get the same listener class, which tells them apart by view id.
		loginButton.setOnClickListener(new QuickLoginClickListener(this));
		super.initViews(rootView);
	}
	@Override
	public void onDestroyView() {
		if (resendTimer != null) {
			// The timer holds a reference to this view's button, so it is cancelled when the view
			// is destroyed.
			resendTimer.cancel();
		}
		super.onDestroyView();
	}
	@Override
	public int getLayoutId() {
		return R.layout.layout_quicklogin;
	}
	private Handler handler = new QuickLoginHandler(this);
}
