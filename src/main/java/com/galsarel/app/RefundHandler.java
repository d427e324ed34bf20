/*
 * Shows refund request replies posted to RefundActivity's handler. Both codes log and toast the
 * message string, but only 216 then closes the refund screen.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

class RefundHandler extends Handler {
	private final RefundActivity activity;
	RefundHandler(RefundActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 116:
			String result3String = (String) msg.obj;
			L.i("STR==" + result3String);
			T.showShort(activity, result3String);
			break;
		case 216:
			String resultString = (String) msg.obj;
			L.i("STR==" + resultString);
			T.showShort(activity, resultString);
			activity.finish();
			break;
		}
	}
}
