/*
 * Keeps the Myhongbaoactivity it is built with and does nothing with any message it receives.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

class MyhongbaoHandler extends Handler {
	final Myhongbaoactivity hongbaoActivity;

	MyhongbaoHandler(Myhongbaoactivity hongbaoActivity){
		this.hongbaoActivity = hongbaoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
