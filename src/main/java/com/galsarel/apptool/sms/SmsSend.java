package com.galsarel.apptool.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 
* @ClassName: SmsSend
* @Description: 手机发送短信
 */
public class SmsSend {
	/**
	 * 程序里调用发送短信函数 
	 * @param phoneNumber 手机号码
	 * @param message  发送短信内容
	 * @param mContext   当前上下文对象
	 * @return true 为发送成功   false 为发送失败
	 */
	public boolean sendSMS(String phoneNumber,String message,Context mContext){
        //获取短信管理器   
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();   
        // Both PendingIntents use request code 0 but have different actions, so the system keeps
        // them as separate intents.
        PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(   
                "ACTION_SMS_SEND"), 0);   
			// create the deilverIntent parameter   
			PendingIntent deliverIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(   
			        "ACTION_SMS_DELIVERY"), 0);  
			// true means only that sendTextMessage did not throw. Send and delivery results arrive
			// later through the two broadcasts, and any exception yields false.
			boolean flag = false;
			try{
			    smsManager.sendTextMessage(phoneNumber, null, message, sentIntent, deliverIntent);   
			    flag = true;
			}catch(Exception e){
				
			}
        return flag; 
	}
}
