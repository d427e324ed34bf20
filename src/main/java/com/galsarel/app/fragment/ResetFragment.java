/*
 * A password-reset form that follows the same flow as the registration form: local checks on
 * phone, new password and SMS code, with results passed to the host activity through
 * ResetFragmentCallback. The code button validates the phone, calls sendResetSMS and starts a
 * resend countdown on that button.
 */
package com.galsarel.app.fragment;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.widgets.ResendCodeTimer;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

public class ResetFragment extends BaseFragment implements View.OnClickListener {

	private Button btn_register, btn_register_code, btn_next;
	private EditText et_register_username, et_register_password, et_authcode;
	private ResetFragmentCallback regestFragmentcallback;
	private String NAME = "ResetFragment";
	private Handler handler = null;
	private ResendCodeTimer countTimer;

	@Override
	public void initViews(View view) {
		super.initViews(view);
		et_register_username = (EditText) view
				.findViewById(R.id.et_regest_username);
		et_register_password = (EditText) view
				.findViewById(R.id.et_regest_password);
		et_authcode = (EditText) view.findViewById(R.id.validation_regest);
		btn_register_code = (Button) view.findViewById(R.id.abtain_msg_regest);
		countTimer = new ResendCodeTimer(btn_register_code, 0xfff30008,
				0xff969696);
		btn_register = (Button) view.findViewById(R.id.btn_regest);

		// Both buttons share this fragment as listener; onClick dispatches on view id.
		btn_register_code.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	public interface ResetFragmentCallback {
		public void resetUser(String userphone, String userpassword,
				String usercode);

		public void sendResetSMS(String userphone);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Here super.onAttach runs before the cast; a host that doesn't implement
		// ResetFragmentCallback still fails with ClassCastException.
		regestFragmentcallback = (ResetFragmentCallback) activity;
	}

	@Override
	public int getLayoutId() {
		return R.layout.reset_fragment;
	}

	public String getName() {
		return NAME;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regest:
			String username = et_register_username.getText().toString().trim();
			String password = et_register_password.getText().toString().trim();
			String verifcode = et_authcode.getText().toString().trim();

			// The first failing check ends the click with a toast, in this order: empty phone,
			// empty password, phone format, password length outside 6 to 20 after trimming, empty
			// code.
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
			if (!GalsarelApplicaption.getInstance().getUtils().isPhone(username)) {
				T.showShort(getActivity(), "请输入正确的手机号");
				return;
			}
			// A 20-character password passes; 21 characters are rejected.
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
			// resetUser gets the trimmed phone, new password and code only when every check above
			// passed.
			regestFragmentcallback.resetUser(username, password, verifcode);
			break;
		case R.id.abtain_msg_regest:// 调用发送验证码接口
			String userphone = et_register_username.getText().toString().trim();
			if (userphone == null || userphone.equals("")) {
				T.showShort(getActivity(), "手机号不能为空");
				return;
			}
			if(!GalsarelApplicaption.getInstance().getUtils().isPhone(userphone)){
				T.showShort(getActivity(),"请输入正确手机号");
				return;
			}
			regestFragmentcallback.sendResetSMS(userphone);
			// The countdown starts only once the phone passed both checks and sendResetSMS was
			// called.
			countTimer.start();
			break;
		default:
			break;
		}
	}
}
