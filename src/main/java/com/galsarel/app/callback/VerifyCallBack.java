/*
 * Extracts a verification result. On a true result it reads message and verify from the data
 * object into a two-entry HashMap and passes that map with code 204. A false result sends the
 * untrimmed data.message with 104. Malformed JSON, missing keys and transport failures report 104.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码或随机码
 * 
 * 
 */
class VerifyCallBack extends AjaxCallBack {

	private final Handler handler;
	final ServerApi owner;

	VerifyCallBack(ServerApi owner, Handler handler) {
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
						104);
			} else {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				String username = owner.lastResponse.getString("message");
				String verify = owner.lastResponse.getString("verify");
				// The map keys match the JSON keys, so a handler looks up "message" and "verify".
				Map<String, String> map = new HashMap<String, String>();
				map.put("message", username);
				map.put("verify", verify);
				owner.notifyHandler(handler, map, 204);
			}
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常", 104);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		owner.sendMessage(handler, "请求服务器失败", 104);
		super.onFailure(t, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}

}
