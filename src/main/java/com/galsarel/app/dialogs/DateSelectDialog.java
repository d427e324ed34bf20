package com.galsarel.app.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A date picker dialog; the picked date goes to the listener (month counted from 0, as in
 * Calendar).
 */
public class DateSelectDialog extends DatePickerDialog {

	public interface OnDateSelectedListener {
		void onDateSelected(DatePicker datePicker, int year, int month, int dayOfMonth);
	}

	/**
	 * @param theme the dialog theme, 0 for the default one
	 * @param cancelable whether back and a touch outside close the dialog without a date
	 */
	public DateSelectDialog(Context context, int theme, final OnDateSelectedListener listener, int year,
			int month, int dayOfMonth, boolean cancelable) {
		super(context, theme, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				if (listener != null) {
					listener.onDateSelected(view, y, m, d);
				}
			}
		}, year, month, dayOfMonth);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
	}
}
