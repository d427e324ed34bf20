/*
 * Parses the cancel-order reply. When result is true, data.message goes to notifyHandler with code
 * 217. Otherwise the trimmed data.message is sent with 117; a JSON error or a transport failure
 * sends a fixed text with 117 instead. The parsed reply is left in the owner's shared
 * lastResponse.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrdersCallBack extends AjaxCallBack {
	final ServerApi owner;
	private final Handler handler;
	
	CancelOrdersCallBack(ServerApi parent, Handler handler){
		this.owner = parent;
		this.handler = handler;
	}
 
	public void parseResponse(String result) {
		super.onSuccess(result);
		try {
			owner.lastResponse = new JSONObject(result);
			if (owner.lastResponse != null
					&& owner.lastResponse.getBoolean("result")) {
				    // Despite its name this holds data.message, untrimmed.
				    String statusCode = owner.lastResponse.getJSONObject("data").getString("message");
					owner.notifyHandler(handler, statusCode,217);
			} else {
				String err = owner.lastResponse.getJSONObject("data").getString("message").toString().trim();
				owner.sendMessage(handler, err, 117);
			}
			
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常", 117);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 117);
	}
	
	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}

}
