/*
 * Handles clicks on the first password-recovery screen: back closes it, the refresh button asks
 * for a new captcha, and next checks the account and captcha before calling checkCode.
 */
package com.galsarel.app;

import android.view.View;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

class FindPasswordClickListener implements View.OnClickListener{
		final FindPassword activity;
		

		FindPasswordClickListener(FindPassword activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.common_title_back:
					activity.finish();
					break;
				case R.id.find_btn_update:
					activity.requestCaptcha();
					break;
				case R.id.find_btn_next:
					// The trimmed values are kept on the activity, where FindPasswordHandler later
					// reads phoneNumber to pass it on.
					activity.phoneNumber = activity.userNameEdit.getText().toString().trim();
					activity.verifyText = activity.verifyCodeEdit.getText().toString().trim();
					// An empty account is refused first, then an empty captcha; after that the
					// account must pass either the email check or the phone check.
					if(activity.phoneNumber == null || activity.phoneNumber.equals("")){
						T.showShort(activity, "验证信息不能为空");
					}else if(activity.verifyText == null || activity.verifyText.equals("")){
						T.showShort(activity, "验证码不能为空");
					} else if (GalsarelApplicaption.getInstance().getToolUtils().isEmail(activity.phoneNumber)
							|| GalsarelApplicaption.getInstance().getToolUtils().isPhone(activity.phoneNumber)){
						activity.checkCode(activity.phoneNumber, activity.verifyText);
					} else {
						T.showShort(activity, "验证未通过");
					}
					break;
			}
			
		}

	}
