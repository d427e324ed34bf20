/*
 * Handles a version-check reply without any handler. A true result passes data to the
 * application's cache manager, which parses the update info using the given context. Otherwise a
 * toast appears only when manualCheck is exactly "1", so automatic checks stay silent. JSON errors
 * are only printed, and network failures go to the superclass because onFailure is not overridden.
 */
package com.galsarel.app.callback;

import android.content.Context;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.http.AjaxCallBack;
import com.galsarel.apptool.utlis.T;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallBack extends AjaxCallBack {
	final ServerApi owner;
	private final Context context;
	private final String manualCheck;
	
	VersionCheckCallBack(ServerApi parent,  Context context, String manualCheck){
		 this.owner = parent;
		 this.context = context;
		 this.manualCheck = manualCheck;
	}

	public void parseResponse(String result) {
		super.onSuccess(result);
		try {
			owner.lastResponse = new JSONObject(result);
			if (owner.lastResponse != null
					&& owner.lastResponse.getBoolean("result")) {
				owner.lastResponse = owner.lastResponse.getJSONObject("data");

				GalsarelApplicaption.getInstance().getCacheManager().parseUpdateInfo(context, owner.lastResponse);
			}else{
				 if(manualCheck.equals("1")){
					   T.showShort(context, "已经是最新版本了");
				 }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}

}
