/*
 * Parses the user-bank reply and hands the whole JSON object to the caller's Handler on success,
 * or the trimmed data.message text on failure, through the shared ServerApi manager.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-bank callback. It uses 225/125, the same codes BindPhoneCallBack uses for type "1", so
 * a shared handler cannot tell them apart by what alone.
 */
class UserBankCallBack extends AjaxCallBack {

	private final Handler handler;
	final ServerApi manager;

	UserBankCallBack(ServerApi mgr, Handler handler) {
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
			// If the body is not valid JSON, the constructor throws before this assignment, so
			// manager.lastResponse keeps the reply stored before.
			manager.lastResponse = new JSONObject(t);
			if (manager.lastResponse != null && manager.lastResponse.getBoolean("result")) {
				manager.notifyHandler(handler, manager.lastResponse, 225);
			} else {
				JSONObject dataobj =  manager.lastResponse.getJSONObject("data");
				String msg = dataobj.getString("message").toString().trim();
				manager.sendMessage(handler, msg, 125);
			}
		} catch (JSONException e) {
			manager.sendMessage(handler, "\u6570\u636e\u8bf7\u6c42\u5f02\u5e38", 125);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);;
		// Transport failures get a fixed text rather than strMsg, so the handler sees the same
		// code for network and server errors.
		manager.sendMessage(handler, "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25", 125);
	}
}
