/*
 * Screen for setting a payment password, with two input fields, a confirm button and an underlined
 * remember-password link. initViews binds the views and makes this activity the click listener for
 * the back button, the confirm button and the link. onClick acts only on the back button, which
 * closes the screen; other clicks fall to the default branch and do nothing.
 */
package com.galsarel.app;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;

/**
 * 设置支付密码界面
 * 
 */
public class InputPayPwdActivity extends BaseActivityTitle implements
		View.OnClickListener
{
	private EditText payPwdInput, repeatPwdInput;
	private Button confirmButton;
	/** 记住支付密码 */
	private TextView rememberPwdText;
	private ImageView backButton;
	/** 标题文本 */
	private TextView titleText;

	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.common_title_back);
		payPwdInput = (EditText) findViewById(R.id.et_pay_pwd);
		repeatPwdInput = (EditText) findViewById(R.id.et_repeat_pay_pwd);
		confirmButton = (Button) findViewById(R.id.btn_confirm_pay);
		rememberPwdText = (TextView) findViewById(R.id.tv_remember_pwd);
		// OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags and adds the underline.
		rememberPwdText.getPaint().setFlags(rememberPwdText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

		titleText = (TextView) findViewById(R.id.common_title_name);
		titleText.setText(R.string.set_paypwd_title);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		rememberPwdText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.common_title_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_input_pwd);
		initViews();
	}
}
