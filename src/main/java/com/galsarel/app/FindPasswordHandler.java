/*
 * Applies server replies to the first password-recovery screen. Messages 104 and 100 show toasts,
 * and 200 renders the returned image address into the captcha view. Message 204 opens
 * FindPasswordItem with the account and the returned verify value, then closes this screen.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;
import com.galsarel.app.jsbridge.AppHelper;

import java.util.Map;

class FindPasswordHandler extends Handler {
	final FindPassword activity;
	

	
	FindPasswordHandler(FindPassword activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {		
		switch(msg.what){
			case 104:
				String mInfo = (String) msg.obj;
				T.showShort(activity, mInfo);
			break;
			
			case 100:
				T.showShort(activity, "请求服务器异常");
			break;
			//查看文本信息
			case 200:
				try {
					String url = (String) msg.obj;
					// The address is wrapped as an img tag so that Html.fromHtml can load it
					// through the config manager's imageGetter; any failure is only logged.
					String text = GalsarelApplicaption.getInstance().getConfigManager().wrapImgTag(url);
					 
					activity.captchaView.setText(Html.fromHtml(text, GalsarelApplicaption.getInstance().getConfigManager().imageGetter,null));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 204:
				// The map must hold message and verify entries, because a missing entry makes
				// toString throw NullPointerException here.
				Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
				String message = resultMap.get("message").toString().trim();
				String password = resultMap.get("verify").toString().trim();
				Bundle bundle = new Bundle();
				bundle.putString("phone", activity.phoneNumber);
				bundle.putString("verify", password);
				GalsarelApplicaption.getInstance().getConfigManager();
				AppHelper.openActivityWithExtras(activity, FindPasswordItem.class, bundle);
				activity.finish();
				break;
		}
	}

}
