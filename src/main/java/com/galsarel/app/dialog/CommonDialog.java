/*
 * Builds and shows one of two centered, untitled, non-cancelable dialogs, a text message or a
 * progress bar, each with cancel, ok and reset buttons whose visibility the caller picks. Both
 * show methods keep a single dialog reference and do nothing while that dialog is still showing,
 * so a second request is dropped rather than stacked. Button taps go to small listener classes
 * that either pass the dialog and a direction code (ok 1, cancel 2, reset 0) to the caller's
 * callback, or close the dialog through dismissDialog when no callback was given.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsarel.app.R;

import java.util.HashMap;

public class CommonDialog {
	/**
	 * Package-visible so the button listeners can hand it to callbacks; each successful show call
	 * replaces it, and it stays null until the first one.
	 */
	Dialog dialog = null;
	private View messageView = null;
	/**
	 * Set only by showProgressDialog, so setProgress works only after a progress dialog has been
	 * built.
	 */
	private ProgressBar progressBar;
	@SuppressWarnings("rawtypes")
	private HashMap extras = null;
	private String messageText = null;
	private String titleText = null;
	
	/**
	 * Does nothing when no dialog has been built yet or the current one is already hidden.
	 */
	public void dismissDialog(){
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	public void setProgress(int progress){
		progressBar.setProgress(progress);
	}
	public void showMessageDialog(Context context,String title, String message, 
			boolean isOkShow,
			boolean isCancelShow,
			boolean isResetShow,
			DialogButtonListener cListener) {
	
		// A new dialog is built only when none exists or the previous one has closed; otherwise
		// the call and all its arguments are ignored.
		if(dialog==null||!dialog.isShowing())
		{	
			LayoutInflater inflater = LayoutInflater.from(context);
			dialog = new Dialog(context, R.style.dialog);
			View view = inflater.inflate(R.layout.common_diloag, null);	
			TextView titleView = ((TextView) view.findViewById(R.id.dialog_title));
			titleView.setText(title);
			FrameLayout container = (FrameLayout)view.findViewById(R.id.container);
			
			// The message is a TextView created in code at size 18, vertically centered, and
			// placed inside the layout's container frame.
			messageView = new TextView(context);
			((TextView)messageView).setTextSize(18);
			((TextView)messageView).setGravity(Gravity.CENTER_VERTICAL);
			((TextView)messageView).setText(message);
			((TextView)messageView).setTextColor(context.getResources().getColor(R.color.main_color));
			//添加到容器
			container.addView(messageView);
			TextView btn_cancel = (TextView) view.findViewById(R.id.cancel);
			TextView btn_ok = (TextView) view.findViewById(R.id.ok);
			TextView btn_reset = (TextView) view.findViewById(R.id.reset);
			// GONE rather than INVISIBLE, so a hidden button takes no space in the button row.
			if (!isOkShow) {
				btn_ok.setVisibility(View.GONE);
			}
			if (!isCancelShow) {
				btn_cancel.setVisibility(View.GONE);
			}
			if (!isResetShow) {
				btn_reset.setVisibility(View.GONE);
			}
			// Listeners are attached even to hidden buttons; with a null callback each one only
			// dismisses the dialog.
			btn_cancel.setOnClickListener(new CancelClickListener(this,cListener));
			btn_ok.setOnClickListener(new OkClickListener(this,cListener));
			btn_reset.setOnClickListener(new ResetClickListener(this,cListener));
			// The no-title feature has to be requested before content is added, which is why it
			// comes ahead of addContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.addContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			// Neither the back key nor an outside touch closes it, so the only ways out are a
			// button or dismissDialog.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();	
		}
	}
	/**
	 * 自定义对话框
	 * @param title
	 * @param isOkShow
	 * @param isCancelShow
	 * @param isResetShow
	 */
	public void showProgressDialog(Context context,String title, 
			boolean isOkShow,
			boolean isCancelShow,
			boolean isResetShow,
			DialogButtonListener cListener){
		// Same guard and window setup as the message dialog, but the layout carries a progress bar
		// whose reference is kept for setProgress.
		if(dialog==null||!dialog.isShowing())
		{	
			LayoutInflater inflater = LayoutInflater.from(context);
			dialog = new Dialog(context, R.style.dialog);
			View view = inflater.inflate(R.layout.progress_update, null);	
			progressBar = (ProgressBar)view.findViewById(R.id.update_progress);
			TextView titleView = ((TextView) view.findViewById(R.id.dialog_title));
			titleView.setText(title);
			
			TextView btnCancel = (TextView) view.findViewById(R.id.cancel);
			TextView btnOk = (TextView) view.findViewById(R.id.ok);
			TextView btnReset = (TextView) view.findViewById(R.id.reset);
			
			if (!isOkShow) {
				btnOk.setVisibility(View.GONE);
			}
			if (!isCancelShow) {
				btnCancel.setVisibility(View.GONE);
			}
			if (!isResetShow) {
				btnReset.setVisibility(View.GONE);
			}
			
			btnCancel.setOnClickListener(new ProgressCancelListener(this, cListener));
			btnOk.setOnClickListener(new ProgressOkListener(this, cListener));
			btnReset.setOnClickListener(new ProgressResetListener(this, cListener));
			
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.addContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();	
		}
	}

}
