/*
 * Closes the refund screen's popup on any touch of the view it is set on. It returns true, so the
 * touch goes no further.
 */
package com.galsarel.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时关闭popup
 */
class PopupDismissTouchListener implements View.OnTouchListener {
	private final RefundActivity activity;
	PopupDismissTouchListener(RefundActivity activity) {
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.popupWindow.dismiss();
		return true;
	}

}
