/*
 * Sends data.code with message code 138 only when result is true and the top-level code string
 * equals "200". Any other reply sends a fixed error text with code 238, as do parse errors and
 * network failures. Unlike most callbacks here, it parses into a local object and leaves
 * owner.lastResponse untouched.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CodeCallBack extends AjaxCallBack {

	final ServerApi owner;
	private final Handler handler;

	CodeCallBack(ServerApi parent, Handler handler) {
		this.owner = parent;
		this.handler = handler;
	}
	 
	public void parseResponse(String result) {
		super.onSuccess(result);
		try {
			JSONObject obj = new JSONObject(result);
			if (obj != null && obj.getBoolean("result") && obj.getString("code").equals("200")) {
				String  statusCode = obj.getJSONObject("data").getString("code");
				owner.notifyHandler(handler, statusCode ,138);
			} else {
				owner.sendMessage(handler, "服务器请求错误", 238);
			}

		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常", 238);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 238);
	}

	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}

}
