/*
 * Handles an account login reply. On success it copies username, uid, authcode, type, bindphone
 * and paypasswd from the data object into owner.prefs, sets login and isAutoLogin to "1", clears
 * the stored password, and notifies the handler with code 200. On a false result the trimmed
 * data.message goes out with code 100, and parse or transport errors send a fixed notice with code
 * 100.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通登录
 * 
 */
class LoginCallBack extends AjaxCallBack {
	private final Handler handler;
	final ServerApi owner;

	LoginCallBack(ServerApi owner, Handler handler) {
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
				owner.sendMessage(handler, message, 100);
			} else {
				// 成功
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				// All six values are read before any put, so a reply missing one of them throws
				// and leaves prefs as they were.
				String username = owner.lastResponse.getString("username");
				String uid = owner.lastResponse.getString("uid");
				String authcode = owner.lastResponse.getString("authcode");
				String type = owner.lastResponse.getString("type");
				String bindphone = owner.lastResponse.getString("bindphone");
				String paypasswd = owner.lastResponse.getString("paypasswd");
				owner.prefs.putString("login", "1");
				owner.prefs.putString("username", username);
				owner.prefs.putString("password", "");
				owner.prefs.putString("uid", uid);
				owner.prefs.putString("authcode", authcode);
				// The server's type field is stored under the key registype.
				owner.prefs.putString("registype", type);
				owner.prefs.putString("bindphone", bindphone);
				owner.prefs.putString("paypasswd", paypasswd);
				owner.prefs.putString("isAutoLogin", "1");
				owner.notifyHandler(handler, "succes", 200);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.sendMessage(handler, "数据请求异常", 100);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 100);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}

}
