/*
 * Passes the whole parsed reply to the handler with code 232 without checking result, so callers
 * must inspect result and data themselves. A body that is not a JSON object, or a transport
 * failure, sends a fixed notice with code 132.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回原始 jsonobject
 * 
 */
class SimpleJsonCallBack extends AjaxCallBack {

	private final Handler handler;
	final ServerApi owner;

	SimpleJsonCallBack(ServerApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	public void parseResponse(String t) {
		super.onSuccess(t);
		try {
			owner.lastResponse = new JSONObject(t);
			owner.notifyHandler(handler, owner.lastResponse,
					232);
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常",
					132);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败",
				132);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}
}
