/*
 * A custom Dialog whose content onCreate picks from a state string. The choices are a
 * confirm-and-cancel prompt, a quick-login prompt, success and error notices, an email notice, a
 * delete confirmation, a customer phone prompt and a one-button cart message. Layouts are inflated
 * once, when the dialog is first created, and use the text and ActionCallback given to the
 * constructor. Buttons report only through listener.onPositive or onNegative and never dismiss the
 * dialog themselves, so the callback has to. The success layout exposes its prompt TextView
 * through the static tv_prompt field.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.jsbridge.ActionCallback;

public class MessageDialog extends Dialog {
	private Context context;
	private LayoutInflater inflater;
	private String title;
	/**
	 * Null when the two-argument constructor is used; then every button click does nothing.
	 */
	private ActionCallback listener; 
	/**
	 * Static, so across all instances it points at the prompt view of the success dialog created
	 * last. It stays null until one is created.
	 */
	public static TextView tv_prompt;
	/**
	 * Must not be null, because onCreate calls equals on it.
	 */
	private String state="ordinary";
	private int i=3;
	/**
	 * Leaves title and listener null. This suits states whose layouts use neither, such as success
	 * and error.
	 */
	public MessageDialog(Context context,String mstate) {
		super(context, R.style.blend_theme_dialog);
		this.context = context;
		inflater = LayoutInflater.from(context);
		state=mstate;
	}

	public MessageDialog(Context context,String msg, String mstate,ActionCallback listener) {
		super(context, R.style.blend_theme_dialog);
		this.title = msg;
		this.context = context;
		this.state=mstate;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Matching is exact and case-sensitive, and every check runs in turn. A state that matches
		// none of them leaves the dialog with no content view.
		if(state.equals("ordinary")){
			initMessage();
		}
		if(state.equals("quicklogin")){
			initMessageLogin();
		}
		if(state.equals("success")){
			initMessageSuccess();
		}
		if(state.equals("error")){
			initMessageError();
		}
		if(state.equals("email")){
			initSendEmail();
		}
		if(state.equals("delete")){
			initDelete();
		}
		if(state.equals("customer")){
			initCustomer();
		}
		if(state.equals("cartdate")){
			initDateMonitoring();
		}
	}
	/**
	 * 
	 *提示框样式加载
	 */
	
	private void initMessage() {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_message_dialog, null);
		TextView msgTextview = (TextView)layout.findViewById(R.id.tv_msg);
		msgTextview.setText(title);
		TextView comfirmTextView = (TextView)layout.findViewById(R.id.tv_comfirm);
		TextView cancelTextView = (TextView)layout.findViewById(R.id.tv_dialog_cancel);
		// Outside touches cannot close this prompt, but the back key still cancels it, as Dialog
		// does by default.
		setCanceledOnTouchOutside(false);
		comfirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onPositive();//点击确认按钮后调用
				}
			}
		});
		
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onNegative();//点击取消按钮后调用
				}
			}
		});
		setContentView(layout);
	}
	//快速登录
	private void initMessageLogin() {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_message_dialog, null);
		TextView msgTextview = (TextView)layout.findViewById(R.id.tv_msg);
		msgTextview.setText(title);
		TextView comfirmTextView = (TextView)layout.findViewById(R.id.tv_comfirm);
		TextView cancelTextView = (TextView)layout.findViewById(R.id.tv_dialog_cancel);
		setCanceledOnTouchOutside(false);
		// Uses the same layout as initMessage. Only the two button labels change, to the
		// quick-login strings.
		comfirmTextView.setText(context.getResources().getString(R.string.login_quick_ok));
		comfirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onPositive();//点击确认按钮后调用
				}
			}
		});
		cancelTextView.setText(context.getResources().getString(R.string.login_quick_cannel));
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onNegative();//点击取消按钮后调用
				}
			}
		});
		setContentView(layout);
	}
	
	//提示成功
	private void initMessageSuccess() {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_dialog_success, null);
		// Kept in the static field so other code can change the success text after onCreate has
		// run.
		tv_prompt = (TextView) layout.findViewById(R.id.dialog_message_bottom_success);
		setContentView(layout);
	}
	//提示失败
	private void initMessageError() {
		// No text or click handler is bound, so the error notice never calls the listener.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_dialog_error, null);
		setContentView(layout);
	}
	
	//发送邮件
		private void initSendEmail() {
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_dialog_send_email, null);
			TextView tv_sendemail = (TextView)layout.findViewById(R.id.dialog_to_login);
			// This layout has only a positive action; no view here calls onNegative.
			tv_sendemail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null){
						listener.onPositive();//点击确认按钮后调用
					}
				}
			});
			setContentView(layout);
		}
	
	private void initDelete(){
		LinearLayout layout=(LinearLayout) inflater.inflate(R.layout.address_delete,null);
		TextView msgTextview = (TextView)layout.findViewById(R.id.delete_msg);
		msgTextview.setText(title);
		// The view delete_dialog_cancel fires onPositive and delete_comfirm fires
		// onNegative. The layout has to follow this pairing.
		TextView comfirmTextView = (TextView)layout.findViewById(R.id.delete_dialog_cancel);
		TextView cancelTextView = (TextView)layout.findViewById(R.id.delete_comfirm);
		setCanceledOnTouchOutside(false);
		comfirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onPositive();//点击确认按钮后调用
				}
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onNegative();//点击取消按钮后调用
				}
			}
		});
		setContentView(layout);
	}
	
	private void initCustomer(){
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.customer_diloag, null);
		// In this state, title holds the phone number text, not a heading.
		TextView phone_text = (TextView)layout.findViewById(R.id.dialog_customers_phone);
		phone_text.setText(title);
		// As in initDelete, the view named cancel fires onPositive and the view named comfirm
		// fires onNegative.
		TextView comfirmTextView = (TextView)layout.findViewById(R.id.customers_dialog_cancel);
		TextView cancelTextView = (TextView)layout.findViewById(R.id.customers_comfirm);
		setCanceledOnTouchOutside(false);
		comfirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onPositive();//点击确认按钮后调用
				}
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onNegative();//点击取消按钮后调用
				}
			}
		});
		setContentView(layout);
	}
	
	private void initDateMonitoring(){
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.message_date_monitoring_layout, null);
		// In this state, title holds the cart message body.
		TextView shop_cart_content=(TextView)layout.findViewById(R.id.diloag_date_shopt);
		shop_cart_content.setText(title);
		TextView shop_cannel_btn=(TextView)layout.findViewById(R.id.shop_dialog_cancle_btn);
		// The single button reports through onPositive. There is no cancel action.
		shop_cannel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onPositive();//点击按钮后调用
				}
			}
		});
		setContentView(layout);
	}
}
