/*
 * Hides the soft keyboard when a view this listener is attached to is touched, using the
 * registration activity's input method service.
 */
package com.galsarel.app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener{
	private final RegisteredActivity activity;
	HideKeyboardTouchListener(RegisteredActivity activity) {
		this.activity=activity;
	}
	/**
	 * Uses the focused view's window token, or the touched view's when nothing has focus.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager inputmanger =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// The return value is hideSoftInputFromWindow's result, so the touch is consumed only when
		// the input method reports the keyboard was hidden.
		return inputmanger.hideSoftInputFromWindow((focus != null ? focus : v).getWindowToken(), 0);
	}
}
