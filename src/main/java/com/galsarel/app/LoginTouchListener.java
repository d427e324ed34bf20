/*
 * Hides the soft keyboard whenever the login screen is touched, using the window token of the view
 * that currently has focus.
 */
package com.galsarel.app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginTouchListener implements View.OnTouchListener {
	final LoginActivity loginActivity;

	LoginTouchListener(LoginActivity loginActivity){
		this.loginActivity = loginActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager)loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 没有获得焦点的控件时无需隐藏键盘
		if(loginActivity.getCurrentFocus() == null){
			return false;
		}
	    // Returns true only if the keyboard was actually hidden, which consumes the touch;
	    // otherwise the touch passes on as usual.
	    return imm.hideSoftInputFromWindow( loginActivity.getCurrentFocus().getWindowToken(), 0);
	}
}
