/*
 * Passes a message-219 JSONObject to the evaluation list screen's parseGoods, but only when its
 * result flag is true.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluationListHandler	extends Handler {
	final EvaluationListActivity activity;

	
	
	EvaluationListHandler(EvaluationListActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 219:
				JSONObject jsonData = null;
				try {
					jsonData = (JSONObject) msg.obj;
					// A null object or a false result is dropped; a missing result key is only
					// logged.
					if (jsonData != null && jsonData.getBoolean("result")) {
						activity.parseGoods(jsonData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 119:
				String url = (String) msg.obj;
				break;
		}
	}
	
}
