/*
 * Login screen that swaps between two login fragments and also offers three third-party sign-ins.
 * The fragments call back into login or quickLogin. Those pass the credentials and the shared
 * LoginHandler to the connection manager and show a loading dialog. For a third-party sign-in,
 * onClick records the api name and the platform. The platform's listener callbacks then forward
 * results to the same handler as messages 2, 3 and 4. Each instance adds itself to
 * CacheLists.activities and activityList on create and removes itself on destroy, so the title
 * back button can finish every cached activity at once.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.CacheLists;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.app.login.CommonLoginFragment;
import com.galsarel.app.login.LoginCallback;
import com.galsarel.app.login.QuickLoginCallback;
import com.galsarel.app.login.QuickLoginFragment;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivityTitle implements
		OnClickListener , PlatformActionListener , LoginCallback , QuickLoginCallback {
 private  FragmentManager fragmentManager ;
	private  FragmentTransaction fragmentTransaction;
	private ImageView backButton ;
	private RelativeLayout loginLayout ;
	/**
	 * Sent as the "api" value by each build method; holds the platform last tapped in onClick.
	 */
	String loginApi = "";
	private TextView registerView; 
	private TextView titleName;
	private TextView weixinView;
	private TextView sinaWeiboView;
	private TextView qqView;
	private Button loginSelectButton;
	/**
	 * True while CommonLoginFragment is shown and false while QuickLoginFragment is.
	 * switchLoginMode flips it, and the back key, the title back button and the select button
	 * branch on it. It starts true, so the first switch, in initViews, shows quick login.
	 */
	boolean isLoginMode = true ;
	public static List activityList = new ArrayList() ;
	LoadingDialog loadingDialog ;
	TipDialog confirmDialog ;
	/**
	 * Static and set from outside; onClick calls it with no null check whenever actionType is 0 or
	 * more, so it must be set before that path runs.
	 */
	public static StatusCallback callback  ;
	public static void setCallback(StatusCallback cal){
		callback = cal ;
	}
	private Fragment currentFragment ;
	/**
	 * Stays -1 when the intent has no extras. If extras exist but lack "actype", Bundle.getInt
	 * returns 0, which counts as a real action in onClick.
	 */
	int actionType = -1 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		// Registered so the title back button can finish this screen together with the other
		// cached activities; onDestroy removes it.
		CacheLists.activities.add(this);
		loadIntentExtras() ;
		activityList.add(this);
		// initViews must come before bindClickListeners, because it looks up the views those
		// listeners attach to.
		initViews();
		bindClickListeners() ;
	}
	
	private void loadIntentExtras(){
		Bundle bundle = getIntent().getExtras() ;
		if (bundle != null){
			actionType = bundle.getInt("actype") ;
			L.v("******"+actionType) ;
		}
	}
	private void initViews(){
		loadingDialog = LoadingDialog.createLoadingDialog(this) ;
	 registerView = (TextView) findViewById(R.id.register);
		titleName = (TextView) findViewById(R.id.common_title_name);
		loginSelectButton = (Button) findViewById(R.id.btn_login_select) ;
		titleName.setText(R.string.login_tltie);
		weixinView = (TextView) findViewById(R.id.login_cooperation_weixin);
		sinaWeiboView = (TextView) findViewById(R.id.login_cooperation_sinaweibo);
		qqView = (TextView) findViewById(R.id.login_cooperation_qq) ;
		backButton = (ImageView) findViewById(R.id.common_title_back) ;
		loginLayout = (RelativeLayout) findViewById(R.id.login_relative) ;
		loginLayout.setOnTouchListener(new LoginTouchListener(this));
		// Runs with isLoginMode still true, so the screen opens on the quick login fragment.
		switchLoginMode() ;
		
	}
	private void bindClickListeners(){
		registerView.setOnClickListener(this);
		weixinView.setOnClickListener(this);
		sinaWeiboView.setOnClickListener(this);
		qqView.setOnClickListener(this) ;
		backButton.setOnClickListener(this);
		loginSelectButton.setOnClickListener(this) ;
	}	
	
	/**
	 * 切换登录模式，在两种登录界面之间切换
	 */
	private void switchLoginMode(){
		
		 // A new transaction is begun on each switch: switchFragment only queues show or replace
		 // on it, and the commit below closes it.
		 fragmentManager = this.getSupportFragmentManager();
		 fragmentTransaction = fragmentManager.beginTransaction();
		// Example: at start isLoginMode is true, so QuickLoginFragment goes in and the flag
		// becomes false. The next call takes the else branch, shows CommonLoginFragment and sets
		// it back to true.
		if (isLoginMode){
			switchFragment(new QuickLoginFragment()) ;
			loginSelectButton.setText(getString(R.string.login_common_login));
			registerView.setVisibility(View.GONE) ;
		 
			isLoginMode = false ;
		}else {
			switchFragment(new CommonLoginFragment()) ;
			loginSelectButton.setText(getString(R.string.login_Remember_pwd));
			registerView.setVisibility(View.VISIBLE) ;
			isLoginMode = true ;
		}
		fragmentTransaction.commit();
	 
	}
	/**
	 * Copies the WeChat profile into the server's keys. It passes sex through unchanged and adds
	 * unionid, which the Sina and QQ builders do not send.
	 */
	Map buildWechatUserInfo(HashMap userinfo) {
		Map map = new HashMap();
		
		map.put("api", loginApi);
		map.put("nickname", userinfo.get("nickname"));
		map.put("sex", userinfo.get("sex"));
	
		map.put("openid", userinfo.get("openid"));
		map.put("headimgurl", userinfo.get("headimgurl"));
		map.put("country", userinfo.get("country"));
		map.put("province", userinfo.get("province"));
		map.put("city", userinfo.get("city"));
		map.put("unionid", userinfo.get("unionid"));
		return map;
	}

	/**
	 * LoginAuthCallback receives this activity and handles the user's answer to the dialog.
	 */
	void showConfirmDialog(String title){
		confirmDialog = 
				new TipDialog(this, title, "ordinary", new LoginAuthCallback(this)) ;
		confirmDialog.show() ;
		 
	}
	/**
	 * Maps the Weibo profile: name becomes nickname, id becomes openid and lang is sent as
	 * country. Gender "m" or "f" becomes sex "1" or "0"; any other value leaves sex out of the
	 * map.
	 */
	Map buildSinaUserInfo(HashMap userinfo) {
		Map map = new HashMap();
		map.put("api", loginApi);
		map.put("nickname", userinfo.get("name"));
		if (userinfo.get("gender").equals("m"))
			map.put("sex", "1");
		else if (userinfo.get("gender").equals("f"))
			map.put("sex", "0");
		map.put("openid", userinfo.get("id"));
		map.put("headimgurl", userinfo.get("profile_image_url"));
		map.put("country", userinfo.get("lang"));
		map.put("province", userinfo.get("province"));
		map.put("city", userinfo.get("city"));
		return map;

	}

	/**
	 * Reads openid from the platform field, so onClick must have set platform to QQ first. Gender
	 * 男 maps to "1" and 女 to "0", and country is sent empty.
	 */
	final Map buildQqUserInfo(HashMap userinfo) {
		Map map = new HashMap();
		map.put("api", loginApi);
		map.put("nickname", userinfo.get("nickname"));
		if (userinfo.get("gender").equals("男"))
			map.put("sex", "1");
		else if (userinfo.get("gender").equals("女"))
			map.put("sex", "0");
		map.put("openid", platform.getDb().getUserId());
		map.put("headimgurl", userinfo.get("figureurl_qq_1"));
		map.put("country", "");
		map.put("province", userinfo.get("province"));
		map.put("city", userinfo.get("city"));
		return map;

	}

	/**
	 * 发送第三方登录
	 */
	void sendThirdPartyLogin(Handler handler, Map map) {
		// The handler passed here receives the server's reply; the loading dialog is closed as
		// soon as this call returns.
		GalsarelApplicaption.getInstance().getConnectionManager().thirdPartyLogin(handler, map);
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss() ;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			// If common login is shown, step back to quick login. Otherwise leave the login flow:
			// first report actionType to the registered callback when one was given, then finish
			// every activity in CacheLists.activities, this one included.
			if (isLoginMode){
				switchLoginMode() ;
			}else {
				if (actionType >= 0 ){
					callback.notifyState(actionType) ;
				}
					if (CacheLists.activities != null){
					for (int ii = 0 ; ii < CacheLists.activities.size() ;ii++){
						((Activity)CacheLists.activities.get(ii)).finish() ;
					}
				
				}
			}
			break;
		case R.id.register:
			Intent intent = new Intent(this, RegisteredActivity.class);
			// Request code 0; onActivityResult finishes this screen when registration returns
			// RESULT_OK.
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_login_select:
			// From quick login this button switches to common login. From common login it opens
			// the password page in a browser through ACTION_VIEW.
			if (!isLoginMode){
				switchLoginMode() ;
			
			}else {
				Uri uri = Uri.parse("http://mall.example/user.php?act=get_password") ;
				Intent iintent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(iintent);
			}
			break ;
		case R.id.login_cooperation_weixin:
			// Each platform case records loginApi and platform, then asks for the user profile.
			// The outcome arrives in onComplete, onCancel or onError. WeChat does not show the
			// loading dialog; Sina and QQ do.
			loginApi = "weixin";
			platform = ShareSDK.getPlatform(this, Wechat.NAME);
			platform.showUser(null);
			platform.setPlatformActionListener(this);
		
			break;
		case R.id.login_cooperation_sinaweibo:
			loginApi = "sina";
			platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			platform.showUser(null);
			platform.setPlatformActionListener(this);
			loadingDialog.show() ;
			break;
		case R.id.login_cooperation_qq:
			loginApi = "qq";
			platform = ShareSDK.getPlatform(this, QQ.NAME);
			platform.showUser(null);
			platform.setPlatformActionListener(this);
			loadingDialog.show() ;
			break;
		}
	}

	/**
	 * 切换Fragment
	 * 
	 */
	private void switchFragment(Fragment f) {
		// An attached fragment is only shown. switchLoginMode always passes a new instance, so in
		// practice the fragment replaces whatever is in R.id.id_content.
		currentFragment = f;
		if (currentFragment.isAdded()) {

			fragmentTransaction.show(currentFragment);
		} else {
			fragmentTransaction.replace(R.id.id_content, currentFragment);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
		
			this.finish();
		}
	}
	/**
	 * Shared by password login, quick login and the platform callbacks; LoginHandler is built with
	 * this activity.
	 */
	Handler handler = new LoginHandler(this);
	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Only a cancel of action 8 is reported, as message 2; the loading dialog is dismissed in
		// every case.
		if (arg1 == 8) {

			handler.sendEmptyMessage(2);
		}
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss() ;
		}
		
	}
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap arg2) {
		
		// For action 8 the handler gets message 4 with an Object[] of the platform name and the
		// raw profile map.
		if (arg1 == 8) {
			Message msg = new Message();
			msg.what = 4;
			msg.obj = new Object[] { arg0.getName(), arg2 };
			handler.sendMessage(msg);
		}
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss() ;
		}
		
	}
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		 
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss() ;
		}
		// An error on action 8 becomes message 3; the stack trace is printed for any action.
		if (arg1 == 8) {

			
			handler.sendEmptyMessage(3);
		}
		arg2.printStackTrace();
	}
	@Override
	public void login(String username, String password) {
		GalsarelApplicaption.getInstance().getConnectionManager().loginWithPassword(username, password,handler)  ;
		// Shown only if not already showing, so repeated taps leave a single dialog up.
		if (!loadingDialog.isShowing()){
		   loadingDialog.show() ;
		}
	}
	@Override
	public void quickLogin(String phone, String code) {
		loadingDialog.show() ;
		GalsarelApplicaption.getInstance().getConnectionManager().quickLogin(phone, code, handler) ;
	}
	@Override
	protected void onRestart() {
		// Closes a dialog left open while another screen, such as a platform login page, was in
		// front.
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss() ;
		}
		super.onRestart();
	}
	/**
	 * Last platform chosen in onClick; buildQqUserInfo reads its stored user id.
	 */
	Platform platform ;
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the title button when common login is shown, but otherwise only
		// finishes this screen, not the cached ones. It also consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (isLoginMode){
			switchLoginMode() ;
			}else {
				finish() ;
			}
			return true ;
		}
		return super.onKeyDown(keyCode, event) ;
	}
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is removed from both static lists.
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss() ;
		}
		CacheLists.activities.remove(this);
		activityList.remove(this);
		super.onDestroy();
	}
 
	
}
