/*
 * First screen of password recovery: the user enters an account and the captcha shown, and
 * checkCode sends both to the connection manager with handler as the reply target. A captcha is
 * requested in onCreate and again in every onResume, so a first start sends two requests and each
 * return to the screen fetches a new one. The activity adds itself to LoginActivity's static
 * activityList.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * 用户找回密码activity类，验证手机号码，获取验证码
 */
public class FindPassword extends BaseActivityTitle {
   String phoneNumber;
   String verifyText;
   
   EditText userNameEdit =null;
   TextView captchaView = null;
   EditText verifyCodeEdit = null;
   private Button updateButton = null;
   private Button nextButton = null;
   
   private ImageView backButton = null;

   private TextView titleView = null;
   /**
	 * 声明Handler
	 */
	private Handler handler = new FindPasswordHandler(this);

   /**
    * Account and captcha are passed as given; no empty check is made here.
    */
   void checkCode(String account,String captcha){
		// 提交验证
		GalsarelApplicaption.getInstance().getConnectionManager().verifyField(handler, account, captcha);
	}
	/** 初始化 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.common_title_back);
		titleView = (TextView) findViewById(R.id.common_title_name);
		titleView.setText(R.string.login_Remember_pwd);
		userNameEdit=(EditText) findViewById(R.id.find_user_name);
		captchaView = (TextView) findViewById(R.id.find_iv_authcode);
		verifyCodeEdit = (EditText) findViewById(R.id.verification_code);
		updateButton=(Button) findViewById(R.id.find_btn_update);
		// The update, next and back buttons each get their own FindPasswordClickListener instance.
		updateButton.setOnClickListener(new FindPasswordClickListener(this));
		nextButton=(Button) findViewById(R.id.find_btn_next);
		nextButton.setOnClickListener(new FindPasswordClickListener(this));
		backButton.setOnClickListener(new FindPasswordClickListener(this));

	}
	/**
	 * 请求一个sessionid用于获取下一步的验证码
	 */
	 final void requestCaptcha() {
			// All four parameters are sent as strings, and the reply goes to handler.
			GalsarelApplicaption.getInstance().getConnectionManager()
					.getCaptchaUrl("90", "40", "image", String.valueOf(4), handler);
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		//栈的应用，当前activity的引用
		LoginActivity.activityList.add(this);
		initViews();
		requestCaptcha();
		}
	@Override
	protected void onResume() {
		requestCaptcha();
		super.onResume();
	}

}
