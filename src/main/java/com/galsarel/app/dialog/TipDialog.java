/*
 * Shows one of four layouts chosen by a type string given at construction: a message with confirm
 * and cancel, a success notice, an error notice, or an email notice with a login link. onCreate
 * compares the type with each of the four names and builds the matching layout, so an unrecognised
 * type sets no content. Confirm and login taps reach the callback's onPositive and cancel reaches
 * onNegative, through listener classes that read the package-visible callback field.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.jsbridge.ActionCallback;

public class TipDialog extends Dialog{
	private String type="ordinary";
	private int maxCount=3;
	private Context context;
	private String message;
	private LayoutInflater inflater;
	/**
	 * Static so other code can set the success text; it holds the view from the most recently
	 * built success layout and is null until one is built.
	 */
	public static	TextView successMessageView;
	/**
	 * Sets no message or callback, which fits the success, error and email types; with the email
	 * type, a login tap then does nothing.
	 */
	public TipDialog(Context context,String type) {
		super(context, R.style.blend_theme_dialog);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.type = type;
	}
	ActionCallback listener;
	public TipDialog(Context context,String message,String type,ActionCallback listener) {
		super(context, R.style.blend_theme_dialog);
		this.message = message;
		this.context = context;
		this.type = type;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	private void buildMessageLayout(){

		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_message_dialog, null);
		
		TextView messageView = (TextView)linearLayout.findViewById(R.id.tv_msg);
		messageView.setText(message);
		
		TextView confirmView = (TextView)linearLayout.findViewById(R.id.tv_comfirm);
		TextView cancelView = (TextView)linearLayout.findViewById(R.id.tv_dialog_cancel);
		// Only the message layout turns off closing on an outside touch; the other layouts leave
		// that setting untouched.
		setCanceledOnTouchOutside(false);
		

		confirmView.setOnClickListener(new TipConfirmListener(this));
		cancelView.setOnClickListener(new TipCancelListener(this));


		setContentView(linearLayout);
	}

	private void buildSuccessLayout(){

		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_dialog_success, null);
		successMessageView = (TextView) linearLayout.findViewById(R.id.dialog_message_bottom_success);
		setContentView(linearLayout);
	}

	private void buildErrorLayout(){

		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_dialog_error, null);
		setContentView(linearLayout);
	}

	private void buildEmailLayout(){

		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_dialog_send_email, null);
		TextView loginView = (TextView) linearLayout.findViewById(R.id.dialog_to_login);
		loginView.setOnClickListener(new EmailLoginListener(this));
		setContentView(linearLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The type must be non-null because equals is called on it; the four names differ, so at
		// most one of these independent checks builds a layout.
		if(type.equals("ordinary")){
			buildMessageLayout();
		}
		if(type.equals("success")){
			buildSuccessLayout();
		}
		if(type.equals("error")){
			buildErrorLayout();
		}
		if(type.equals("email")){
			buildEmailLayout();
		}
	}
}
