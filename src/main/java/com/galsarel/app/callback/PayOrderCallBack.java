/*
 * Parses the pay-order reply into a local object, so unlike the other callbacks here it leaves the
 * owner's lastResponse unchanged. When result is true, the whole data object goes out with code
 * 228. A rejection, a JSON error or a transport failure each send a text with 128.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallBack extends AjaxCallBack {
	final ServerApi owner;
	private final Handler handler;
	PayOrderCallBack(ServerApi parent, Handler handler){
		this.owner = parent;
		this.handler = handler;
	}

	public void parseResponse(String result) {
		super.onSuccess(result);
		try {
			
			JSONObject obj = new JSONObject(result);
			
			if (obj != null && obj.getBoolean("result")) {
				JSONObject datas = obj.getJSONObject("data");
				   // The data object is passed whole, so the receiver must read the payment fields
				   // itself.
				   owner.notifyHandler(handler, datas, 228);
			}else{			
				String err = obj.getJSONObject("data").getString("message").toString().trim();
				owner.sendMessage(handler, err, 128);
			}
			
		} catch (JSONException e) {
			owner.sendMessage(handler, "数据请求异常", 128);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 128);
	}
	
	
	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);

	}

}
