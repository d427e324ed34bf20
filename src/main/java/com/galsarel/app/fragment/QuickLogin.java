/*
 * A phone-number login screen that signs in with an SMS code instead of a password. The host
 * activity must implement QuickLoginCallback, which is cast in onAttach and later receives either
 * a request to switch to the other login screen or the entered phone and code. Code requests go
 * through the application's response parser with this fragment's handler, and each request starts
 * countTimer on the request button. If the arguments carry a phone number, initViews fills it in
 * and requests a code at once.
 */
package com.galsarel.app.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.widgets.ResendCodeTimer;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

public class QuickLogin extends BaseFragment { // 快速登录
	private Button btn_check_quick, validation, btn_login;
	private EditText ed_phone, ed_validation; // 快捷登录
	private QuickLoginCallback quicklogincallback; // 传递接口
	private String NAME = "quicklogin";
	private ResendCodeTimer countTimer;
	private String code = "";
	private String phonenumber = "";

	@Override
	public int getLayoutId() {
		return R.layout.layout_quicklogin;
	}

	public interface QuickLoginCallback { // 传递接口
		public void commLogin();

		public void quickLoginBtn(String msg, String code);
	}


	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host activity does not implement
		// QuickLoginCallback, so any activity showing this fragment must implement it.
		quicklogincallback = (QuickLoginCallback) activity;
		super.onAttach(activity);
	}

	@Override
	public void initViews(View view) {
		ed_phone = (EditText) view.findViewById(R.id.phone_number);
		ed_validation = (EditText) view.findViewById(R.id.validation);
		validation = (Button) view.findViewById(R.id.abtain_msg);
		btn_login = (Button) view.findViewById(R.id.btn_login_quick);
		btn_check_quick = (Button) view.findViewById(R.id.btn_check_quick_left);
		countTimer = new ResendCodeTimer(validation, 0xfff30008, 0xff969696);
		validation.setOnClickListener(new OnMyclick());
		btn_login.setOnClickListener(new OnMyclick());
		btn_check_quick.setOnClickListener(new OnMyclick());

		// 处理从登录页面传过来的手机号，并且自动获取验证码
		try {
			// getArguments() returns null when the fragment was created without a bundle; the
			// resulting exception lands in the empty catch and the screen starts with empty fields
			// and no code request.
			phonenumber = getArguments().getString("phone");
			L.v("==" + phonenumber);
			if (phonenumber != null && !phonenumber.equals("")) {
				ed_phone.setText(phonenumber);
				getSMSCode(phonenumber);
				countTimer.start();
			}
		} catch (Exception e) {
		}

		super.initViews(view);
	}

	@Override
	public void onDestroyView() {
		if (countTimer != null) {
			countTimer.cancel();
		}
		super.onDestroyView();
	}

	public String getName() {
		return NAME;
	}

	// 接口回调处理类
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String str = "";
			switch (msg.what) {
			case 138:
				L.v("code" + code);

				break;
			case 238:
				str = (String) msg.obj;
				T.showShort(getActivity(), str);

				break;

			default:
				break;
			}
		}
	};

	/**
	 * 获取登录验证码
	 */
	private void getSMSCode(String phonestr) {

		GalsarelApplicaption.getInstance().getParseResponseData()
				.getWebVerifyCode(handler, phonestr);
	}

	/**
	 * One listener class serves all three buttons, each with its own instance, and dispatches on
	 * the clicked view's id. In both the request and login cases the network check runs before any
	 * field check.
	 */
	private class OnMyclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_check_quick_left: // 切换登录界面
				quicklogincallback.commLogin();
				break;
			case R.id.abtain_msg: // 获取验证码
				String codephonename = ed_phone.getText().toString().trim();

				L.v("codephonename" + codephonename);
				if (!GalsarelApplicaption.getInstance().getNetworkUtils()
						.checkNetworkInfo(getActivity())) {
					T.showShort(getActivity(), "请连接网络后登陆！");
				} else {
					// trim() never returns null, so the empty test is the one that rejects input
					// here.
					if (codephonename == null || codephonename.equals("")) {
						T.showShort(getActivity(),
								getResources().getString(
										R.string.quick_login_no_username_msg));
						return;
					}
					if (!GalsarelApplicaption.getInstance().getUtils()
							.isPhone(codephonename)) {
						T.showShort(getActivity(),
								getResources().getString(
										R.string.quick_login_no_phone));
						return;
					}
					// 重新获取验证码时，将EditText里的验证码置空
					ed_validation.setText("");
					getSMSCode(codephonename);
					// The countdown starts only after both checks pass and the request is sent, so
					// a rejected number does not start it.
					countTimer.start();
				}
				break;
			case R.id.btn_login_quick: // 立即登录
				String phonename = ed_phone.getText().toString().trim();
				// This local String shadows the Button field validation for the rest of the case.
				String validation = ed_validation.getText().toString().trim();
				if (!GalsarelApplicaption.getInstance().getNetworkUtils()
						.checkNetworkInfo(getActivity())) {
					T.showShort(getActivity(), "请连接网络后登陆！");
				} else {
					if (phonename == null || phonename.equals("")) {
						T.showShort(getActivity(),
								getResources().getString(
										R.string.quick_login_no_username_msg));
						return;
					}
					if (!GalsarelApplicaption.getInstance().getUtils()
							.isPhone(phonename)) {
						T.showShort(getActivity(),
								getResources().getString(
										R.string.quick_login_no_phone));
						return;
					}
					if (validation == null || validation.equals("")) {
						T.showShort(getActivity(),
								getResources().getString(
										R.string.quick_no_password_msg));
						return;
					}
					// 登录一次后，将EditText里的验证码置空
					ed_validation.setText("");
					// The phone goes in the parameter named msg and the code in code; the code
					// field is already cleared, so a second tap without re-entering a code fails
					// the empty-code check.
					quicklogincallback.quickLoginBtn(phonename, validation);
				}
				break;
			}
		}
	}
}
