package com.galsarel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galsarel.apptool.utlis.T;

public class GalsarelActivity$MessageReceiver extends BroadcastReceiver {
	GalsarelActivity activity;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this action is handled, and only the message text is toasted. The activity field
		// must be set before a broadcast arrives, since it is the toast's context.
		if ("com.galsarel.app.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String messge = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + messge + "\n");
			if (!TextUtils.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
			T.showShort(activity, messge);
		}
	}
}
