/*
 * Phone verification step for changing the pay password. The phone number from the intent is shown
 * masked. The send button starts a one-shot timer task and posts a send-code request, and the next
 * button submits the typed code with the phone number. Replies reach UpdateVerifyHandler, and
 * showSendResult stops the timer, restores the 60-second counter and shows the send outcome. The
 * header layout must be found before readExtras builds the views, and onDestroy cancels any
 * pending timer task.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.CacheLists;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;
import com.galsarel.apptool.utlis.ToolUtils;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 更改支付密码
 */
public class UpdateVerifyActivity extends BaseActivityTitle implements OnClickListener {
	private LinearLayout headerLayout = null;

	private Timer countdownTimer = null; // 计时器

	private TimerTask countdownTask = null; // 计时任务

	/**
	 * Starting value, restored by showSendResult after each send result.
	 */
	int countdownSeconds = 60;

	String type;
	private String phone;

	private ImageView backImage;
	private TextView titleText;
	private TextView phoneText;// 输入验证码电话号码
	private Button sendCodeButton;// 发送验证码
	private EditText codeEdit;// 输入验证码
	private Button nextButton;// 下一步
	TextView stateText; // 验证码获取情况

	/**
	 * Receives the replies to both the send-code request and the code check.
	 */
	Handler handler = new UpdateVerifyHandler(this);

	/**
	 * 从跳转此页面的页面取得传递的数据
	 */
	private void readExtras() {
		// Requires extras. "type" comes as a String from YanaWalletActivity and as an int from
		// WithDrawCashActivity, so it is read either way; "phone" is read with getString.
		final Bundle args = getIntent().getExtras();
		// String.valueOf over Bundle.get accepts a String or an Integer extra, and a missing type
		// becomes the text "null". getExtras() itself must not be null.
		type = String.valueOf(args.get("type")); // 取得跳转类型
		L.v("type==" + type);
		phone = args.getString("phone");

		// Views are built here, after the extras are read and before phoneText is used below.
		initViews();
		// 设置电话显示时加*
		if (phone != null && !phone.equals("")) {
			ToolUtils tool = GalsarelApplicaption.getInstance().getToolUtils();
			// Only a value that passes isPhone is masked and shown; otherwise phoneText keeps its
			// layout text.
			if (tool.isPhone(phone)) {
				String p = GalsarelApplicaption.getInstance().getConfigManager().maskPhone(phone);
				phoneText.setText(p);
			}
		}
	}

	/**
	 * 初始化所有控件，并为其设置监听事件
	 */
	private void initViews() {
		// headerLayout must already be set by onCreate, or these lookups throw
		// NullPointerException.
		backImage = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleText = (TextView) headerLayout.findViewById(R.id.common_title_name);

		phoneText = (TextView) findViewById(R.id.tv_show_phonenumber);
		sendCodeButton = (Button) findViewById(R.id.btn_update_gain_authcode);
		codeEdit = (EditText) findViewById(R.id.et_update_input_authcode);
		nextButton = (Button) findViewById(R.id.btn_update_next);
		stateText = (TextView) findViewById(R.id.tv_update_title_state);

		titleText.setText(R.string.update_paypwd_title);
		backImage.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	public void showSendResult(String result) {
		cancelCountdown(); // 结束计时任务
		countdownSeconds = 60; // 倒计时时间改为原来的
		// Matched against exactly "error" and "succes". Any other value leaves stateText
		// unchanged, and a null result throws.
		if (result.equals("error")) {
			stateText.setText("获取失败，请重新获取");
		}
		if (result.equals("succes")) {
			stateText.setText("获取验证码成功");
		}

	}

	/**
	 * 启动定时任务
	 */
	public void startCountdown() {
		// Cancels first so that repeated taps never leave two timers. A cancelled Timer cannot be
		// scheduled again, hence a new one each time.
		cancelCountdown();
		countdownTimer = new Timer();
		countdownTask = new VerifyCodeCountdownTask(this);
		// No period is given, so the task fires once, one second after each start.
		countdownTimer.schedule(countdownTask, 1000);
	}

	public void cancelCountdown() {
		if (countdownTimer != null) {
			// The fields keep their references after cancel; startCountdown replaces them.
			countdownTimer.cancel();
		}

		if (countdownTask != null) {
			countdownTask.cancel();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_title_back:
			finish();
			break;
		case R.id.btn_update_gain_authcode:
			startCountdown(); // 启动定时任务，发送验证码
			// 发送验证码到绑定手机
			GalsarelApplicaption.getInstance().getConfigManager().postRequest(handler, "4", phone);
			break;
		case R.id.btn_update_next:
			String code = codeEdit.getText().toString().trim();
			// Text that is empty after trimming shows a toast and sends nothing.
			if (code != null && !code.equals("")) {
				GalsarelApplicaption.getInstance().getConfigManager().getRequest(phone, code, handler);
			} else {
				T.showShort(this, "验证码不能为空");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CacheLists.activities.add(this);
		setContentView(R.layout.layout_update_paypwd);

		// Set before readExtras, because initViews looks up the title views inside it.
		headerLayout = (LinearLayout) findViewById(R.id.header);
		readExtras();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so that a pending task does not run after the activity is
		// destroyed.
		cancelCountdown();
		super.onDestroy();
	}
}
