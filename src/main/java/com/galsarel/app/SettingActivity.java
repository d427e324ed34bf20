/*
 * Settings screen with three sliding switches, a clear-cache row, a version row and a back button.
 * Each switch state is stored in the application's settings store as the string "1" or "0" under
 * isreceive, issale or isoriginal. onCreate reads those values back after the views and styles are
 * set up, and onCheckedChanged writes every change immediately. Tapping the rows shows a
 * confirmation dialog built in initViews, or asks the connection manager for an upgrade check.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingButton;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.applipaction.GalsarelApplicaption;

public class SettingActivity extends BaseActivityTitle implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	//“只推送中消息” 消息推送开关按钮
	private AbSlidingButton receiveSwitch;
	//打开促销信息推送的开关
	private AbSlidingButton remindSwitch;
	//原图开关
	private AbSlidingButton artworkSwitch;
	/** 清理缓存布局 **/
	private RelativeLayout clearLayout;
	/** 应用程序版本更新布局 **/
	private RelativeLayout versionLayout;
	private TextView versionUpdateText;
	//返回关闭按钮
	private ImageView backButton;
	private TextView titleText;
	
	
	/**
	 * Built in initViews and reused by each clear-cache click; the confirm action lives in
	 * SettingClearCacheListener, which receives this activity.
	 */
	TipDialog clearCacheDialog = null;
	// 创建提示信息对话框
	private void createClearCacheDialog(){
		clearCacheDialog = new TipDialog(
						SettingActivity.this, "确认清除图片缓存吗？", "ordinary",
						new SettingClearCacheListener(this));
		
	}
	
	//初始化页面控件
	private void initViews(){
		// The dialog is created before any click listener is set, so onClick never sees it null.
		createClearCacheDialog();
		//“只推送中消息” 消息推送开关按钮
		receiveSwitch = (AbSlidingButton)findViewById(R.id.slidingbtn_receive);
		//打开促销信息推送的开关
		remindSwitch = (AbSlidingButton)findViewById(R.id.slidingbtn_remind);
		//原图开关
		artworkSwitch = (AbSlidingButton)findViewById(R.id.slidingbtn_artwork);
		//清除缓存
		clearLayout = (RelativeLayout)findViewById(R.id.relative_clear);
		/** 关于*/
		versionLayout = (RelativeLayout)findViewById(R.id.relative_version);
		/** 版本更新提示*/
		versionUpdateText = (TextView)findViewById(R.id.tv_version_update);
		//返回关闭按钮
		backButton = (ImageView) findViewById(R.id.common_title_back);
		titleText = (TextView)findViewById(R.id.common_title_name);
		
		titleText.setText(R.string.setting_title);
		
		receiveSwitch.setOnCheckedChangeListener(this);
		remindSwitch.setOnCheckedChangeListener(this);
		artworkSwitch.setOnCheckedChangeListener(this);
		
		clearLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	};
	
	//初始化“切换按钮”的样式
	private void initSwitchStyles(){
		//“只推送中消息” 消息推送开关按钮
		receiveSwitch.a(R.drawable.btn_bottom, R.drawable.btn_frame, 
				R.drawable.btn_mask, R.drawable.btn_unpressed, R.drawable.btn_pressed);
		//打开促销信息推送的开关
		remindSwitch.a(R.drawable.btn_bottom, R.drawable.btn_frame, 
				R.drawable.btn_mask, R.drawable.btn_unpressed, R.drawable.btn_pressed);
		//原图开关
		artworkSwitch.a(R.drawable.btn_bottom, R.drawable.btn_frame, 
				R.drawable.btn_mask, R.drawable.btn_unpressed, R.drawable.btn_pressed);
	}
	
	/**
	 * Only the exact string "1" turns a switch on; any other stored value leaves it off.
	 */
	private void loadSwitchStates(){
		if(GalsarelApplicaption.getInstance().getSettingsStore().getString("isreceive").equals("1")){
			receiveSwitch.setChecked(true);
		}else{
			receiveSwitch.setChecked(false);
		}
		if(GalsarelApplicaption.getInstance().getSettingsStore().getString("issale").equals("1")){
			remindSwitch.setChecked(true);
		}else{
			remindSwitch.setChecked(false);
		}
		if (GalsarelApplicaption.getInstance().getSettingsStore().getString("isoriginal")
				.equals("1")) {
			artworkSwitch.setChecked(true);
		} else {
			artworkSwitch.setChecked(false);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		// Order matters: initViews finds the switches that initSwitchStyles and loadSwitchStates
		// then use.
		initViews();
		initSwitchStyles();
		loadSwitchStates();
	}
	
	//切换按钮事件绑定
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Writes "1" when on and "0" when off, the same form loadSwitchStates reads back.
		switch( buttonView.getId() ){
			case R.id.slidingbtn_receive: //只接受推送
				if(isChecked){
					GalsarelApplicaption.getInstance().getSettingsStore().putString("isreceive", "1");
				}else{
					GalsarelApplicaption.getInstance().getSettingsStore().putString("isreceive", "0");
				}
				break;
			case R.id.slidingbtn_remind: //促销信息推送
				if(isChecked){
					GalsarelApplicaption.getInstance().getSettingsStore().putString("issale", "1");
				}else{
					GalsarelApplicaption.getInstance().getSettingsStore().putString("issale", "0");
				}
				break;
			case R.id.slidingbtn_artwork: //原图
				if(isChecked){
					GalsarelApplicaption.getInstance().getSettingsStore().putString("isoriginal", "1");
				}else{
					GalsarelApplicaption.getInstance().getSettingsStore().putString("isoriginal", "0");
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击清理缓存弹出框显示“清理缓存”按钮
		case R.id.relative_clear:
			clearCacheDialog.show();
			break;

		// 检测本地版本更新信息
		case R.id.relative_version:
			// Passes this activity and the flag "1" to the shared connection manager's upgrade
			// request.
			GalsarelApplicaption.getInstance().getConnectionManager().requestUpgrade(SettingActivity.this, "1");
			break;
		// 返回
		case R.id.common_title_back:
			finish();
			// Set right after finish so the close uses the push_finish animation pair.
			overridePendingTransition(R.anim.push_finish_in,
					R.anim.push_finish_out); 
			break;

		default:
			break;
		}
	}
}
