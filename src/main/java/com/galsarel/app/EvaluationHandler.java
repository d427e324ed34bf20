/*
 * Code 234 toasts success and closes the page, while code 134 only logs obj. Both call toString on
 * obj, so obj must be non-null.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

class EvaluationHandler extends Handler {
	final EvaluationActivity activity;
	EvaluationHandler(EvaluationActivity evaluationActivity) {
		activity = evaluationActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 234: // 评论成功
			message.obj.toString();
			T.showShort(activity, "评论成功~");
			activity.finish();
			
			break;
		case 134: // 评论失败
			L.v("erroe" + message.obj.toString());
			break;
		}
	}
}
