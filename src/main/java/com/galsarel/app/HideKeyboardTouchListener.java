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
	 * Needs a focused view for the window token.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager inputmanger =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The hide call's boolean result decides whether the touch counts as consumed.
		return inputmanger.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
}
