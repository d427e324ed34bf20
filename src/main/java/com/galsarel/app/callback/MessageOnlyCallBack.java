/*
 * Reduces every reply to its data.message string, untrimmed in both cases. A false result sends it
 * through sendMessage with code 236, and a true result passes it to notifyHandler with code 136.
 * JSON errors and transport failures send a fixed notice with 236, so a caller tells outcomes
 * apart by code rather than by text.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回提示信息
 */
class MessageOnlyCallBack extends AjaxCallBack {


	private final Handler handler;
	final ServerApi owner;

	MessageOnlyCallBack(ServerApi owner, Handler handler) {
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
						.getString("message");
				owner.sendMessage(handler, message,
						236);

			} else {
				String message = owner.lastResponse.getJSONObject("data")
						.getString("message");
				owner.notifyHandler(handler, message,
						136);
			}
		} catch (JSONException e) {
			owner.sendMessage(handler, "请求服务器失败",
					236);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		owner.sendMessage(handler, "请求服务器失败",
				236);
		super.onFailure(t, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}
}
