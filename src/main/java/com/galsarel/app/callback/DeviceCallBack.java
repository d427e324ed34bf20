/*
 * Stores the device registration returned by the server. On a reply whose result is true, deviceId
 * and status from the data object are written to owner.prefs, and isdevice is set to "1". No
 * handler is notified, and a false result or a malformed reply leaves prefs unchanged.
 */
package com.galsarel.app.callback;

import com.galsarel.apptool.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备号
 * 
 */
class DeviceCallBack extends AjaxCallBack {

	final ServerApi owner;

	DeviceCallBack(ServerApi owner) {
		this.owner = owner;
	}

	public void parseResponse(String t) {
		super.onSuccess(t);
		try {
			owner.lastResponse = new JSONObject(t);
			if (!(owner.lastResponse == null)
					&& owner.lastResponse.getBoolean("result") == true) {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");
				String deviceId = owner.lastResponse.getString("deviceId");
				String status = owner.lastResponse.getString("status");
				// Both keys are read before the first put, so a reply missing either one throws
				// first and prefs stay untouched.
				owner.prefs.putString("isdevice", "1");
				owner.prefs.putString("deviceId", deviceId);
				owner.prefs.putString("status", status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}
}
