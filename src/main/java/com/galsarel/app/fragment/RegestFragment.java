/*
 * A registration form that checks phone, password and SMS code locally and hands the values to the
 * host activity, which must implement RegestFragmentCallback. The code button validates the phone,
 * asks the host to send the SMS, and starts a resend countdown on that button; the underlined link
 * opens LoginActivity.
 */
package com.galsarel.app.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galsarel.app.LoginActivity;
import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.utils.Utils;
import com.galsarel.app.widgets.ResendCodeTimer;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

public class RegestFragment extends BaseFragment implements View.OnClickListener {
	private Button btn_register, btn_register_code, btn_next, btn_registerToLogin;
	private EditText et_register_username, et_register_password, et_authcode;
	private RegestFragmentCallback regestFragmentcallback;
	private String NAME = "RegestFragment";
	private ResendCodeTimer countTimer;

	@Override
	public void initViews(View view) {
		super.initViews(view);
		et_register_username = (EditText) view
				.findViewById(R.id.et_register_username);
		et_register_password = (EditText) view
				.findViewById(R.id.et_register_password);
		et_authcode = (EditText) view.findViewById(R.id.validation_regist);
		btn_register_code = (Button) view.findViewById(R.id.abtain_msg_regist);
		countTimer = new ResendCodeTimer(btn_register_code, 0xfff30008,
				0xff969696);

		btn_register = (Button) view.findViewById(R.id.btn_register);
		btn_registerToLogin = (Button) view
				.findViewById(R.id.btn_registerToLogin);
		// The underline flag is added to the paint's existing flags, which stay set.
		btn_registerToLogin.getPaint().setFlags(
				btn_registerToLogin.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// The fragment itself is the listener for all three buttons; onClick tells them apart by
		// view id.
		btn_register_code.setOnClickListener(this);
		btn_registerToLogin.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	public interface RegestFragmentCallback {
		public void regestUser(String userphone, String userpassword,
				String usercode);

		public void sendRegestSMS(String userphone);
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast fails with ClassCastException unless the host activity implements
		// RegestFragmentCallback.
		regestFragmentcallback = (RegestFragmentCallback) activity;
		super.onAttach(activity);
	}

	@Override
	public int getLayoutId() {
		return R.layout.regist_fragment;
	}

	public String getName() {
		return NAME;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_registerToLogin: // 跳转至登录界面
			AppHelper.openActivity(getActivity(),LoginActivity.class);
			break;
		case R.id.btn_register: // 注册按钮
			String username = et_register_username.getText().toString().trim();
			String password = et_register_password.getText().toString().trim();
			String verifcode = et_authcode.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure with a toast: empty phone,
			// empty password, phone format, password length, empty code.
			if (username == null || username.equals("")) {
				T.showShort(getActivity(),
						getResources().getString(R.string.login_no_username_msg));
				return;
			}
			if (password == null || password.equals("")) {
				T.showShort(getActivity(),
						getResources().getString(R.string.login_no_password_msg));
				return;
			}
			if(! GalsarelApplicaption.getInstance().getUtils().isPhone(username)){
				T.showShort(getActivity(),"请输入正确的手机号");
				return;
			}
			// Lengths 6 through 20 pass; for example a 5-character password is rejected and a
			// 6-character one accepted. Length is counted after trim(), so surrounding spaces
			// don't count.
			if (password.length() < 6 || password.length() > 20) {
				T.showShort(getActivity(),
						getResources().getString(R.string.login_short_password_msg));
				return;
			}
			if (verifcode == null || verifcode.equals("")) {
				T.showShort(getActivity(),
						getResources().getString(R.string.login_short_version_code_no_null));
				return;
			}
			// Only here, with all five checks passed, does the host receive the trimmed phone,
			// password and code.
			regestFragmentcallback.regestUser(username, password, verifcode);
			break;
		case R.id.abtain_msg_regist:// 获取验证码
			String userphone = et_register_username.getText().toString().trim();
			// Emptiness and the isPhone format are checked here before the number goes to
			// sendRegestSMS.
			if (userphone == null || userphone.equals("")) {
				T.showShort(getActivity(), "手机号不能为空");
				return;
			}
			if(! GalsarelApplicaption.getInstance().getUtils().isPhone(userphone)){
				T.showShort(getActivity(),"请输入正确的手机号");
				return;
			}
			regestFragmentcallback.sendRegestSMS(userphone);
			// The countdown starts only after the send request is handed to the host, so a
			// rejected number doesn't start it.
			countTimer.start();
			break;
		default:
			break;
		}
	}
}
