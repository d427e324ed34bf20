/*
 * Fills the wallet screen of YanaWalletActivity from the JSON carried by message 202; other
 * message codes are ignored.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class WalletHandler extends Handler {
	final YanaWalletActivity activity;
	
	WalletHandler(YanaWalletActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 202:
		try {
			JSONObject jsonObj = null;
			jsonObj =(JSONObject)msg.obj;
	        // Keys are read in order: cellphone, then profile.wallet's usable, forzen and moneny.
	        // A missing key throws JSONException, which is only printed. Values read before it
	        // stay set, and no view is updated. For example, a missing forzen leaves phoneNumber
	        // and usableBalance set but leaves all three views unchanged.
	        activity.phoneNumber=jsonObj.getString("cellphone");
			JSONObject temp=jsonObj.getJSONObject("profile");
			JSONObject json=temp.getJSONObject("wallet");
			String money=null;
			String forzen=null;
			activity.usableBalance=json.getString("usable").trim();
			forzen=json.getString("forzen").trim();
			money=json.getString("moneny").trim();
			if(money!=null){
				activity.walletBalanceView.setText(money);
			}
			if(forzen!=null){
				activity.withdrawalView.setText(forzen);
			}
			if(activity.usableBalance!=null){
				activity.usableBalanceView.setText(activity.usableBalance);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		break;
		}
	}
}
