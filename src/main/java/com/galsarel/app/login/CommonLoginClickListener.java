/*
 * Click handler for the password login button. It reads and trims both fields and stops with a
 * toast if there is no network. It then checks the username and then the password, showing the
 * message for the first one that is empty. Only when both are present does it pass them to the
 * host activity's LoginCallback.
 */
package com.galsarel.app.login;

import android.view.View;

import com.galsarel.app.R;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

class CommonLoginClickListener implements View.OnClickListener{

	final CommonLoginFragment fragment;
	
	CommonLoginClickListener(CommonLoginFragment common) {
		this.fragment = common;
	}
	@Override
	public void onClick(View v) {
		String username = fragment.usernameEdit.getText().toString().trim();
		String password = fragment.passwordEdit.getText().toString().trim();
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(fragment.getActivity()))
		{
			T.showShort(fragment.getActivity(), "请连接网络后登陆！");
			return;
		}
		if (username != null && !username.equals("")) {
			if(password != null && !password.equals(""))
			{
				fragment.loginCallback.login(username,password);
			}
			else
			{
				T.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.login_no_password_msg));
			}
		} else {
			T.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.login_no_username_msg));
		}
	}

}
