/*
 * Extracts data.message from a successful reply and sends it untrimmed with code 228. A false
 * result sends the trimmed data.message with code 128, and parse errors or network failures send
 * fixed texts with code 128. On success owner.lastResponse is replaced by the data object.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCallBack extends AjaxCallBack {
	final ServerApi owner;
	private final Handler handler;
	
	MessageCallBack(ServerApi parent, Handler handler){
		this.owner = parent;
		this.handler = handler;
	}
   public void parseResponse(String result){
	   super.onSuccess(result);
		try {
			owner.lastResponse = new JSONObject(result);
			if (owner.lastResponse != null
					&& owner.lastResponse.getBoolean("result")) {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				String message = owner.lastResponse.getString("message");
				owner.notifyHandler(handler, message, 228);
				return;
			}
			String err = owner.lastResponse.getJSONObject("data")
					.getString("message").trim();
			owner.sendMessage(handler, err, 128);
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常", 128);
			e.printStackTrace();
		}
   }
	@Override
	public void onFailure(Throwable t, String strMsg) {
		// Here the handler message is queued before the superclass failure handling runs, the
		// reverse of the order the other callbacks use.
		owner.sendMessage(handler, "请求服务器失败", 128);
		super.onFailure(t, strMsg);
	}
	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}
}
