/*
 * Second stage of password recovery, driven by two intent extras: "verify" chooses phone (1) or
 * email (2) verification, and "phone" holds the account value. The screen is a set of layouts
 * switched by showStep. Step 0 shows the method section with its phone or email part. Step 1 shows
 * either the new-password form (phone) or the email-sent notice (email). handleResult sends the
 * SMS code or requests the email, resetPassword submits the new password, and each reply goes to
 * handler. onCreate must find the layouts before initSteps calls showStep.
 */
package com.galsarel.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * 用户找回密码activity类，验证手机号码，获取验证码
 */
public class FindPasswordItem extends BaseActivityTitle {
	/**
	 * 步骤1
	 */
	private RelativeLayout methodsLayout = null;
	/**
	 * 选择验证方式
	 */
	private TextView methodsText = null;
	/**
	 * 选择哪个手机，或是email
	 */
	private TextView chooseMsgView = null;
	/**
	 * 步骤2
	 */
	private RelativeLayout phoneLayout = null;
	EditText codeEdit = null;
	private Button updateButton = null;
	private Button nextTypeButton = null;

	private RelativeLayout emailLayout = null;
	private Button nextEmailButton = null;
	/**
	 * 新密码布局
	 */
	private RelativeLayout newPasLayout = null;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private Button submitButton = null;

	/**
	 * 发送email
	 */
	private RelativeLayout emailSentLayout = null;
	private ImageView emailSuccessIcon = null;
	private TextView emailSentText = null;
	private Button emailSendButton = null;

	private ImageView backButton = null;
	private TextView titleView;
	/**
	 * 验证的类型 手机，邮箱
	 */
	int verifyType = 1;

	/**
	 * Holds the "phone" extra. For verifyType 2 this value goes to maskEmail and sendEmailVerify.
	 */
	String phone = "";

	// 是否成功的返回
	boolean emailSent = false;

	TipDialog verifier = null;
	/**
	 * The reset result is delivered to FindPasswordItemHandler.
	 */
	final void resetPassword(String newPassword) {
		GalsarelApplicaption.getInstance().getConnectionManager().changePasswordByCode(handler, newPassword);
	}
	/**
	 * 声明Handler
	 */
	Handler handler = new FindPasswordItemHandler(this);

	/**
	 * 显示前两布局
	 * 
	 * @param stepIndex
	 */
	void showStep(int stepIndex, int verifyType) {

		// The verifyType parameter shadows the field, so the caller chooses which value drives the
		// layout. A stepIndex other than 0 or 1 changes nothing.
		switch (stepIndex) {
		case 0:
			methodsLayout.setVisibility(View.VISIBLE);
			newPasLayout.setVisibility(View.GONE);
			emailSentLayout.setVisibility(View.GONE);

			// For a type other than 1 or 2, the phone and email sections keep their current
			// visibility.
			if (verifyType == 1) {
				phoneLayout.setVisibility(View.VISIBLE);
				emailLayout.setVisibility(View.GONE);
			} else if (verifyType == 2) {
				phoneLayout.setVisibility(View.GONE);
				emailLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			// Example: showStep(1, 2) hides the method and new-password layouts and shows only the
			// email-sent layout.
			if (verifyType == 1) {
				methodsLayout.setVisibility(View.GONE);
				newPasLayout.setVisibility(View.VISIBLE);
				emailSentLayout.setVisibility(View.GONE);
			} else if (verifyType == 2) {
				methodsLayout.setVisibility(View.GONE);
				newPasLayout.setVisibility(View.GONE);
				emailSentLayout.setVisibility(View.VISIBLE);
			}

			break;
		}

	}

	
	/**
	 * 按验证方式提交短信验证码或发送验证邮件
	 */
	void handleResult(int viewCode, String message) {
		// viewCode 1 treats message as the SMS code, and viewCode 2 ignores message and asks for
		// the email; any other value does nothing.
		if (viewCode == 1) {
			verifySmsCode(message);
		} else if (viewCode == 2) {
			sendEmail();
		}

	}
	  /**
	   * Shows a tip dialog whose result goes to ExitDialogClickListener.
	   */
	  void showMessage(Context context,String title,String bodyText){
		  GalsarelApplicaption.getInstance().getLocalStore()
					.showMessageDialog(context, title, bodyText, true, false, false, new ExitDialogClickListener(this));
	  }
	
	/**
	 * 请求发送验证邮件
	 */
	private void sendEmail() {
		// Sends the literal "1" with the stored phone value; the reply arrives at handler.
		GalsarelApplicaption.getInstance().getConnectionManager()
				.sendEmailVerify(handler, "1", phone);
	}

	private void verifySmsCode(String code) {
		// The first two arguments are empty strings and the third is the literal "1"; only phone
		// and the entered code vary between calls.
		GalsarelApplicaption.getInstance().getConnectionManager()
				.verifySmsCode(handler, "", "", "1", phone, code);
	}

	/**
	 * 初始化各视图
	 */
	private void initViews() {
		// 步骤控制
		methodsLayout = (RelativeLayout) findViewById(R.id.find_item_pas_matter);
		phoneLayout = (RelativeLayout) findViewById(R.id.find_item_pas_matter_down_phone);
		emailLayout = (RelativeLayout) findViewById(R.id.find_item_pas_matter_down_email);

		newPasLayout = (RelativeLayout) findViewById(R.id.find_item_new_pas);

		emailSentLayout = (RelativeLayout) findViewById(R.id.email_send_page);
		
		
		// The dialog is built once here and reused. Its result goes to
		// DismissDialogCallback.
		verifier = new TipDialog(this, "", "email", new DismissDialogCallback(this));
		
	}

	private void initTitle() {
		backButton = (ImageView) findViewById(R.id.common_title_back);
		titleView = (TextView) findViewById(R.id.common_title_name);
		titleView.setText(R.string.login_Remember_pwd);
		backButton.setOnClickListener(new FindPasswordItemClickListener(this));
		
	}
	private void initSteps() {
		

		
		getResources().getStringArray(
				R.array.myspanner);

		methodsText = (TextView) findViewById(R.id.spinner_methods);

		// Needs the layouts found in initViews and the verifyType already read from the extras,
		// which is why onCreate calls initSteps last.
		showStep(0, this.verifyType);

		chooseMsgView = (TextView) findViewById(R.id.find_item_choose_msg);

		codeEdit = (EditText) findViewById(R.id.verification_code);

		updateButton = (Button) findViewById(R.id.find_btn_update);
		// Each button gets its own FindPasswordItemClickListener instance.
		updateButton.setOnClickListener(new FindPasswordItemClickListener(this));

		nextTypeButton = (Button) findViewById(R.id.find_btn_next_type);
		nextTypeButton.setOnClickListener(new FindPasswordItemClickListener(this));

		nextEmailButton = (Button) findViewById(R.id.find_btn_next_email);
		nextEmailButton.setOnClickListener(new FindPasswordItemClickListener(this));

		// 第三步新密码
		newPasswordEdit = (EditText) findViewById(R.id.new_password_text);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_new_password);
		submitButton = (Button) findViewById(R.id.find_btn_submit);

		submitButton.setOnClickListener(new FindPasswordItemClickListener(this));

		// 重置邮件发送视图
		emailSuccessIcon = (ImageView) findViewById(R.id.email_send_successful);
		emailSentText = (TextView) findViewById(R.id.email_send_matter);
		emailSendButton = (Button) findViewById(R.id.email_send_btn);
		emailSendButton.setOnClickListener(new FindPasswordItemClickListener(this));
		
		
		
		if (verifyType == 1) {
			methodsText.setText("   手机号验证");
			// Shows the masked form of the value, not the raw one; for type 2 the second setText
			// wins, so the masked email is what appears.
			chooseMsgView.setText(GalsarelApplicaption.getInstance().getConfigManager().maskPhone(phone));
			
		} else if (verifyType == 2) {
			methodsText.setText("   邮箱验证");
			chooseMsgView.setText(phone);
			chooseMsgView.setText(GalsarelApplicaption.getInstance().getConfigManager().maskEmail(phone));
			
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassworditem);

		// 栈的应用，当前activity的引用
		LoginActivity.activityList.add(this);
		// Must run before initSteps, because showStep changes the visibility of the layouts found
		// here.
		initViews();
		initTitle();
		Bundle bundle = getIntent().getExtras();

		phone = bundle.getString("phone");

		// "verify" must be a decimal string such as "1" or "2". A missing or non-numeric value
		// makes Integer.valueOf throw NumberFormatException, and any other number leaves the
		// method text and masked value unset.
		this.verifyType = Integer.valueOf(bundle.getString("verify"));

		initSteps();

	}
	
}
