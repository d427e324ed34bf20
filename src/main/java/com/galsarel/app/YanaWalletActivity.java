/*
 * Shows the wallet screen and rebuilds it on each resume from the stored "bindphone" and
 * "paypasswd" settings. With no bound phone it shows a binding prompt; otherwise it shows the
 * balance panel with password and binding actions. Balances are requested through the config
 * manager, which reports to WalletHandler. Each button opens a follow-up activity with a "type"
 * extra. onCreate adds the activity to CacheLists.activities, and back finishes every activity in
 * that list.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.CacheLists;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;

public class YanaWalletActivity extends BaseActivityTitle implements View.OnClickListener{
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Sent as the "phone" extra to UpdateVerifyActivity for both the password change and the
	 * binding change.
	 */
	String phoneNumber;
	private LinearLayout headerLayout,pwdLayout,phoneLayout;
	TextView usableBalanceView,withdrawalView,walletBalanceView;//可用、已提现与余额
	private Button bindPhoneButton;    //绑定手机
	private Button alterPwdButton;     //修改支付密码
	private Button alterBindingButton; //修改绑定手机
	private Button cashButton;         //提现
	private TextView whatIsWalletView; //什么是钱包？
	/**
	 * Starts empty and is sent as the "usable" extra to WithDrawCashActivity.
	 */
	String usableBalance = "";
	/**
	 * Receives the results of the balance request made in initWalletViews.
	 */
	private Handler handler = new WalletHandler(this);
	
	/**
	 * Only the exact value "1" shows the wallet panel; null, empty or any other value shows the
	 * binding prompt. When bound, a paypasswd of exactly "0" also opens SetPayPwdActivity with
	 * type "1", and this repeats on each resume until the stored value changes.
	 */
	private void initBindingView() {
		headerLayout = (LinearLayout) this.findViewById(R.id.header);
		pwdLayout = (LinearLayout) this.findViewById(R.id.linear_pwd);
		phoneLayout = (LinearLayout) this.findViewById(R.id.linear_phone);
		backButton = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleView = (TextView) headerLayout.findViewById(R.id.common_title_name);
		titleView.setText(R.string.yanawallet_title);
		backButton.setOnClickListener(this);
		//绑定状态  1  已绑定
		String paypwd = GalsarelApplicaption.getInstance().getSettingsStore().getString("paypasswd"); //0 没设置
		String bindphone = GalsarelApplicaption.getInstance().getSettingsStore().getString("bindphone");
		if(bindphone != null && !bindphone.equals("") && bindphone.equals("1")){
			phoneLayout.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.VISIBLE);
			this.initWalletViews();
			if(paypwd != null && !paypwd.equals("") && paypwd.equals("0")){
				Bundle bundle = new Bundle();
				bundle.putString("type", "1");
				GalsarelApplicaption.getInstance().getConfigManager();
				AppHelper.openActivityWithExtras(this, SetPayPwdActivity.class, bundle);
			}
		}else{
			phoneLayout.setVisibility(View.VISIBLE);
			pwdLayout.setVisibility(View.GONE);
			bindPhoneButton = (Button) this.findViewById(R.id.btn_binding_phone);
			bindPhoneButton.setOnClickListener(this);
		}
	}
	
	/**
	 * Runs only when a phone is bound, so the password, binding, cash and info listeners exist
	 * only in that state.
	 */
	private void initWalletViews() {
		usableBalanceView = (TextView) this.findViewById(R.id.tv_usable_balance);
		withdrawalView = (TextView) this.findViewById(R.id.tv_iswithdrawal);
		walletBalanceView = (TextView) this.findViewById(R.id.tv_wallet_balance);
		
		alterPwdButton = (Button) this.findViewById(R.id.btn_alter_pwd);
		alterBindingButton = (Button) this.findViewById(R.id.btn_alter_binding);
		cashButton = (Button) this.findViewById(R.id.btn_cash);
		whatIsWalletView = (TextView) this.findViewById(R.id.tv_what_yanawallet);
		// ORs in the underline flag so the paint's other flags stay set.
		whatIsWalletView.getPaint().setFlags(whatIsWalletView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
		
		GalsarelApplicaption.getInstance().getConfigManager().loadIfOnline(handler, this);  //结果回传给handler
		
		alterPwdButton.setOnClickListener(this);
		alterBindingButton.setOnClickListener(this);
		whatIsWalletView.setOnClickListener(this);
		cashButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			// Finishes every cached activity, this one included, since onCreate added it.
			if(CacheLists.activities.size() > 0){
				for(int i=0; i<CacheLists.activities.size(); i++){
					((Activity) CacheLists.activities.get(i)).finish();
				}
			}
			break;
		case R.id.btn_binding_phone:
			Bundle bindBundle = new Bundle();
			bindBundle.putString("type", "2");
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivityWithExtras(this, BindingInformationActivity.class, bindBundle);
			break;
		// The two UpdateVerifyActivity buttons differ only in the type extra, and both pass the
		// same phoneNumber.
		case R.id.btn_alter_pwd: {
			Intent intent = new Intent(this, UpdateVerifyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");//修改密码
			bundle.putString("phone", phoneNumber);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		}
		case R.id.btn_alter_binding: {
			Intent intent = new Intent(this, UpdateVerifyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "2");//修改绑定手机
			bundle.putString("phone", phoneNumber);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		}
		case R.id.btn_cash:
			Bundle cashBundle = new Bundle();
			cashBundle.putString("usable", usableBalance);
			AppHelper.openActivityWithExtras(this, WithDrawCashActivity.class, cashBundle);
			new Intent(this,WithDrawCashActivity.class);
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		case R.id.tv_what_yanawallet:
			//关于页面
			Intent aboutIntent = new Intent(this,AboutAndContactActivity.class);
			aboutIntent.putExtra("type", "3");
			startActivity(aboutIntent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_yanawallet);
		// Adding this activity here lets the back button in onClick finish it together with the
		// others in CacheLists.activities.
		CacheLists.activities.add(this);
	}
	@Override
	protected void onResume() {
		// Runs before super.onResume on every resume, so coming back from the binding or password
		// screens re-reads the stored flags and requests the balance again.
		this.initBindingView();
		super.onResume();
	}
	
}
