/*
 * Fills the my-center header from server replies. 102 blanks the name and integral fields. 202
 * reads the profile object, shows the abbreviated stored username and the integral, and caches
 * coupon, unorder, integral and avator in the settings store.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.applipaction.GalsarelApplicaption;

import org.json.JSONException;
import org.json.JSONObject;

class MyCenterHandler extends Handler {
	final MyCenterActivity myCenterActivity;

	MyCenterHandler(MyCenterActivity myCenterActivity){
		this.myCenterActivity = myCenterActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:
			myCenterActivity.usernameView.setText("");
			myCenterActivity.integralView.setText("");
			break;
		case 202: {
			JSONObject json = (JSONObject) msg.obj;
			JSONObject profile;
			// All four keys are read before any view or store change, so a missing key throws
			// JSONException and leaves both untouched.
			try {
				profile = json.getJSONObject("profile");
				String coupon = profile.getString("coupon");
				String unorder = profile.getString("unorder");
				String integral = profile.getString("integral");
				String avator = profile.getString("avator");
				// The shown name comes from the settings store, not from this reply, and is passed
				// through the config manager's abbreviate.
				myCenterActivity.usernameView.setText(GalsarelApplicaption.getInstance().getConfigManager().abbreviate(GalsarelApplicaption.getInstance().getSettingsStore().getString("username")));
				myCenterActivity.integralView.setText(integral);
				GalsarelApplicaption.getInstance().getSettingsStore().putString("coupon",coupon);
				GalsarelApplicaption.getInstance().getSettingsStore().putString("unorder",unorder);
				GalsarelApplicaption.getInstance().getSettingsStore().putString("integral",integral);
				GalsarelApplicaption.getInstance().getSettingsStore().putString("avator",avator);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		}
	}
}
