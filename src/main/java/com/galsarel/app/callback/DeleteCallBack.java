/*
 * Reports the outcome of removing one item. A true result sends back the itemId given at
 * construction with code 209, so the receiver knows which item went. Any false result, parse error
 * or network failure sends a fixed text with code 109, ignoring whatever message the server
 * returned.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallBack extends AjaxCallBack {

	final ServerApi owner;
	private final Handler handler;
	private final String itemId;

	DeleteCallBack(ServerApi parent, Handler handler, String itemId) {
		this.owner = parent;
		this.handler = handler;
		this.itemId = itemId;
	}

	public void parseResponse(String result) {
		super.onSuccess(result);

		try {
			owner.lastResponse = new JSONObject(result);

			if (owner.lastResponse != null
					&& owner.lastResponse.getBoolean("result")) {
				owner.notifyHandler(handler,itemId, 209);
			} else {
				owner.sendMessage(handler, "刪除信息失败", 109);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			owner.sendMessage(handler, "数据请求异常", 109);
		}

	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 109);
	}

	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}



}
