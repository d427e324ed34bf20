/*
 * Shows the string each binding reply carries and, for two codes, closes a cached stack of
 * activities. Codes 220, 121, 125 and 120 only show their text.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galsarel.app.config.CacheLists;
import com.galsarel.apptool.utlis.T;

class BindingInfoHandler extends Handler {
	final BindingInformationActivity bindingInfoActivity;
	BindingInfoHandler(BindingInformationActivity paramBindingInformationActivity) {
		bindingInfoActivity = paramBindingInformationActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 220:
			String response = (String) msg.obj;
			T.showShort(this.bindingInfoActivity, response);
			break;
		case 225:
			String successResult = (String)msg.obj;
			T.showShort(this.bindingInfoActivity, successResult);
			// Mirrors the back button: types "1" closes CacheLists.bindingActivities, anything
			// else closes CacheLists.activities.
			if(this.bindingInfoActivity.types.equals("1"))
			{
				if(CacheLists.bindingActivities != null)
				{
					for(int i=0; i<CacheLists.bindingActivities.size(); i++)
					{
						((Activity)CacheLists.bindingActivities.get(i)).finish();
					}
				}
			}else{
				if(CacheLists.activities != null)
				{
					for(int i=0; i<CacheLists.activities.size(); i++)
					{
						((Activity)CacheLists.activities.get(i)).finish();
					}
				}
			}
			break;
		case 121:
			String errorMsg = (String) msg.obj;
			T.showShort(this.bindingInfoActivity, errorMsg);
			break;
		case 221:
			String errorResult = (String) msg.obj;
			T.showShort(this.bindingInfoActivity, errorResult);
			// Unlike 225, this ignores types and always closes CacheLists.activities.
			if(CacheLists.activities != null)
			{
				for(int i=0; i<CacheLists.activities.size(); i++)
				{
					((Activity)CacheLists.activities.get(i)).finish();
				}
			}
			break;
		case 125:
			String noNetWorkConnect = (String) msg.obj;
			T.showShort(this.bindingInfoActivity, noNetWorkConnect);
			break;
		case 120:
			String errorServerConnect = (String) msg.obj;
			T.showShort(this.bindingInfoActivity, errorServerConnect);
			break;
		}
	}
}
