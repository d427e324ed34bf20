/*
 * Handles the SMS-verification reply. When result is true, the owner's lastResponse becomes the
 * data object, uid and authcode are stored in prefs, and data.message goes out with 229. A
 * rejection sends the trimmed message with 129, and a JSON error or transport failure sends a
 * fixed text with 129.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VerifySmsCallBack extends AjaxCallBack {

	private final Handler handler;
	final ServerApi owner;

	VerifySmsCallBack(ServerApi owner, Handler handler) {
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
				owner.sendMessage(handler, message, 129);
			} else {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				// All three keys are read before any prefs write, so a missing one writes nothing
				// and reports 129 through the JSON error path.
				String uid = owner.lastResponse.getString("uid");
				String authcode = owner.lastResponse.getString("authcode");
				String message = owner.lastResponse.getString("message");
				// Only uid and authcode are written here; the login flag and username are left
				// unchanged.
				owner.prefs.putString("uid", uid);
				owner.prefs.putString("authcode", authcode);
				owner.notifyHandler(handler, message, 229);
			}
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常", 129);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 129);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}
}
