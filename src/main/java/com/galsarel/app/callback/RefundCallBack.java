/*
 * Reports the outcome of a refund request to the caller's Handler via the shared ServerApi,
 * keeping the whole parsed reply in manager.lastResponse. Both paths read the text from
 * data.message, but only the failure path trims surrounding whitespace.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refund callback: 216 with the server message on success, 116 otherwise. Nothing is
 * stored in prefs.
 */
class RefundCallBack extends AjaxCallBack {

	private final Handler handler;
	final ServerApi manager;

	RefundCallBack(ServerApi mgr, Handler handler) {
		this.manager = mgr;
		this.handler = handler;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String)t);
	}
	
	public void handleResponse(final String t) {
		super.onSuccess(t);

		try {
			manager.lastResponse = new JSONObject(t);
			if (manager.lastResponse != null && manager.lastResponse.getBoolean("result")) {
				JSONObject dataobj = manager.lastResponse.getJSONObject("data");
				String msg = dataobj.getString("message");
				manager.notifyHandler(handler, msg, 216);
			} else {
				JSONObject dataobj =  manager.lastResponse.getJSONObject("data");
				String msg = dataobj.getString("message").toString().trim();
				manager.sendMessage(handler, msg, 116);
			}
		} catch (JSONException e) {
			// Reached when the body is not valid JSON or lacks result, data or message; a fixed
			// text is then sent with 116 in place of the server's message.
			manager.sendMessage(handler, "\u6570\u636e\u8bf7\u6c42\u5f02\u5e38", 116);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);;
		manager.sendMessage(handler, "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25", 116);

	}
}
