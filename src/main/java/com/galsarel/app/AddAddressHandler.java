/*
 * Receives the address screen's results on the main thread and updates AddAddress. It shows status
 * and error toasts, closes the screen once an address is saved and stores region lists by level.
 * The message code picks the case, and unknown codes are ignored. Every case except code 11
 * dismisses loadingDialog.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AddAddressHandler extends Handler
{
	final AddAddress addAddress;
	AddAddressHandler(AddAddress paramAddAddress)
	{
		super();
		this.addAddress = paramAddAddress;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 11://数据提交成功
			T.showShort(this.addAddress, "数据添加成功，继续支付");
			break;
		case 107:
			String errMsg = (String) paramMessage.obj;
			T.showShort(this.addAddress, errMsg);
			if(this.addAddress.loadingDialog.isShowing())
				this.addAddress.loadingDialog.dismiss();
			break;
		case 110:
			String msg = (String) paramMessage.obj;
			T.showShort(this.addAddress, msg);
			if(this.addAddress.loadingDialog.isShowing())
				this.addAddress.loadingDialog.dismiss();
			break;
		case 207://地址添加成功
			this.addAddress.requestParams = new HashMap();
			// The saved-address map from the message replaces requestParams before the screen
			// closes.
			this.addAddress.requestParams = ((Map)paramMessage.obj);
			T.showShort(this.addAddress, "地址添加成功");
			if(this.addAddress.loadingDialog.isShowing())
				this.addAddress.loadingDialog.dismiss();
			this.addAddress.finish();
			break;

		case 210://地区数据
			this.addAddress.addressJson = ((JSONObject)paramMessage.obj);
			try
			{
				if ((this.addAddress.addressJson != null) && 
						(this.addAddress.addressJson.getBoolean("result")))
				{
					// region_type picks the list the reply fills: "1" provinces, "2" cities, "3"
					// districts, "4" delivery times, and any other value stores nothing. Each list
					// is replaced by a new one before parsing, so entries from an earlier reply
					// are not mixed in.
					JSONObject region = this.addAddress.addressJson.getJSONObject("data");
					this.addAddress.selectedRegionId = region.getString("region_type");
					if (this.addAddress.selectedRegionId.equals("1"))
					{
						this.addAddress.provinces = new ArrayList();
						this.addAddress.parseRegions(this.addAddress.addressJson, this.addAddress.provinces);
					}
					else if (this.addAddress.selectedRegionId.equals("2"))
					{
						this.addAddress.cities = new ArrayList();
						this.addAddress.parseRegions(this.addAddress.addressJson, this.addAddress.cities);
					}
					else if (this.addAddress.selectedRegionId.equals("3"))
					{
						this.addAddress.districts = new ArrayList();
						this.addAddress.parseRegions(this.addAddress.addressJson, this.addAddress.districts);
					}else if(this.addAddress.selectedRegionId.equals("4")){
						this.addAddress.deliveryTimes = new ArrayList();
						this.addAddress.parseRegions(this.addAddress.addressJson, this.addAddress.deliveryTimes);
					}
				}
			}
			catch (JSONException ex)
			{
				ex.printStackTrace();
			}
			// Runs after the try, so the dialog is dismissed even when result is false or a JSON
			// field is missing.
			if(this.addAddress.loadingDialog.isShowing())
				this.addAddress.loadingDialog.dismiss();
			break;
		}
	}
}
