/*
 * Hosts the screens for registering, resetting a password and binding a phone, chosen by the
 * intent's "source" extra, and routes each fragment's callbacks into verification-code, register,
 * reset and bind requests. initFragment adds one fragment in a single transaction. Each request
 * hands the shared handler to the application's response parser, and replies come back as messages
 * to that handler, which shows their text, closes the loading dialog or finishes the activity. The
 * back button, the back key and unBind share one exit rule that may clear the stored login first.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.fragment.BindPhoneFragment;
import com.galsarel.app.fragment.RegestFragment;
import com.galsarel.app.fragment.ResetFragment;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.HashMap;
import java.util.Map;

public class PiceFragmentActivity extends BaseActivityTitle implements View.OnClickListener, BindPhoneFragment.BindPhoneFragmentCallback, RegestFragment.RegestFragmentCallback, ResetFragment.ResetFragmentCallback {
	
	private LinearLayout headerLayout = null;
	
	/**
	 * Begun and committed only inside initFragment; showFragment only stages changes into it, so
	 * it must be called between those two steps.
	 */
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	private Fragment currentFragment;
	
	private String defaultGender = "男";
	private String extraText = "";
	
	private TextView titleView;
	private ImageView backButton;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * Stays null until initFragment runs, yet onClick, onKeyDown and unBind call equals on it, so
	 * they depend on onCreate having finished.
	 */
	private String source=null;
	
	
	/**
	 * A fragment already added is shown again rather than added a second time; nothing takes
	 * effect until the caller commits.
	 */
	private void showFragment(Fragment fragment) {
		currentFragment = fragment;
		if (currentFragment.isAdded()) {
			fragmentTransaction.show(currentFragment);
		} else {
			fragmentTransaction.add(R.id.id_fragment_content, currentFragment);
		}
	}
	
	
	
	private void initViews() {
		loadingDialog = LoadingDialog.createLoadingDialog(PiceFragmentActivity.this);
		
		headerLayout = (LinearLayout) findViewById(R.id.header_fragment);
		backButton = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleView = (TextView) headerLayout.findViewById(R.id.common_title_name);
	}
	
	
	/**
	 * Forwards the caller's type string unchanged, so sendResetSMS can pass "2" while the other
	 * senders hard-code "1" and "3".
	 */
	private void requestCodeByType(String phone,String type){
		GalsarelApplicaption.getInstance().getParseResponseData().requestVerifyCode(handler, type, phone);
	}
	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// The intent must carry extras with a "source" string; otherwise getExtras() or the equals
		// calls below throw.
		source=this.getIntent().getExtras().getString("source");
		
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// A source matching none of the three branches adds no fragment and keeps the default
		// title, and the empty transaction is still committed.
		if(source.equals("regist")){
			titleView.setText(R.string.register_tltie);
			showFragment(new RegestFragment());
		}else if(source.equals("reset")){
			titleView.setText(R.string.reset_tltie);
			showFragment(new ResetFragment());
		}else if(source.equals("bindphone")){
			titleView.setText(R.string.bind_phone_tltie);
			// Only the bindphone branch makes the back button visible here.
			backButton.setVisibility(View.VISIBLE);
			showFragment(new BindPhoneFragment());
			
		}
		fragmentTransaction.commit();
	}
	
	/**
	 * The uid is sent as "phone", with an empty email and type "1"; the reply arrives through
	 * handler.
	 */
	private void submitBindPhone(String uid,String code){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", uid);
		params.put("smscode", code);
		params.put("email", "");
		params.put("type", "1");
		GalsarelApplicaption.getInstance().getParseResponseData().bindPhone(handler, params, "1");
	
	}
	/**
	 * 绑定点击监听
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
	}
	
	
	
	/**
	 * 请求手机验证码
	 */
	private void requestSmsCode(String phone) {
		GalsarelApplicaption.getInstance().getParseResponseData().requestVerifyCode(handler, "1", phone);
	}
	
	private void requestEmailCode(String email){
		GalsarelApplicaption.getInstance().getParseResponseData().requestVerifyCode(handler, "3", email);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		String bindphone;
		switch (v.getId()) {
			case R.id.common_title_back:
				 // The preference defaults to "0" when unset, so a bind screen left before any
				 // stored binding also clears the login info.
				 bindphone = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().readDefault("bindphone", "0");
				if(source.equals("bindphone") && bindphone.equals("0")){
					GalsarelApplicaption.getInstance().getConfigManager().clearLoginInfo();
					this.finish();
				}else{
					this.finish();
				}
				
				break;
			
			default:
				break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_picefragment);
	
		// Adds itself to LoginActivity's shared activityList.
		LoginActivity.activityList.add(this);
		// Views come first because bindClickListeners needs backButton and initFragment sets
		// titleView.
		initViews();
		bindClickListeners();
		initFragment();
	}
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key runs the same exit rule as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String bindphone = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().readDefault("bindphone", "0");
			if(source.equals("bindphone") && bindphone.equals("0")){
				L.v("====");
				GalsarelApplicaption.getInstance().getConfigManager().clearLoginInfo();
				this.finish();
			}else{
				L.v("==888==");
				this.finish();
			}
			
			// Reports the key as not handled even though finish has already been called.
			result=false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	

	
	@Override
	public void sendRegestSMS(String phone) {
		 requestSmsCode(phone);
	
	}
	
	@Override
	public void regestUser(String uid, String password,String code) {
		 GalsarelApplicaption.getInstance().getParseResponseData().register(handler, uid, code, "", password);
	}
	
	@Override
	public void sendResetSMS(String phone) {
		// The reset code uses type "2" through requestCodeByType; registration uses "1" through
		// requestSmsCode.
		requestCodeByType(phone,"2");
	}
	
	@Override
	public void resetUser(String phone, String password,String code) {
		GalsarelApplicaption.getInstance().getParseResponseData().resetPassword(handler, phone, code, password);
	}


	@Override
	public void bindPhone(String uid, String code) {
		submitBindPhone(uid, code);
		
	}


	@Override
	public void sendBindSMS(String email) {
		// Whatever string the bind fragment passes is requested as type "3" through
		// requestEmailCode.
		requestEmailCode(email);
	}
	
	
	@Override
	public void unBind() {
		// Same rule as the back paths: leaving the bind screen while the stored flag is still "0"
		// clears the login info before finishing.
		String bindphone = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().readDefault("bindphone", "0");
		if(source.equals("bindphone") && bindphone.equals("0")){
			L.v("====");
			GalsarelApplicaption.getInstance().getConfigManager().clearLoginInfo();
			this.finish();
		}else{
			this.finish();
		}
	}
	
	
	/**
	 * Created with the no-argument constructor while the activity is being built, so it uses the
	 * main thread's Looper and handleMessage may touch views and dialogs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String strResult;
			switch (msg.what) {
				// For these reply codes msg.obj is read as a String and shown as a toast, and the
				// loading dialog is closed if it is showing.
				case 100:
					strResult = (String) msg.obj;
					T.showShort(PiceFragmentActivity.this, strResult);
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					break;
				case 101:
					strResult = (String) msg.obj;
					T.showShort(PiceFragmentActivity.this, strResult);
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					break;
				// Codes 105 and 125 show their text but leave the loading dialog as it is.
				case 105:
					strResult = (String) msg.obj;
					T.showShort(PiceFragmentActivity.this, strResult);
					break;
				case 120:
					strResult = (String) msg.obj;
					T.showShort(PiceFragmentActivity.this, strResult);
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					break;
				case 125:
					strResult = (String) msg.obj;
					T.showShort(PiceFragmentActivity.this, strResult);
					break;
				// Removes the "registype" preference and returns RESULT_OK to the caller before
				// finishing.
				case 201:  //注册
					GalsarelApplicaption.getInstance().getGalsarelSharedPreference().remove("registype");
					PiceFragmentActivity.this.setResult(RESULT_OK);
					T.showShort(PiceFragmentActivity.this, "用户注册成功");
					
					
					PiceFragmentActivity.this.finish();
					break;
				// Clears login info, then opens GalsarelActivity with type "2" and finishes this
				// screen.
				case 205:
					GalsarelApplicaption.getInstance().getConfigManager().clearLoginInfo();
					Intent intent = new Intent();
					intent.setClass(PiceFragmentActivity.this, GalsarelActivity.class);
					// CLEAR_TOP removes activities above an existing GalsarelActivity, and type 2
					// is passed on to it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("type", "2" );
					PiceFragmentActivity.this.startActivity(intent);
				
					PiceFragmentActivity.this.finish();

					break;
				case 220:
					strResult = (String) msg.obj;
					T.showShort(PiceFragmentActivity.this, strResult);
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					break;
				// Shows the message and then closes this screen without touching the loading
				// dialog.
				case 225:
					strResult = (String) msg.obj;
					T.showShort(PiceFragmentActivity.this, strResult);
					
					PiceFragmentActivity.this.finish();
					break;
				default:
					break;
			}
		}
	};

}
