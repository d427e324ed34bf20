/*
 * Collects a username and password, checks them, and hands the login to the hosting Activity
 * through CommonLoginCalback, which onAttach casts the Activity to. The login button goes through
 * a network check, empty-field checks and an isPhone test that becomes the check flag. The
 * quick-login button calls checkQuickLogin, and the forget button opens FindPassword. The fragment
 * also watches the username field and clears the password on every change.
 */
package com.galsarel.app.fragment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galsarel.app.FindPassword;
import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.utils.Utils;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

/**
 * @descriptions 用户登陆
 */
public class CommonLogin extends BaseFragment implements TextWatcher {

	/** 登陆常量：用户名 */
	private EditText ed_username;

	/** 登陆常量：密码 */
	private EditText ed_password;

	/** 登陆按钮 */
	private Button btn_login;

	private Button quick_login;
	private Button forgetBtn;

	/**
	 * Returned unchanged from getName.
	 */
	private String NAME = "CommonLogin";

	/**
	 * 获取fragment回调
	 */
	private CommonLoginCalback commonlogincalback;

    
	public void onAttach(Activity activity) {
		// The host Activity must implement CommonLoginCalback, or this cast throws
		// ClassCastException while attaching.
		commonlogincalback = (CommonLoginCalback) activity;
		super.onAttach(activity);
	}

	
	/**
	 * 创建fragment回调
	 */
	public interface CommonLoginCalback {

		/**
		 * check is true when the username passes isPhone and false otherwise. Both strings are
		 * trimmed and non-empty.
		 */
		abstract void loginUser(String Username, String password, boolean check);

		abstract void checkQuickLogin();

	}

	public int getLayoutId() {
		return R.layout.layout_commonlogin;

	}

	public void initViews(View view) {
		ed_username = (EditText) view.findViewById(R.id.login_username);
		ed_password = (EditText) view.findViewById(R.id.login_password);
		btn_login = (Button) view.findViewById(R.id.btn_login);
		
		quick_login = (Button) view.findViewById(R.id.btn_comm_login_left);
		forgetBtn = (Button) view.findViewById(R.id.btn_comm_password);
		// Registers this fragment as the TextWatcher, so every username edit runs onTextChanged
		// and empties the password.
		ed_username.addTextChangedListener(this);
		
		// Each button gets its own OnClick; the class keeps no state, so the instances behave the
		// same.
		btn_login.setOnClickListener(new OnClick());
		quick_login.setOnClickListener(new OnClick());
		forgetBtn.setOnClickListener(new OnClick());
		

		super.initViews(view);
	}

	private class OnClick implements View.OnClickListener {

		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				String username = ed_username.getText().toString().trim();
				String password = ed_password.getText().toString().trim();
				
				//判断网络连接情况
		    	if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(getActivity())){
		    		
		    		T.showShort(getActivity(), "请连接网络后登陆！");
		    		
		    	}else{

				if (username == null || username.equals("")) {
					T.showShort(CommonLogin.this.getActivity(),getResources().getString(R.string.login_no_username_msg));

				} else {
					// 密码为空
					if (password == null || password.equals("")) {

						T.showShort(CommonLogin.this.getActivity(),getResources().getString(R.string.login_no_password_msg));

					} else {
						// 用户名，密码不为空
						boolean check = GalsarelApplicaption.getInstance().getUtils().isPhone(username);
						// loginUser runs in both branches and only the flag differs. A username
						// that passes isPhone sends true, and any other name sends false.
						if (check == true) {
							commonlogincalback.loginUser(username, password, true);
						} else {
							
							commonlogincalback.loginUser(username, password, false);
						}

					}

				}
				
		    	}
		    	
				break;
			case R.id.btn_comm_login_left:
				commonlogincalback.checkQuickLogin();

				break;
			case R.id.btn_comm_password:
				
				AppHelper.openActivity(getActivity(), FindPassword.class);
				break;
			}

		}

	}

	
	/**
	 * Runs on every username change, including text set by code, so any password typed before the
	 * edit is cleared.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ed_password.setText("");
	}

	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	
	public void afterTextChanged(Editable s) {
	}

	
	public String getName() {

		return NAME;
	}

}
