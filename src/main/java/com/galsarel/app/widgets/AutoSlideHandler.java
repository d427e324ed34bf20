/*
 * On message 1, advances SlideView's pager by one page and sends message 1 again after 5000 ms, so
 * a single message keeps the slides moving.
 */
package com.galsarel.app.widgets;

import android.os.Handler;
import android.os.Message;

class AutoSlideHandler extends Handler {
	final SlideView slideView;
	
	AutoSlideHandler(SlideView slideView) {
		super();
		this.slideView = slideView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 显示下一个
			int currentItem = slideView.pager.getCurrentItem();
			slideView.pager.setCurrentItem(currentItem + 1);
			slideView.autoSlideHandler.sendEmptyMessageDelayed(1, 5000);
			break;
		}
		// Still calls super, so posted callbacks and handleMessage run as usual.
		super.dispatchMessage(msg);
	}
}
