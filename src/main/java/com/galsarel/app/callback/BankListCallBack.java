/*
 * Parses a bank-list reply from the server and reports it to the caller's Handler through the
 * shared ServerApi manager. The parsed reply is also kept in manager.lastResponse, which other
 * callbacks in this package overwrite with their own replies.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bank-list callback. It answers on one pair of codes: 222 with the whole parsed reply on
 * success, 122 with a text on any error.
 */
class BankListCallBack extends AjaxCallBack {


	private final Handler handler;
	final ServerApi manager;
	
	BankListCallBack(ServerApi mgr, Handler handler) {
		this.manager = mgr;
		this.handler = handler;
	}
	
	@Override
	public void onSuccess(Object t) {
		// The cast expects the body as a String; any other type throws ClassCastException here,
		// outside the JSON error handling.
		handleResponse((String)t);
	}
	
	public void handleResponse(final String t) {
		super.onSuccess(t);

		try {
			manager.lastResponse = new JSONObject(t);
			if (manager.lastResponse != null && manager.lastResponse.getBoolean("result")) {
				manager.notifyHandler(handler, manager.lastResponse, 222);
			} else {
				// A reply that lacks data or message throws JSONException here and ends in the
				// fixed text below.
				JSONObject dataobj =  manager.lastResponse.getJSONObject("data");
				String msg = dataobj.getString("message").toString().trim();
				manager.sendMessage(handler, msg, 122);
			}
		} catch (JSONException e) {
			manager.sendMessage(handler, "\u6570\u636e\u8bf7\u6c42\u5f02\u5e38", 122);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);;
		manager.sendMessage(handler, "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25", 122);
	}
}
