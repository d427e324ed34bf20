/*
 * Converts an address-list reply into a List of UserInfo, one per element of data.address, and
 * sends it with code 207; a false result sends data.message with code 107. Each raw field is
 * stored as-is through setText1 to setText13 (there is no text11). setText14 gets a tab-separated
 * display line built from the region names. On success owner.lastResponse ends up holding the data
 * object, not the whole reply.
 */
package com.galsarel.app.callback;

import android.os.Handler;

import com.galsarel.apptool.http.AjaxCallBack;
import com.galsarel.apptool.utlis.T;

import com.galsarel.app.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListCallBack extends AjaxCallBack {
	final ServerApi owner;
	private final Handler handler;
	
	AddressListCallBack(ServerApi parent,  Handler handler){
		this.owner = parent;
		this.handler = handler;
	}
 
	@SuppressWarnings("unchecked")
    public void parseResponse(String result){
    	super.onSuccess(result);
    	try {
			owner.lastResponse = new JSONObject(result);
			if (owner.lastResponse != null
					&& owner.lastResponse.getBoolean("result")) {
			   List<UserInfo> address = (List<UserInfo>) new ArrayList();
			   owner.lastResponse = owner.lastResponse.getJSONObject("data");
			   JSONArray array = owner.lastResponse.getJSONArray("address");
		       if (array != null) {
			   for (int i = 0; i < array.length(); i++) {
				UserInfo userInfo = new UserInfo();
				// getString throws when a key is missing, so one incomplete entry aborts the whole
				// list and the handler receives the parse-error message instead.
				String text1=  array.getJSONObject(i)
				.getString("id");
				String text2= array.getJSONObject(i)
				.getString("consignee");
				String text3= array.getJSONObject(i)
				.getString("mobile");
				String text4= array.getJSONObject(i)
				.getString("country");
				String text5= array.getJSONObject(i)
				.getString("province");
				String text6=  array.getJSONObject(i)
				.getString("city");
				String text7= array.getJSONObject(i)
				.getString("district");
				String text8= array.getJSONObject(i)
				.getString("address");
				String text9=  array.getJSONObject(i)
				.getString("time");
				String text10= array.getJSONObject(i)
				.getString("type");
				String text12= array.getJSONObject(i)
						.getString("idname");
				String text13= array.getJSONObject(i)
						.getString("idno");
				
				// region names come as "name:code"; keep the part before the colon
				String province = "",city = "",district = "";
				try{
					province = text5.substring(0, text5.indexOf(":"));
					city = text6.substring(0, text6.indexOf(":"));
					district = text7.substring(0, text7.indexOf(":"));
				}catch(Exception e){
					try{
						province = text5.substring(0, text5.indexOf(":"));
						city = text6.substring(0, text6.indexOf(":"));
					}catch(Exception e1){
						T.showShort(owner.context, "省市区信息异常");
						e1.printStackTrace();
					}
				}
				StringBuffer buff = new StringBuffer();
				// When province and city are the same name, the city is left out. Example:
				// province "A:1", city "A:2", district "B:3" and address "X" give A, two tabs, B,
				// two tabs, X. If both failed to parse, they are equal empty strings and this
				// branch runs too.
				if(province.equals(city)){
					buff.append(province).append("	").append("	").append(district).append("	").append("	").append(text8);
				}else{
					buff.append(province).append("	").append("	").append(city).append("	").append("	").append(district).append("	").append("	").append(text8);
				}
				
				userInfo.setText1(text1);
				userInfo.setText2(text2);
				userInfo.setText3(text3);
				userInfo.setText4(text4);
				userInfo.setText5(text5);
				userInfo.setText6(text6);
				userInfo.setText7(text7);
				userInfo.setText8(text8);
				userInfo.setText9(text9);
				userInfo.setText10(text10);
				userInfo.setText12(text12);
				userInfo.setText13(text13);
				userInfo.setText14(buff.toString());
				
				address.add(userInfo);
			      }
		        }
		     owner.notifyHandler(handler,address, 207);
			} else {
				String err = owner.lastResponse.getJSONObject("data")
						.getString("message").toString().trim();
				owner.sendMessage(handler, err, 107);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.sendMessage(handler, "数据请求异常", 107);
		}  	
    }
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.sendMessage(handler, "请求服务器失败", 107);
	}
	
	@Override
	public void onSuccess(Object obj) {
		parseResponse((String)obj);
	}
}
