/*
 * Reports only the message text of a reply. A true result replaces owner.lastResponse with the
 * data object and passes its message, untrimmed, with code 203. A false result sends the trimmed
 * data.message with 103. Malformed JSON and request failures send a fixed notice with 103, and in
 * onFailure the handler is told before the base class runs.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态码
 * 
 * 
 */
class MessageResultCallBack extends AjaxCallBack {

	private final Handler handler;
	final ServerApi owner;

	MessageResultCallBack(ServerApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	public void parseResponse(String t) {
		super.onSuccess(t);
		try {
			owner.lastResponse = new JSONObject(t);
			if (owner.lastResponse == null
					|| !owner.lastResponse.getBoolean("result")) {
				String message = owner.lastResponse.getJSONObject("data")
						.getString("message").toString().trim();
				owner.sendMessage(handler, message,
						103);
			} else {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				String message = owner.lastResponse.getString("message");
				owner.notifyHandler(handler, message,
						203);
			}
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常",
					103);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		owner.sendMessage(handler, "请求服务器失败",
				103);
		super.onFailure(t, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}

}
