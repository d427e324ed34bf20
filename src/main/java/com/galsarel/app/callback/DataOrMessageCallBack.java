/*
 * Turns a reply shaped as {result, data} into a handler notification. When result is true, the
 * data object replaces owner.lastResponse and is passed on with code 233. Otherwise the data value
 * itself, trimmed, is sent as the message with code 133. Unparseable JSON and transport failures
 * also report 133, so the handler sees a single failure code for every error path.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据解析
 */
class DataOrMessageCallBack extends AjaxCallBack {


	private final Handler handler;
	final ServerApi owner;

	DataOrMessageCallBack(ServerApi owner, Handler handler) {
		this.owner=owner;
		this.handler = handler;
	}

	public void parseResponse(String t) {
		super.onSuccess(t);
		try {
			owner.lastResponse = new JSONObject(t);
			if (owner.lastResponse == null
					|| !owner.lastResponse.getBoolean("result")) {
				if (owner.lastResponse.getBoolean("result") == false) {
					String message = owner.lastResponse.getString("data")
							.toString().trim();
					owner.sendMessage(handler, message,
							133);
				}
			} else {
				
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				owner.notifyHandler(handler, owner.lastResponse,
						233);
			}
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常",
					133);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败",
				133);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}
}
