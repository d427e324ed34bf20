/*
 * Handles the reply to a payment-password request and reports it to the caller's Handler through
 * ServerApi. The type string picks the codes: "1" uses 214 for success and 114 for errors, "2"
 * uses 224 and 124, and any other value sends no message at all. On success the stored paypasswd
 * pref is set to an empty string.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码回调类
 */
class PayPasswordCallBack extends AjaxCallBack {
	
	private final String type;
	private final Handler handler;
	final ServerApi manager;
	
	PayPasswordCallBack(ServerApi mgr, final String type, Handler handler) {
		this.manager = mgr;
		this.type = type;
		this.handler = handler;
	}
	@Override
	public void onSuccess(Object t) {
		handleResponse((String)t);
	}
	
	public void handleResponse(final String t) {
		super.onSuccess(t);

		try {
			manager.lastResponse = new JSONObject(t);
			if (manager.lastResponse != null && manager.lastResponse.getBoolean("result")) {
				// From here manager.lastResponse holds only the inner data object, not the whole
				// reply that the failure path leaves there.
				manager.lastResponse = manager.lastResponse.getJSONObject("data");
				String msg = manager.lastResponse.getString("message");
				// The value is discarded, but the lookup still throws JSONException when paypasswd
				// is absent, so such a reply ends in the error code and leaves prefs unchanged.
				manager.lastResponse.getString("paypasswd");
				manager.prefs.putString("paypasswd", "");
				if (type.equals("1")) {	
					manager.notifyHandler(handler, msg, 214);
				} else if(type.equals("2")) {
					manager.notifyHandler(handler, msg, 224);
				}
			} else {
				JSONObject dataobj =  manager.lastResponse.getJSONObject("data");
				String msg = dataobj.getString("message").toString().trim();
				if (type.equals("1")) {	
					manager.sendMessage(handler, msg, 114);
				} else if(type.equals("2")) {
					manager.sendMessage(handler, msg, 124);
				}
			}
		} catch (JSONException e) {
			if (type.equals("1")) {	
				manager.sendMessage(handler, "\u6570\u636e\u8bf7\u6c42\u5f02\u5e38", 114);
			} else if(type.equals("2")){
				manager.sendMessage(handler, "\u6570\u636e\u8bf7\u6c42\u5f02\u5e38", 124);
			}
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);;
		if (type.equals("1")) {	
			manager.sendMessage(handler, "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25", 114);
		} else if(type.equals("2")){
			manager.sendMessage(handler, "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25", 124);
		}
	}
}
