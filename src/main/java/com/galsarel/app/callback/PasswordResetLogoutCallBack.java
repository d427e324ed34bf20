/*
 * Handles the reply to a password reset that logs the user out. On success it clears the login
 * state in the owner's prefs and sends the trimmed server message with 205. A rejection sends it
 * with 105, and a JSON error or transport failure sends a fixed text with 105.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordResetLogoutCallBack extends AjaxCallBack {

	final ServerApi owner;
	private final Handler handler;
	
	PasswordResetLogoutCallBack(ServerApi parent, Handler handler){
		this.owner = parent;
		this.handler = handler;
	}
	
	public void parseResponse(String result) {
		super.onSuccess(result);

		try {
			owner.lastResponse = new JSONObject(result);

			if (owner.lastResponse != null
					&& owner.lastResponse.getBoolean("result")) {

				// data.message is read before any prefs write, so a reply without it clears
				// nothing and reports 105; only the login flag, username, uid and authcode are
				// cleared, while other stored keys remain.
				String err = owner.lastResponse.getJSONObject("data").getString("message").toString().trim();
				owner.prefs.putString("login", "0");
				owner.prefs.putString("username", "");
				owner.prefs.putString("uid", "");
				owner.prefs.putString("authcode", "");
				owner.notifyHandler(handler,err, 205);
			}else{
				String err = owner.lastResponse.getJSONObject("data").getString("message").toString().trim();
				owner.sendMessage(handler, err, 105);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			owner.sendMessage(handler, "数据请求异常", 105);
		}
	}
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 105);
	}

	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}
	
	

}
