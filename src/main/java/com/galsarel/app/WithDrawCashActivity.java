/*
 * Withdrawal form. It shows the usable amount from the intent as the amount hint, and on start it
 * requests both the bank list and the user's saved bank accounts. The user picks a bank or a saved
 * account through a ListDialog. Both server replies go to WithDrawCashHandler. The package-visible
 * parsers turn {"data":{"banks":[...]}} replies into lists of maps, and extractBankNames reduces
 * those lists to display names. The forgot-password link opens UpdateVerifyActivity with type "1".
 */
package com.galsarel.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.ListDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawCashActivity extends BaseActivityTitle implements OnClickListener {
	private ImageView backImage;
	private TextView titleText;
	private EditText cashMoneyEdit; // 提现金额
	EditText bankDetailEdit; // 开户银行及支行
	EditText bankNumberEdit; // 银行账号
	EditText accountNameEdit; // 账户名字
	private TextView arriveTimeText; // 到账提示信息
	private EditText payPwdEdit; // 支付密码

	TextView bankText; // 下拉列表选择银行名称
	private Button alreadyBankButton; // 选择已绑定银行
	private TextView rememberPwdText; // 忘记支付密码
	private Button confirmButton; // 确认提现

	ListDialog pickerDialog;
	ArrayList bankNames;
	ArrayList bankInfos;
	JSONObject bankJson;

	private Handler handler = new WithDrawCashHandler(this);

	/**
	 * Returns the trimmed bank_name of each map in order. Null or empty input gives an empty list,
	 * and a map with no bank_name throws NullPointerException on toString.
	 */
	ArrayList extractBankNames(List banks) { // 抽取银行名字
		ArrayList names = new ArrayList();
		names.clear();

		if (banks != null && banks.size() > 0) {
			for (int i = 0; i < banks.size(); i++) {
				Map map = (Map) banks.get(i);
				Object bankName = map.get("bank_name");
				names.add(bankName.toString().trim());
			}
		}
		return names;
	}

	/**
	 * Appends one map of id, bank_name and pid per entry to the given list without clearing it; a
	 * null jsondata throws NullPointerException.
	 */
	void parseBanks(JSONObject jsondata, ArrayList bankNames) {
		try {
			JSONArray list = jsondata.getJSONObject("data").getJSONArray("banks");
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					Map map = new HashMap();
					JSONObject data = list.getJSONObject(i);
					map.put("id", data.get("id").toString().trim());
					map.put("bank_name", data.get("bank_name").toString()
							.trim());
					map.put("pid", data.get("pid").toString().trim());
					bankNames.add(map);
				}
			}
		} catch (JSONException e) {
			// A missing key makes JSONObject.get throw, which ends the loop; maps added before it
			// remain.
			e.printStackTrace();
		}
	}

	/**
	 * 从服务器返回的jsondata中解析银行信息
	 */
	final void parseBankInfos(JSONObject jsondata, ArrayList bankInfos) {
		try {
			JSONArray list = jsondata.getJSONObject("data").getJSONArray("banks");
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					Map bank = new HashMap();
					JSONObject data = list.getJSONObject(i);
					bank.put("id", data.get("id").toString().trim());
					bank.put("bank_username", data.get("bank_username").toString().trim());
					bank.put("bank_number", data.get("bank_number").toString().trim());
					bank.put("bank_name", data.get("bank_name").toString().trim());
					bank.put("bank_info", data.get("bank_info").toString().trim());
					bankInfos.add(bank);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.common_title_back);
		titleText = (TextView) findViewById(R.id.common_title_name);

		titleText.setText(R.string.yanawallet_cash);

		cashMoneyEdit = (EditText) findViewById(R.id.et_cash_money);
		bankDetailEdit = (EditText) findViewById(R.id.et_bank_details);
		bankNumberEdit = (EditText) findViewById(R.id.et_bank_number);
		accountNameEdit = (EditText) findViewById(R.id.et_account_holder_name);
		arriveTimeText = (TextView) findViewById(R.id.tv_arrive_time);
		payPwdEdit = (EditText) findViewById(R.id.et_pay_pwd);
		bankText = (TextView) findViewById(R.id.tv_withdraw_bank);
		alreadyBankButton = (Button) findViewById(R.id.btn_already_bank);
		rememberPwdText = (TextView) findViewById(R.id.tv_remember_pay_pwd);
		// OR-ing in the underline keeps the paint's existing flags, such as anti-aliasing.
		rememberPwdText.getPaint().setFlags(rememberPwdText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 文字加下划线
		confirmButton = (Button) findViewById(R.id.btn_confirm);

		// 最多能提现多少额
		String hint = getIntent().getStringExtra("usable");
		// The hint is the "usable" extra placed between the two fixed strings.
		String usable = AppHelper.concat("最多", hint, "元");
		cashMoneyEdit.setHint(usable);

		backImage.setOnClickListener(this);
		alreadyBankButton.setOnClickListener(this);
		rememberPwdText.setOnClickListener(this);
		bankText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * 获取银行列表
	 */
	private void loadBankList() {
		GalsarelApplicaption.getInstance().getConnectionManager().getBankList(handler);
	}

	/**
	 * 获取银行账号信息
	 */
	private void loadBankInfo() {
		GalsarelApplicaption.getInstance().getConnectionManager().getUserBanks(handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			finish();
			break;
		case R.id.tv_withdraw_bank:
			pickerDialog = new ListDialog(this, getString(R.string.withdraw_withdraw_dialog_title), new WithDrawCashTextCallback(this));
			pickerDialog.show();
			// The runnable runs one second after the dialog opens, on the main thread's looper.
			new Handler().postDelayed(new WithDrawCashListRunnable(this), 1000);
			break;
		case R.id.btn_already_bank:
			// Shows the names of the saved bank accounts (bankInfos), the list
			// WithDrawCashBankCallback indexes.
			pickerDialog = new ListDialog(this, getString(R.string.withdraw_withdraw_dialog_title), new WithDrawCashBankCallback(this));
			pickerDialog.show();
			new Handler().postDelayed(new WithDrawCashBankRunnable(this), 1000);
			break;
		case R.id.tv_remember_pay_pwd:
			Intent intent = new Intent(WithDrawCashActivity.this, UpdateVerifyActivity.class);
			// "type" is put as a String, as UpdateVerifyActivity reads it with getString.
			intent.putExtra("type", "1");
			startActivity(intent);
			// Must follow startActivity directly for the custom animation to apply to this
			// transition.
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		default:
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_withdraw_cash);
		initViews();
		// Both requests go out together on the same handler, and nothing here orders their
		// replies.
		loadBankList();
		loadBankInfo();
	}
}
