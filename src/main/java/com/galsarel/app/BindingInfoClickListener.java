/*
 * Handles the account-binding buttons: requesting an SMS code, and binding by phone plus email, by
 * phone only or by email only. Each bind branch validates its fields in order and shows one toast
 * for the first bad field. Only then does it call bindAccount with a map whose type is "3", "1" or
 * "2", along with the activity's types. Code requests and binds both pass the activity's handler,
 * so replies reach BindingInfoHandler. Back closes a whole cached stack of activities, not just
 * this one.
 */
package com.galsarel.app;

import android.app.Activity;
import android.view.View;

import com.galsarel.app.config.CacheLists;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.HashMap;
import java.util.Map;

public class BindingInfoClickListener implements View.OnClickListener {
	/**
	 * Supplies the input fields, the types flag and the handler for replies.
	 */
	final BindingInformationActivity bindingInfoActivity;
	public BindingInfoClickListener(BindingInformationActivity paramBindingInformationActivity) {
		bindingInfoActivity = paramBindingInformationActivity;
	}

	@Override
	public void onClick(View v) {
		String infoPhone;
		String bindingPhone;
		switch (v.getId()) {
		case R.id.common_title_back:
			// types "1" closes every activity in CacheLists.bindingActivities, and any other value
			// closes every one in CacheLists.activities; a null list is skipped.
			// BindingInfoHandler does the same after a successful bind.
			if (bindingInfoActivity.types.equals("1")) {
				if (CacheLists.bindingActivities != null) {
					for (int i = 0; i < CacheLists.bindingActivities.size(); i++) {
						((Activity) CacheLists.bindingActivities.get(i)).finish();
					}
				}
			} else {
				if (CacheLists.activities != null) {
					for (int i = 0; i < CacheLists.activities.size(); i++) {
						((Activity) CacheLists.activities.get(i)).finish();
					}
				}
			}
			break;
		case R.id.btn_bindingInfo_gainCode:// 获取验证码
			// Not trimmed, unlike the bind branches, so surrounding spaces reach isPhone and
			// postRequest.
			infoPhone = this.bindingInfoActivity.infoPhoneEdit.getText().toString();
			if (infoPhone == null || infoPhone.equals("")) {
				T.showShort(this.bindingInfoActivity,"手机帐号输入不正确");
			} else {
				if (!GalsarelApplicaption.getInstance().getToolUtils().isPhone(infoPhone)) {
					T.showShort(this.bindingInfoActivity,"您输入的不是手机号码");
				} else {
					GalsarelApplicaption.getInstance().getConfigManager().postRequest(this.bindingInfoActivity.handler, "2",infoPhone);
				}
			}
			break;
		case R.id.btn_bindingInfo_ok:// 绑定
			Map requestParams = new HashMap();
			if(!requestParams.isEmpty())
				requestParams.clear();
			infoPhone = this.bindingInfoActivity.infoPhoneEdit.getText().toString().trim();
			String infocode = this.bindingInfoActivity.infoCodeEdit.getText().toString().trim();
			String infoEmail = this.bindingInfoActivity.infoEmailEdit.getText().toString().trim();
			if (infoPhone == null || infoPhone.equals("")) {
				T.showShort(this.bindingInfoActivity,"手机帐号输入不正确");
			} else {
				if (!GalsarelApplicaption.getInstance().getToolUtils().isPhone(infoPhone)) {
					T.showShort(this.bindingInfoActivity,"您输入的不是手机号码");
				} else {
					if (infocode == null || infocode.equals("")) {
						T.showShort(this.bindingInfoActivity,"验证码输入不正确");
					} else {
						if (infoEmail == null || infoEmail.equals("")) {
							T.showShort(this.bindingInfoActivity,"邮箱输入不正确");
						} else {
							if (!GalsarelApplicaption.getInstance().getToolUtils().isEmail(infoEmail)) {
								T.showShort(this.bindingInfoActivity,"您输入的邮箱不正确");
							} else {
								// All three fields are filled for the combined binding, marked
								// type "3".
								requestParams.put("phone", infoPhone);
								requestParams.put("smscode", infocode);
								requestParams.put("email", infoEmail);
								requestParams.put("type", "3");
								// 绑定
								GalsarelApplicaption.getInstance().getConnectionManager().bindAccount(this.bindingInfoActivity.handler, requestParams, this.bindingInfoActivity.types);
							}
						}
					}
				}
			}
			break;
		case R.id.btn_bindingphone_gainCode:// 手机获取验证码
			// As in the other code request, the text is used untrimmed.
			bindingPhone = this.bindingInfoActivity.phoneEdit.getText().toString();
			if (bindingPhone == null || bindingPhone.equals("")) {
				T.showShort(this.bindingInfoActivity, "手机帐号输入不正确");
			} else {

				if (!GalsarelApplicaption.getInstance().getToolUtils().isPhone(bindingPhone)) {
					T.showShort(this.bindingInfoActivity, "您输入的不是手机号码");
				} else {
					GalsarelApplicaption.getInstance().getConfigManager().postRequest(this.bindingInfoActivity.handler,"2", bindingPhone);
				}
			}
			break;
		case R.id.btn_bindingphone_ok:// 手机绑定
			Map phoneParams = new HashMap();
			if(!phoneParams.isEmpty())
				phoneParams.clear();
			bindingPhone =  this.bindingInfoActivity.phoneEdit.getText().toString().trim();
			String phoneCode = this.bindingInfoActivity.phoneCodeEdit.getText().toString().trim();
			if (bindingPhone == null || bindingPhone.equals("")) {
				T.showShort(this.bindingInfoActivity, "手机帐号输入不正确");
			}else{
				if (!GalsarelApplicaption.getInstance().getToolUtils().isPhone(bindingPhone)) {
					T.showShort(this.bindingInfoActivity, "您输入的不是手机号码");
				}else{
					if (phoneCode == null || phoneCode.equals("")) {
						T.showShort(this.bindingInfoActivity,"验证码输入不正确");
					} else{
						phoneParams.put("phone", bindingPhone);
						phoneParams.put("smscode", phoneCode);
						// Phone-only binding sends email as an empty string rather than omitting
						// it, so every bind map has the same four keys.
						phoneParams.put("email", "");
						phoneParams.put("type", "1");
						GalsarelApplicaption.getInstance().getConnectionManager().bindAccount(this.bindingInfoActivity.handler, phoneParams, this.bindingInfoActivity.types);
					}
				}
			}
			break;
		case R.id.btn_bindingemail_ok://绑定邮箱
			Map emailParams = new HashMap();
			if(!emailParams.isEmpty())
				emailParams.clear();
			String email = this.bindingInfoActivity.emailEdit.getText().toString().trim();
			if (email == null || email.equals("")) {
				T.showShort(this.bindingInfoActivity, "邮箱输入不正确");
			} else {
				if (!GalsarelApplicaption.getInstance().getToolUtils().isEmail(email)) {
					T.showShort(this.bindingInfoActivity, "您输入的邮箱不正确");
				} else {
					// Email-only binding blanks phone and smscode and needs no SMS code first.
					emailParams.put("phone", "");
					emailParams.put("smscode", "");
					emailParams.put("email", email);
					emailParams.put("type", "2");
					GalsarelApplicaption.getInstance().getConnectionManager().bindAccount(this.bindingInfoActivity.handler, emailParams,this.bindingInfoActivity.types);
				}
			}
			break;
		}
	}
}
