/*
 * Handles the reply to a phone-binding request: on success it saves the returned bindphone and
 * paypasswd values into manager.prefs and reports the server message, otherwise it reports an
 * error text. The type string picks the codes: "1" gives 225 for success and 125 for errors, and
 * any other value gives 221 and 121. Unlike its sibling callbacks it parses into a local object
 * and leaves manager.lastResponse untouched.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号回调类
 */
class BindPhoneCallBack extends AjaxCallBack {

	private final String type;
	private final Handler handler;
	final ServerApi manager;
	
	/**
	 * type must not be null, since every branch calls type.equals on it.
	 */
	BindPhoneCallBack(ServerApi mgr, final String type, Handler handler) {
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
			JSONObject jsonObj = new JSONObject(t);
			if (jsonObj != null && jsonObj.getBoolean("result")) {
				JSONObject dataobj = jsonObj.getJSONObject("data");
				// Both values are read before either is saved, so a reply lacking one of them
				// writes nothing to prefs; a reply lacking only message still saves both and then
				// reports the error code.
				String bindphone = dataobj.getString("bindphone");
				String paypasswd = dataobj.getString("paypasswd");
				manager.prefs.putString("bindphone", bindphone);
				manager.prefs.putString("paypasswd", paypasswd);

				String msg = dataobj.getString("message");
				if (type.equals("1")) {
					manager.notifyHandler(handler, msg, 225);
				} else {
					manager.notifyHandler(handler, msg, 221);
				}

			} else {
				JSONObject dataobj = jsonObj.getJSONObject("data");
				String msg = dataobj.getString("message").toString().trim();
				if (type.equals("1")) {
					manager.sendMessage(handler, msg, 125);
				} else {
					manager.sendMessage(handler, msg, 121);
				}
			}
		} catch (JSONException e) {
			if (type.equals("1")) {	
				manager.sendMessage(handler, "\u6570\u636e\u8bf7\u6c42\u5f02\u5e38", 125);
			}
			else {
				manager.sendMessage(handler, "\u6570\u636e\u8bf7\u6c42\u5f02\u5e38", 121);
			}
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);;
		if (type.equals("1")) {
			manager.sendMessage(handler, "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25", 125);
		}
		else {
			manager.sendMessage(handler, "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25", 121);
		}
	}

}
