/*
 * First step of binding a phone: the user enters a phone number and a code. "Get code" starts a
 * countdown timer, and "next" opens SetPayPwdActivity with type "1", then closes this screen. The
 * timer fields are shared by startCountdown, stopCountdown and onDestroy, and onDestroy also
 * clears the handler's queue.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.apptool.utlis.T;

import java.util.Timer;
import java.util.TimerTask;

public class BindingPhoneActivity extends com.galsarel.app.baseactivity.BaseActivityTitle implements
		View.OnClickListener {
	private ImageView back;
	private TextView title;
	TextView stateText;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button gainCodeButton;
	private Button nextButton;
	Handler handler=new BindingPhoneHandler(this);
	
	private Timer timer=null;
	private TimerTask timerTask=null;
	/**
	 * Starts at 60; only the countdown task and handler can change it, since nothing in this class
	 * does.
	 */
	int countdownSeconds=60;

	private void initViews() {
		this.back = (ImageView) findViewById(R.id.common_title_back);
		this.title = (TextView) findViewById(R.id.common_title_name);
		this.title.setText(R.string.binding_phone_title);
		this.stateText = (TextView) findViewById(R.id.tv_title_state);
		this.phoneEdit = (EditText) findViewById(R.id.et_input_phone);
		this.codeEdit = (EditText) findViewById(R.id.et_input_authcode);
		this.gainCodeButton = (Button) findViewById(R.id.btn_gain_authcode);
		this.nextButton = (Button) findViewById(R.id.btn_binding_next);
		back.setOnClickListener(this);
		gainCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Cancels any earlier timer so only one is pending. schedule(task, 1000) runs the task once
	 * after one second; it does not repeat.
	 */
	public void startCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		timer=new Timer();
		timerTask=new CountdownTask(this);
		timer.schedule(timerTask, 1*1000);
		
	}
	/**
	 * Needs startCountdown to have run first; before that timer is null and this throws.
	 */
	public void stopCountdown(){
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
      switch (v.getId()) {
		case R.id.common_title_back:
			finish();
			break;
		case R.id.btn_gain_authcode:
			startCountdown();
			T.showShort(this, "获取验证码");
			break;
		case R.id.btn_binding_next:
			// The pay-password screen is opened before finish(), so it replaces this one.
			startActivity(new Intent(this, SetPayPwdActivity.class).putExtra("type", "1"));
			T.showShort(this, "下一步");
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_binding_phone);
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Drops any messages still queued on handler so none are handled after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
