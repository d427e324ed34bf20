/*
 * Lets the user set a payment password. The required "type" extra decides which static list in
 * CacheLists this activity joins: typeOneActivities for "1", otherTypeActivities for any other
 * value. Submitting checks both fields and sends the password and type through the connection
 * manager with SetPayPwdHandler. The title back button finishes every activity in the list
 * matching the type. The hardware back key finishes everything in typeOneActivities whatever the
 * type.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.config.CacheLists;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

public class SetPayPwdActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private EditText payPwdEdit;
	private EditText repeatPwdEdit;
	private Button submitButton;
	private TextView hintText;

	private String type;

	// 处理设置支付密码的响应
	private Handler handler = new SetPayPwdHandler(this);

	private void readType() {
		// Precondition: the intent must carry a "type" string extra. Without extras or without
		// that key, the calls here throw.
		type = getIntent().getExtras().getString("type");
		if (type.equals("1")) {
			L.v("type==" + type);
			CacheLists.typeOneActivities.add(this);
		} else {
			L.v("type==" + type);
			CacheLists.otherTypeActivities.add(this);
		}
		// Runs from onCreate after setContentView, which the findViewById calls in initViews need.
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.common_title_back);
		titleText = (TextView) findViewById(R.id.common_title_name);
		payPwdEdit = (EditText) findViewById(R.id.et_set_pay_pwd);
		repeatPwdEdit = (EditText) findViewById(R.id.et_set_repeat_pay_pwd);
		submitButton = (Button) findViewById(R.id.btn_submit_set);
		hintText = (TextView) findViewById(R.id.tv_set_texttitle);

		titleText.setText(R.string.set_paypwd_title);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			if (type.equals("1")) {
				if (CacheLists.typeOneActivities.size() > 0) {
					for (int i = 0; i < CacheLists.typeOneActivities.size(); i++) {
						((Activity) CacheLists.typeOneActivities.get(i)).finish();
					}
				}
			} else {
				if (CacheLists.otherTypeActivities.size() > 0) {
					for (int i = 0; i < CacheLists.otherTypeActivities.size(); i++) {
						((Activity) CacheLists.otherTypeActivities.get(i)).finish();
					}
				}
			}
			break;
		case R.id.btn_submit_set:
			// Both entries are trimmed first, so " 123456 " is checked and sent as "123456".
			String payPwd = payPwdEdit.getText().toString().trim();
			String repeatPwd = repeatPwdEdit.getText().toString().trim();
			if (payPwd == null || payPwd.equals("")) {
				T.showShort(SetPayPwdActivity.this, "支付密码不能为空");
				break;
			}
			if (repeatPwd == null || repeatPwd.equals("")) {
				T.showShort(SetPayPwdActivity.this, "确认支付密码不能为空");
				break;
			}
			// Checks run in order: empty, empty repeat, mismatch, then length. For "12345" twice
			// the first three pass and the length check stops it with the "too short" toast. Only
			// input of six or more characters is sent.
			if (!repeatPwd.equals(payPwd)) {
				T.showShort(SetPayPwdActivity.this, "两次输入不一致");
				break;
			}

			if (payPwd.length() < 6) {
				T.showShort(SetPayPwdActivity.this, "您的支付密码太短了");
				break;
			}
			GalsarelApplicaption.getInstance().getConnectionManager()
					.changePassword(handler, payPwd, type);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_paypwd);
		readType();
	}

	@Override
	// 监听键盘返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only typeOneActivities is cleared here, even when type is not "1". Returning super's
		// result then lets the default back handling finish this activity as well.
		if (KeyEvent.KEYCODE_BACK == keyCode
				&& CacheLists.typeOneActivities.size() > 0) {
			for (int i = 0; i < CacheLists.typeOneActivities.size(); i++) {
				((Activity) CacheLists.typeOneActivities.get(i)).finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
