/*
 * Handles clicks on the second password-recovery screen. The user asks for an SMS code, hands the
 * code or the email choice to handleResult, and then sets a new password through resetPassword.
 * Back and the email-sent button can end the whole flow by finishing every activity in
 * LoginActivity.activityList.
 */
package com.galsarel.app;

import android.app.Activity;
import android.view.View;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

class FindPasswordItemClickListener implements View.OnClickListener{
	final FindPasswordItem activity;
	

	FindPasswordItemClickListener(FindPasswordItem activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_title_back:
				// Once FindPasswordItemHandler sets emailSent after a successful email, back
				// finishes every listed activity instead of only this screen.
				if (activity.emailSent) {
					for (int i = 0; i < LoginActivity.activityList.size(); i++) {
						((Activity) LoginActivity.activityList.get(i)).finish();
					}
				} else {
					activity.finish();
				}
				
				break;
			case R.id.find_btn_update:
				try {
					// Only a value that passes the phone check sends the SMS request with type
					// "2". For any other value, and on any exception, the click does nothing. The
					// toast shows as soon as postRequest returns.
					if (GalsarelApplicaption.getInstance().getToolUtils()
							.isPhone(activity.phone)) {
						GalsarelApplicaption.getInstance().getConfigManager().postRequest(activity.handler, "2", activity.phone);
						T.showShort(activity, "短信已发送，请注意查收");
					}
				} catch (Exception e) {
				}
				break;
			case R.id.find_btn_next_type:
				String verifyCode = activity.codeEdit.getText().toString().trim();
				activity.handleResult(activity.verifyType, verifyCode);
				break;
			case R.id.find_btn_next_email:
				// The email path passes an empty code, so handleResult receives only the
				// verification type.
				activity.handleResult(activity.verifyType, "");
				break;
			case R.id.find_btn_submit:
				String newPassword = activity.newPasswordEdit.getText().toString().trim();
				String confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
				// Order: new password present, then confirmation present, then a length of 6 to 20
				// after trimming, then both must match. Only then does resetPassword run. A
				// 5-character password fails even when both fields match.
				if(newPassword==null || newPassword.equals("")){
					T.showShort(activity, activity.getResources().getString(R.string.login_no_password_));
				}else if(confirmPassword==null || confirmPassword.equals("")){
					T.showShort(activity, activity.getResources().getString(R.string.login_no_password_msg_registe));
				}else if(newPassword.length()<6||newPassword.length()>20){
					T.showShort(activity, activity.getResources().getString(R.string.login_short_password_msg));
				}else if(!newPassword.equals(confirmPassword)){
					T.showShort(activity, activity.getResources().getString(R.string.login_no_register_msg));
				} else{
					activity.resetPassword(newPassword);
				}
				break;
			case R.id.email_send_btn:
				for (int i = 0; i < LoginActivity.activityList.size(); i++) {
					((Activity) LoginActivity.activityList.get(i)).finish();
				}
				break;
		}
	}
}
