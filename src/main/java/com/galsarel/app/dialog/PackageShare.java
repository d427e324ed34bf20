/*
 * A share dialog with a cancel icon and a confirm button, inflated from sharepackagelayout in
 * onCreate. A tap on either one calls the matching OnPackageShare method and then dismisses the
 * dialog. For that reason, setonPackageShare must be called before the user can tap a button.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;

public class PackageShare extends Dialog {
	private ImageView cannel_btn;
	private TextView ok_btn;
	private TextView title_msg;
	private LayoutInflater layoutInflater=null;
	private View view;
	private Context context;
	private OnPackageShare onPackageShare;

	public PackageShare(Context context) {
		super(context, R.style.blend_theme_dialog);
		this.context=context;
	}
	public PackageShare(Context context, int theme) {
		super(context,theme);
		this.context=context;
	}
	/**
	 * This constructor keeps context, and onCreate passes that context to
	 * LayoutInflater.from.
	 */
	public PackageShare(Context context, boolean cancelable,
						DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context=context;
	}

	/**
	 * Required before any tap, because the click handler calls this listener without checking it.
	 */
	public void setonPackageShare(OnPackageShare onPackageShare){
		this.onPackageShare=onPackageShare;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An outside tap closes the dialog without calling either OnPackageShare method.
		setCanceledOnTouchOutside(true);
		layoutInflater=LayoutInflater.from(context);
		view=layoutInflater.inflate(R.layout.sharepackagelayout, null);
		cannel_btn=(ImageView) view.findViewById(R.id.order_share_dialog_cancel);
		ok_btn=(TextView) view.findViewById(R.id.order_share_comfirm);
		// One listener class serves both views and tells them apart by view id.
		cannel_btn.setOnClickListener(new OnMyclick());
		ok_btn.setOnClickListener(new OnMyclick());
		setContentView(view);
	}
	private class OnMyclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.order_share_dialog_cancel:
					// The callback runs before dismiss, so it sees the dialog still showing.
					PackageShare.this.onPackageShare.showPackageBtn();
					PackageShare.this.dismiss();
					break;
				case R.id.order_share_comfirm:
					PackageShare.this.onPackageShare.showFirstDiloag();
					PackageShare.this.dismiss();
					break;
			}
		}
	}

	/**
	 * The host implements this: showPackageBtn follows the cancel icon, and showFirstDiloag
	 * follows the confirm button.
	 */
	public interface OnPackageShare{
		public void showPackageBtn();
		public void showFirstDiloag();
	}
}
