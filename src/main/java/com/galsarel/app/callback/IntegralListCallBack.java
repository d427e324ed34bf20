/*
 * Builds a List of OrderInfo from an integral-list reply and sends it with code 206; failures go
 * out with code 106. The five paging and total fields in data are read once and copied onto every
 * item as text1 to text5. Each entry of data.integrals then fills text6 to text9, so the receiver
 * can read the totals from any element.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;

import com.galsarel.app.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IntegralListCallBack extends AjaxCallBack {
	final ServerApi owner;
	private final Handler handler;
	IntegralListCallBack(ServerApi parent,  Handler handler){
		this.owner = parent;
		this.handler = handler;
	}

	@SuppressWarnings("unchecked")
	public void parseResponse(String result) {
		super.onSuccess(result);
		try {
			owner.lastResponse = new JSONObject(result);
			if (owner.lastResponse != null
					&& owner.lastResponse.getBoolean("result")) {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				List<OrderInfo> address = (List<OrderInfo>) new ArrayList();
				
				String text1 = owner.lastResponse.getString("total_integral");
				String text2 = owner.lastResponse.getString("pre_cursor");
				String text3 = owner.lastResponse.getString("next_cursor");
				String text4 = owner.lastResponse.getString("current_count");
				// All five header keys must be present; a missing one throws and the whole reply
				// is reported as a parse error.
				String text5 = owner.lastResponse.getString("total_number");
				
				JSONArray array = owner.lastResponse.getJSONArray("integrals");
				if (array != null) {
					// An empty integrals array still produces a success message carrying an empty
					// list, so with zero entries the header values are not delivered at all.
					for (int i = 0; i < array.length(); i++) {
						OrderInfo orderInfo = new OrderInfo();
						orderInfo.setText1(text1);
						orderInfo.setText2(text2);
						orderInfo.setText3(text3);
						orderInfo.setText4(text4);
						orderInfo.setText5(text5);
						String text6 = array.getJSONObject(i).getString("id");
						String text7 = array.getJSONObject(i).getString("integral");
						String text8 = array.getJSONObject(i).getString("note");
						String text9 = array.getJSONObject(i).getString("addtime");
						orderInfo.setText6(text6);
						orderInfo.setText7(text7);
						orderInfo.setText8(text8);
						orderInfo.setText9(text9);
						
						address.add(orderInfo);
						
					}
				}
				owner.notifyHandler(handler,address, 206);
			} else {
				String err = owner.lastResponse.getJSONObject("data")
						.getString("message").toString().trim();
				owner.sendMessage(handler, err, 106);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.sendMessage(handler, "数据请求异常", 106);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 106);
	}
	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}
	
}
