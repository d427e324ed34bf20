/*
 * Builds a themed dialog that shows two text messages and a cancel image button from the
 * dialog_normal_layout layout. Callers set the texts, the top-message flag and an optional cancel
 * listener on Builder, then call create, which inflates the layout, binds those values to its
 * views and wires the button.
 */
package com.galsarel.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galsarel.app.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String top_message;
		private String bottom_message;
		private ImageButton btn_cancel;
		/**
		 * Defaults to false, and create only makes the top message visible when it is true;
		 * otherwise the top text view keeps the visibility set in the layout.
		 */
		private boolean isShowTopMsg = false;
		private DialogInterface.OnClickListener listener;
		private TextView tv_top_message;
		private TextView tv_bottom_message;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTopMessage(String message) {
			this.top_message = message;
			return this;
		}

		public Builder setBottmoMessage(String message) {
			this.bottom_message = message;
			return this;
		}

		public Builder setCancelLisener(DialogInterface.OnClickListener l) {
			this.listener = l;
			return this;
		}

		public Builder setIsShowTopMsg(boolean isShow) {
			this.isShowTopMsg = isShow;
			return this;
		}

		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Declared final so the anonymous click handler below can hand this same dialog back
			// to the listener.
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// These view fields are overwritten on every create call, so they always point into
			// the most recently built dialog.
			btn_cancel = (ImageButton) layout.findViewById(R.id.btn_cancel);
			tv_top_message = (TextView) layout.findViewById(R.id.tv_top_message);
			tv_bottom_message = (TextView) layout
					.findViewById(R.id.tv_bottom_message);
			if (isShowTopMsg) {
				tv_top_message.setVisibility(View.VISIBLE);
			}
			// The top text is set even when the flag is false, so the view already holds its text
			// if it is made visible later.
			tv_top_message.setText(top_message);
			tv_bottom_message.setText(bottom_message);

			// With no listener, no click handler is attached and tapping the cancel button does
			// nothing from this code.
			if (listener != null) {
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// -2 is the value of DialogInterface.BUTTON_NEGATIVE, so the listener sees
						// the tap as a negative-button click on this dialog.
						listener.onClick(dialog, -2);
					}
				});
			}
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
