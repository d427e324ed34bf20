/*
 * Builds and shows a centered custom Dialog with optional ok, cancel and reset buttons. It holds
 * either a text message or, for an update download, a progress bar. Both show methods build a new
 * dialog only when none is on screen, so a call made while one is visible is ignored. Button
 * clicks go to a CommonDialogCallBack with type 1 for ok, 2 for cancel and 0 for reset; with no
 * callback they dismiss the dialog. updateProgress, getCommonView, commonDialogShow and
 * commonDialogDismiss all act on the dialog built most recently.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsarel.app.R;

import java.util.HashMap;

public class CommonlyDiloag {
	/**
	 * Holds the dialog built last. It is replaced on each new show and reused by the show and
	 * dismiss helpers.
	 */
	private Dialog commonDialog = null;
	private View commonView = null;
	/**
	 * Set only by the progress overload of showCommonDialog, so updateProgress requires that
	 * overload to have run first.
	 */
	private ProgressBar progressBar;
	private String commonTitle = null;
	private HashMap<String, String> map = null;
	private String title_text = null;

	/**
	 * 显示可以动态设置View和字符的提示框
	 * 
	 * @param context
	 * @param titlestr
	 * @param matter
	 */
	public void showCommonDialog(final Context context, String titlestr, 
			String matter, boolean okbtn, boolean cancelbtn, boolean resetbtn,
			final CommonDialogCallBack callback) {
		// Stops dialogs from stacking. While a dialog is showing, the title, message and callback
		// passed here are dropped.
		if (commonDialog == null || !commonDialog.isShowing()) {
			LayoutInflater inflater = LayoutInflater.from(context);
			commonDialog = new Dialog(context, R.style.dialog);
			View dialogView = inflater.inflate(R.layout.common_diloag, null);

			/* 取出对话框中的控件 */
			TextView title = (TextView) dialogView
					.findViewById(R.id.dialog_title);
			title.setText(titlestr);
			FrameLayout container = (FrameLayout) dialogView
					.findViewById(R.id.container);
			// The message goes into a new TextView inside the container, and getCommonView returns
			// that view so callers can change it later.
			commonView = new TextView(context);
			((TextView) commonView).setTextSize(18);
			((TextView) commonView).setGravity(Gravity.CENTER_VERTICAL);
			((TextView) commonView).setText(matter);
			((TextView) commonView).setTextColor(context.getResources().getColor(R.color.text_main));
			container.addView(commonView);
			final TextView cancel = (TextView) dialogView
					.findViewById(R.id.cancel);
			final TextView ok = (TextView) dialogView.findViewById(R.id.ok);
			final TextView reset=(TextView) dialogView.findViewById(R.id.reset);
			// GONE, not INVISIBLE, so hidden buttons take up no space in the row.
			if(!okbtn){
				ok.setVisibility(View.GONE);
			}
			if(!cancelbtn){
				cancel.setVisibility(View.GONE);
			}
			if(!resetbtn){
				reset.setVisibility(View.GONE);
			}
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a callback, each button just closes the dialog. With one, closing is
					// left to the callback, which receives the dialog so it can dismiss it.
					if (callback == null) {
						commonDialogDismiss();
					} else {
						/* 2表示点击取消 */
						callback.cancel(commonDialog,2);
					}
				}
			});
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback == null) {
						commonDialogDismiss();
					} else {
						/* 1表示点击确定 */
						callback.ok(commonDialog,1);
					}
				}
			});
			reset.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback == null) {
						commonDialogDismiss();
					} else {
						callback.reset(commonDialog,0);
					}
				}
			});
			// Android requires window features to be requested before content is added, so this
			// call precedes addContentView.
			commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			commonDialog.addContentView(dialogView, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			commonDialog.setCanceledOnTouchOutside(false);
			// Neither the back key nor an outside touch closes the dialog. It closes only when
			// dismissed in code, such as from a button handler or commonDialogDismiss.
			commonDialog.setCancelable(false);
			commonDialog.getWindow().setGravity(Gravity.CENTER);
			commonDialog.show();
		}
	}

	/**
	 * 下载更新版的对话框
	 * 
	 * @param context
	 * @param titlestr
	 *            没有内容显示
	 * @param okbtn
	 * @param cancelbtn
	 * @param resetbtn
	 * @param callback
	 */
	public void showCommonDialog(final Context context, String titlestr,
			boolean okbtn, boolean cancelbtn, boolean resetbtn,
			final CommonDialogCallBack callback) {
		if (commonDialog == null || !commonDialog.isShowing()) {
			LayoutInflater inflater = LayoutInflater.from(context);
			commonDialog = new Dialog(context, R.style.dialog);
			// The progress_update layout has no message container, so commonView keeps whatever
			// the other overload last set.
			View dialogView = inflater.inflate(R.layout.progress_update, null);
			this.progressBar = (ProgressBar) dialogView
					.findViewById(R.id.update_progress);

			/* 取出对话框中的控件 */
			TextView title = (TextView) dialogView
					.findViewById(R.id.dialog_title);
			title.setText(titlestr);
			final TextView cancel = (TextView) dialogView
					.findViewById(R.id.cancel);
			final TextView ok = (TextView) dialogView.findViewById(R.id.ok);
			final TextView reset=(TextView) dialogView.findViewById(R.id.reset);
			if(!okbtn){
				ok.setVisibility(View.GONE);
			}
			if(!cancelbtn){
				cancel.setVisibility(View.GONE);
			}
			if(!resetbtn){
				reset.setVisibility(View.GONE);
			}
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback == null) {
						commonDialogDismiss();
					} else {
						callback.cancel(commonDialog,2);
					}
				}
			});
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback == null) {
						commonDialogDismiss();
					} else {
						callback.ok(commonDialog,1);
					}
				}
			});
			reset.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback == null) {
						commonDialogDismiss();
					} else {
						callback.reset(commonDialog,0);
					}
				}
			});
			commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			commonDialog.addContentView(dialogView, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			commonDialog.setCanceledOnTouchOutside(false);
			commonDialog.setCancelable(false);
			commonDialog.getWindow().setGravity(Gravity.CENTER);
			commonDialog.show();
		}
	}

	/** 更新进度条1~100的变化 */
	public void updateProgress(int num) {
		// num is passed to the bar unchanged. The bar is the one from the last progress dialog
		// built.
		this.progressBar.setProgress(num);
	}

	/**
	 * 获取动态View对象
	 * 
	 * @return
	 */
	public View getCommonView() {
		return this.commonView;
	}

	/**
	 * 让dialog显示出来
	 */
	public void commonDialogShow() {
		// Shows the last built dialog again, for example after commonDialogDismiss, without
		// rebuilding it.
		if (commonDialog != null) {
			commonDialog.show();
		}
	}

	/**
	 * 销毁弹出框
	 */
	public void commonDialogDismiss() {
		// The isShowing check means repeated calls do nothing after the first.
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.dismiss();
		}
	}
}
