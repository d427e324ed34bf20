/*
 * Handles the reply to an add-address request. On success it copies data.addressid into the
 * caller's own params map under "id" and hands that same map to the handler with code 207. Server
 * errors, parse errors and network failures go out as code 107 messages.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AddressAddCallBack extends AjaxCallBack {

	final ServerApi owner;
	private final Map params;
	private final Handler handler;

	AddressAddCallBack(ServerApi parent, Map params, Handler handler) {
		this.owner = parent;
		this.params = params;
		this.handler = handler;
	}

	public void parseResponse(String result) {
		super.onSuccess(result);
		try {
			owner.lastResponse = new JSONObject(result);
			if (owner.lastResponse != null && owner.lastResponse.getBoolean("result")) {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				String addressId = owner.lastResponse.getString("addressid");
				// The value is discarded, but a reply without a msg key throws here and is
				// reported through the catch as a parse error, not as a success.
				owner.lastResponse.getString("msg");
				params.put("id", addressId);
				owner.notifyHandler(handler,params, 207);
				return;
			}
			String err = owner.lastResponse.getJSONObject("data")
					.getString("message").toString().trim();
			owner.sendMessage(handler, err, 107);
		} catch (JSONException e) {
			e.printStackTrace();
			owner.sendMessage(handler, "数据请求异常", 107);
		}

	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 107);
	}

	@Override
	public void onSuccess(Object obj) {
		parseResponse((String) obj);

	}

}
