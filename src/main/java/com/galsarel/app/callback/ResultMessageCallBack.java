/*
 * Forwards the data.message of a reply. It sends the message with code 134 when result is false,
 * and on success appends "@1" and passes it with code 234. A null body skips parsing. Any
 * exception, not only JSON ones, sends its own toString() with 134. The base onSuccess runs after
 * parsing rather than before.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 成功带消息的 状态码
 * 
 */
class ResultMessageCallBack extends AjaxCallBack {

	private final Handler handler;
	final ServerApi owner;

	ResultMessageCallBack(ServerApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	public void parseResponse(String t) {
		if (t != null) {
			try {
				owner.lastResponse = new JSONObject(t);
				if (owner.lastResponse == null
						|| !owner.lastResponse.getBoolean("result")) {
					String message = owner.lastResponse.getJSONObject("data")
							.getString("message");
					owner.sendMessage(handler, message,
							134);
				} else {
					String message = owner.lastResponse.getJSONObject("data")
							.getString("message");
					// Example: message "ok" becomes "ok@1".
					message = message + "@" + 1;
					owner.notifyHandler(handler, message,
							234);
				}
			} catch (Exception e) {
				owner.sendMessage(handler, e.toString(), 134);
			}
		}
		super.onSuccess(t);

	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 134);
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}
}
