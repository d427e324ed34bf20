/*
 * Handles the password-login reply. When result is true, it reads six fields from the data object,
 * writes them and a set of login flags into the owner's prefs, and sends code 200. Any rejection,
 * JSON error or transport failure sends a text with code 100 instead. The owner's shared
 * lastResponse ends up holding the data object after a success.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordLoginCallBack extends AjaxCallBack {
	final ServerApi owner;
	private final Handler handler;
	
	PasswordLoginCallBack(ServerApi parent, Handler handler){
		this.owner = parent;
		this.handler = handler;
	}
	 
	public void parseResponse(String result) {
		super.onSuccess(result);
		try {
			owner.lastResponse = new JSONObject(result);
			if (owner.lastResponse != null
					&& owner.lastResponse.getBoolean("result")) {
				// lastResponse is replaced by the data object, so later readers of the owner see
				// only data, not the wrapper.
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				
				String username = owner.lastResponse.getString("username");
				String uid = owner.lastResponse.getString("uid");
				String authcode = owner.lastResponse.getString("authcode");
				String registype = owner.lastResponse.getString("type");
				String bindphone = owner.lastResponse.getString("bindphone");
				// Each getString throws JSONException when its key is missing; all six reads come
				// before any prefs write, so a missing key writes nothing and reports code 100.
				String paypasswd = owner.lastResponse.getString("paypasswd");
				
				owner.prefs.putString("login", "1");
				owner.prefs.putString("username", username);
				// The stored password is emptied rather than kept.
				owner.prefs.putString("password", "");
				owner.prefs.putString("uid", uid);
				owner.prefs.putString("authcode", authcode);
				owner.prefs.putString("registype", registype);
				owner.prefs.putString("bindphone", bindphone);
				owner.prefs.putString("paypasswd", paypasswd);


				owner.prefs.putString("isAutoLogin", "1");//标志使用过自动登录
				owner.notifyHandler(handler, "succes", 200);
				// Returning here keeps the rejection path below from also running after a success.
				return;
			}
			// Reached only when result is false; data.message is trimmed before it is sent.
			String err = owner.lastResponse.getJSONObject("data").getString("message").toString().trim();
			owner.sendMessage(handler, err, 100);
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
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}

}
