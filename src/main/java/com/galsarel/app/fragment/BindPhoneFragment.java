/*
 * Shows a phone-binding screen whose two panels are chosen from the stored "bindphone" flag,
 * checks the phone number and code typed in, and hands the real work to the hosting Activity.
 * onAttach casts the Activity to BindPhoneFragmentCallback, and initViews finds the views and
 * wires every button to onClick, which routes by view id to sendBindSMS, bindPhone or unBind.
 * Sending a code also starts countTimer on the code button. No request is made here, so any result
 * has to reach the screen through the host.
 */
package com.galsarel.app.fragment;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.widgets.ResendCodeTimer;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Returned unchanged from getName.
	 */
	String NAME="BindPhoneFragment";


	/**
	 * FragmentCallback
	 */
	private BindPhoneFragmentCallback bindPhoneFragmentCallback;

	/**
	 * code_Btn 验证码
	 */
	private Button code_btn = null;
	
	/**
	 * 绑定按钮
	 */
	private Button bind_btn = null; 
	
	/**
	 * 解绑按钮
	 */
	private Button bind_un_btn = null;
	
	/**
	 * 倒计时组件
	 */
	private ResendCodeTimer countTimer;

	/**
	 * handler
	 */
	private Handler handler=null;
	
	/**
	 * 滚动进度条
	 */
	private LoadingDialog progressDialog = null;  
	
	/**
	 * ID定义 手机号 验证码
	 */
	private EditText et_bind_username,et_bind_code;	
			
	/**
	 * 判断绑定状态
	 */
	private LinearLayout tobebund = null;
	/**
	 * Panel shown in place of tobebund when the stored bind flag is "1"; initViews always gives
	 * the two panels opposite visibility.
	 */
	private LinearLayout tobebund_sucess = null;
	
	/**
	 * 已绑定的手机号
	 */
	private TextView phone_number = null;
	
	/**
	 * Unbind button inside the bound panel; it fires the same unBind callback as bind_un_btn.
	 */
	private Button phone_btn_null = null;
	

	/**
	 * 创建绑定手机号回调接口
	 */
	public interface BindPhoneFragmentCallback{
		/**
		 * Called only after the phone passes isPhone and the code is non-empty, with both values
		 * trimmed.
		 */
		abstract void bindPhone(String phone,String code);
		
		/**
		 * Called with the trimmed phone once it passes isPhone; countTimer starts as soon as this
		 * returns.
		 */
		abstract void sendBindSMS(String phone);
		
		/**
		 * Reached from either unbind button, with no input checked first.
		 */
		abstract void unBind();
	}

	
	/**
	 * 获取Activity回调
	 */
	public void onAttach(Activity activity) {
		// The host Activity must implement BindPhoneFragmentCallback, or this cast throws
		// ClassCastException while attaching.
		bindPhoneFragmentCallback=(BindPhoneFragmentCallback) activity;
		super.onAttach(activity);
	}
	
	/**
	 * InitView  初始化控件
	 */
	public void initViews(View view) {
		super.initViews(view);	
		//绑定success
		tobebund=(LinearLayout) view.findViewById(R.id.tobebund);
		tobebund_sucess=(LinearLayout) view.findViewById(R.id.bund_sucess);
		phone_number=(TextView) view.findViewById(R.id.et_bind_phone_sucess);
		phone_btn_null=(Button) view.findViewById(R.id.btn_unbind_sucess);

		progressDialog=LoadingDialog.createLoadingDialog(getActivity());
		et_bind_username=(EditText) view.findViewById(R.id.et_bind_phone);
		et_bind_code=(EditText) view.findViewById(R.id.validation_bind);
		
		code_btn=(Button) view.findViewById(R.id.abtain_msg_bind);
		countTimer = new ResendCodeTimer(code_btn, 0xfff30008, 0xff969696);		
		bind_btn=(Button) view.findViewById(R.id.btn_bind);
		bind_un_btn=(Button) view.findViewById(R.id.btn_unbind);
		
		// The flag defaults to "0", and only the exact string "1" shows the bound panel. Any other
		// value, including a missing key, shows the bind form.
		String huoqu=GalsarelApplicaption.getInstance().getGalsarelSharedPreference().readDefault("bindphone", "0");
		if (huoqu.equals("1")) {
			tobebund.setVisibility(View.GONE);
			tobebund_sucess.setVisibility(View.VISIBLE);
			// The bound number shown is the stored "username" value.
			phone_number.setText(GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("username"));
		}else {
			tobebund.setVisibility(View.VISIBLE);	
			tobebund_sucess.setVisibility(View.GONE);
		}
		
		//绑定按钮
		code_btn.setOnClickListener(this);
		bind_btn.setOnClickListener(this);
		bind_un_btn.setOnClickListener(this);
		
		//绑定成功按钮
		phone_btn_null.setOnClickListener(this);
	}
	public int getLayoutId() {
		return R.layout.bindphone_fragment;
	}
	public String getName() {
		return NAME;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.abtain_msg_bind:
			String userphone = et_bind_username.getText().toString().trim();
			
		if(userphone == null){
			  	T.showShort(getActivity(), "手机号不能为空");	  	     
			}else {
				
				// A number that fails isPhone stops here, with no SMS request and no countdown.
				if(!GalsarelApplicaption.getInstance().getUtils().isPhone(userphone)){
					T.showShort(getActivity(), "请输入正确手机号");
				}else {
					// The field is read and trimmed again, which gives the same value as
					// userphone. The countdown starts without waiting for any result from the
					// host.
					bindPhoneFragmentCallback.sendBindSMS(et_bind_username.getText().toString().trim());
					countTimer.start();
				}
			}
			break;
			
			
		case R.id.btn_bind:
			String username=et_bind_username.getText().toString().trim();
			String verifcode=et_bind_code.getText().toString().trim();
			// Checks run in order: empty phone, bad phone format, empty code. The first one that
			// fails shows its message, and bindPhone is not called.
			if(username==null||username.equals("")){
				T.showShort(getActivity(),getResources().getString(R.string.login_no_username_msg));
			}else {
				if(!GalsarelApplicaption.getInstance().getUtils().isPhone(username)){
					T.showShort(getActivity(), "请输入正确的手机号");
				}else {
					if (verifcode==null||verifcode.equals("")) {
						T.showShort(getActivity(),getResources().getString(R.string.login_short_version_code_no_null));
					}else {
						bindPhoneFragmentCallback.bindPhone(et_bind_username.getText().toString().trim(), et_bind_code.getText().toString().trim());
					}
				}
			}
			break;
			
			
		case R.id.btn_unbind:
			bindPhoneFragmentCallback.unBind();
			break;				
			
		// Both unbind buttons share this action, so the bound panel and the form panel unbind the
		// same way.
		case R.id.btn_unbind_sucess:
			bindPhoneFragmentCallback.unBind();
			break;	
		default:
			break;
		}
	}	
}
