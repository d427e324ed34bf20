/*
 * Shared click handler for the two quick-login buttons, told apart by view id. The get-code button
 * checks the network, a non-empty phone number and its format, then clears the code field and asks
 * the fragment to request a code. The login button runs the same checks, then requires a code
 * equal to the fragment's expectedCode. Only then does it clear the field and pass the phone and
 * code to the host's QuickLoginCallback.
 */
package com.galsarel.app.login;

import android.view.View;

import com.galsarel.app.R;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

class QuickLoginClickListener implements View.OnClickListener{

	final QuickLoginFragment fragment;
	
	QuickLoginClickListener(QuickLoginFragment quickLoginFragment) {
		this.fragment = quickLoginFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.abtain_msg:
				String phonename = fragment.phoneEdit.getText().toString().trim();
				L.v("codephonename"+phonename);
				if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(fragment.getActivity()))
				{
					T.showShort(fragment.getActivity(), "请连接网络后登陆！");
					break;
				}
				
				if (phonename != null && !phonename.equals("")) {
					if (GalsarelApplicaption.getInstance().getToolUtils().isPhone(phonename)) {
						// Clearing the field first means the user has to type the new code once it
						// arrives.
						fragment.codeEdit.setText("");
						fragment.requestCode(phonename);
					} else {
						T.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.quick_login_no_phone));
					}
					
					
				} else {
					T.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.quick_login_no_username_msg));
				}
				
				
				break;
			case R.id.btn_login_quick:
				String phonename1 = fragment.phoneEdit.getText().toString().trim();
				String code = fragment.codeEdit.getText().toString().trim();
				if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(fragment.getActivity()))
				{
					T.showShort(fragment.getActivity(), "请连接网络后登陆！");
					break;
				}
				
				if (phonename1 != null && !phonename1.equals("")) {
					if (GalsarelApplicaption.getInstance().getToolUtils().isPhone(phonename1)) {
						if(code!=null&&!code.equals(""))
						{
							// Any non-empty input differs from the fragment's initial
							// expectedCode, so login is refused until QuickLoginHandler has stored
							// a received code.
							if(!code.equals(fragment.expectedCode)){
								T.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.quick_no_code_msg_error));
								break;
							}
							fragment.codeEdit.setText("");
							fragment.callback.quickLogin(phonename1,code);
						}
						else{
							T.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.quick_no_password_msg));
							
						}
					} else {
						T.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.quick_login_no_phone));
					}
					
					
				} else {
					T.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.quick_login_no_username_msg));
				}
				
				
				break;
		}
	}

}
