/*
 * Refreshes the stored user from a profile reply. A true result replaces owner.lastResponse with
 * the data object, writes login, username, uid, authcode and email into owner.prefs, and passes
 * that data object to the handler with code 202. A false result sends the trimmed data.message
 * with 102, and parse or transport errors send a fixed notice with 102.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息 成功
 * 
 * 
 */
class UserInfoCallBack extends AjaxCallBack {

	private final Handler handler;
	final ServerApi owner;

	UserInfoCallBack(ServerApi owner, Handler handler) {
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
						102);
			} else {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				// cellphone and profile are required too: if either is missing, getString or
				// getJSONObject throws and no prefs are written.
				String username = owner.lastResponse.getString("username");
				String uid = owner.lastResponse.getString("uid");
				String authcode = owner.lastResponse.getString("authcode");
				String phone = owner.lastResponse.getString("cellphone");
				String email = owner.lastResponse.getString("email");
				JSONObject user = owner.lastResponse.getJSONObject("profile");
				owner.prefs.putString("login", "1");
				owner.prefs.putString("username", username);
				owner.prefs.putString("uid", uid);
				owner.prefs.putString("authcode", authcode);
				owner.prefs.putString("email", email);
				owner.notifyHandler(handler, owner.lastResponse,
						202);
			}
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常",
					102);
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		owner.sendMessage(handler, "请求服务器失败",
				102);
		super.onFailure(t, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}
}
