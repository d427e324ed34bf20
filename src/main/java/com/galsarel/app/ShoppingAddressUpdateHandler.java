/*
 * Applies results of the edit-address screen's network calls on the handler's thread: several
 * codes only toast the message text, 207 stores a region map, 209 deletes the address, closes the
 * screen and toasts, and 210 refills one level of the region lists that the picker runnables read.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ShoppingAddressUpdateHandler extends Handler{
	final ShoppingAddressUpdate activity;
	
	ShoppingAddressUpdateHandler(ShoppingAddressUpdate activity){
		this.activity=activity;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Codes 107, 108, 109, 110 and 208 each show msg.obj as a toast; 208 also logs it.
        case 108:
			String resultmsg = (String) msg.obj;
			T.showShort(activity, resultmsg);

			break;
        case 107:
            T.showShort(activity,(String) msg.obj);
            break;
        case 109:
        	T.showShort(activity,(String) msg.obj);
        	break;
        case 208:
        	String msg208=(String) msg.obj;
        	L.i(msg208);
        	T.showShort(activity,msg208);
        	break;
        // Code 11 shows a fixed success toast instead of the message text.
        case 11:
			T.showShort(activity,"数据添加成功，继续支付");
			break;
        case 110:
        	String field=(String) msg.obj;
			T.showShort(activity,field);
			break;
            
        case 207:
            activity.regionMap = new HashMap<String, Map<String, Object>>();
            activity.regionMap = (Map<String, Map<String, Object>>) msg.obj;
            break;
        case 209:
            final String str = (String) msg.obj;
            // deleteAddress gets the string from msg.obj before the screen closes; the toast comes
            // after finish().
            activity.deleteAddress(str);
            activity.finish();
            T.showShort(activity,"刪除成功");
            break;
			
          case 210:
			  activity.addressJson=(JSONObject)msg.obj;
			try {
				// A null body or a false result leaves every list as it was.
				if (activity.addressJson == null || !activity.addressJson.getBoolean("result")){
					break;
				}
				JSONObject data=activity.addressJson.getJSONObject("data");
				// region_type picks the level to refill: 1 provinces, 2 cities, 3 districts, 4
				// timeOptions; each list is recreated before parseRegions fills it, and any other
				// type changes nothing.
				activity.countryName=data.getString("region_type");
				if(activity.countryName.equals("1")){
					activity.provinces=new ArrayList<Map<String,Object>>();
					activity.parseRegions(activity.addressJson,activity.provinces);
				}else if(activity.countryName.equals("2")){
					activity.cities=new ArrayList<Map<String,Object>>();
					activity.parseRegions(activity.addressJson,activity.cities);
				}else if(activity.countryName.equals("3")){
					activity.districts=new ArrayList<Map<String,Object>>();
					activity.parseRegions(activity.addressJson,activity.districts);
				}else if(activity.countryName.equals("4")){
					activity.timeOptions=new ArrayList<Map<String,Object>>();
					activity.parseRegions(activity.addressJson,activity.timeOptions);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
        }
    }

}
