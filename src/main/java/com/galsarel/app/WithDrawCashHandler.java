/*
 * Handles replies for WithDrawCashActivity on the thread that created the handler. Codes 122 and
 * 125 show the message text as a toast. Code 225 parses bank entries into bankInfos, and code 222
 * parses the bank list into bankNames. Each parse first swaps in a new list, so a repeated reply
 * replaces the earlier entries rather than adding to them.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

class WithDrawCashHandler extends Handler {
	final WithDrawCashActivity activity;
	
	WithDrawCashHandler(WithDrawCashActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		case 122:
			String errorCodes= (String) msg.obj;
			T.showShort(activity, errorCodes);
			break;
		case 125:
			String errorCode= (String) msg.obj;
			T.showShort(activity, errorCode);
			break;
		case 225:
			activity.bankInfos=new ArrayList<Map>();
   		    // Codes 225 and 222 both store their JSON in bankJson, so it holds whichever reply
   		    // arrived last.
   		    activity.bankJson=(JSONObject)msg.obj;
			activity.parseBankInfos(activity.bankJson,activity.bankInfos);
			L.i("JSON=="+activity.bankJson.toString()+activity.bankInfos.size());
			break;
		case 222://获取银行列表
			activity.bankNames=new ArrayList<String>();
  		    activity.bankJson=(JSONObject)msg.obj;
			activity.parseBanks(activity.bankJson,activity.bankNames);
			L.i("JSON=="+activity.bankJson.toString()+activity.bankNames.size());
			break;
		}
	}

}
