/*
 * Handles clicks on the add-address screen. The back button closes it, and the customs statement
 * link opens AboutAndContactActivity with the customs page text. The save button checks the form
 * and passes a parameter map to AddAddress.requestRegions. The save path reads ids that the
 * province, city, district and harvest-time pick listeners stored on AddAddress, so those choices
 * come first; the reply arrives in AddAddressHandler.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.view.View;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.HashMap;
import java.util.Map;

class AddAddressClickListener implements View.OnClickListener {
	/**
	 * The screen whose views and picker results are read; it is also the Context for toasts and
	 * navigation.
	 */
	final AddAddress addAddress;
	
	AddAddressClickListener(AddAddress paramAddAddress){
		this.addAddress = paramAddAddress;
	}
	
	@Override
	public void onClick(View v) {
		String userName;
		String phone;
		String address;
		String province;
		String city;
		String idCard;
		String realName;
		Map requestParams;
		switch(v.getId())
		{
		case R.id.adress_left:
			this.addAddress.finish();
			break;
		case R.id.tv_qingguan_statement:
			String str = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("customs");
			Bundle mBundle = new Bundle();
			mBundle.putString("type","2");
			mBundle.putString("contact", str);
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivityWithExtras(this.addAddress,AboutAndContactActivity.class, mBundle);
			// Called right after starting the activity so the push animation replaces the default
			// transition.
			this.addAddress.overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		case R.id.adress_save_btn:
			userName = this.addAddress.nameEdit.getText().toString().trim();
			phone = this.addAddress.phoneEdit.getText().toString().trim();
			address = this.addAddress.addressEdit.getText().toString().trim();
			province = this.addAddress.provinceText.getText().toString().trim();
			city = this.addAddress.cityText.getText().toString().trim();
			this.addAddress.areaText.getText().toString().trim();
			idCard = this.addAddress.idCardEdit.getText().toString().trim();
			realName = this.addAddress.customsNameEdit.getText().toString().trim();
			//判断收货人姓名
			if(userName == null || userName.equals(""))
			{
				// Each check shows one toast and returns, so checks run in order, only the first
				// failing field is reported and nothing is sent.
				T.showShort(this.addAddress, "请输入收货人姓名");
				return;
			}	
			//判断电话号码
			else if(phone == null || phone.equals(""))
			{
				T.showShort(this.addAddress, "电话号码不能为空");
				return;
			}
			else if(!GalsarelApplicaption.getInstance().getToolUtils().isPhone(phone))
			{
				T.showShort(this.addAddress, "请输入正确的电话号码");
				return;
			}
			//判断所在省份
			else if(province == null || province.equals(""))
			{
				T.showShort(this.addAddress, "请选择所在省份");
				return;
			}
			//判断所在城市
			else if(city == null || city.equals(""))
			{
				T.showShort(this.addAddress, "请选择所在城市");
				return;
			}
			//判断收货时间
			else if(this.addAddress.timeText.getText() == null || this.addAddress.timeText.getText().equals(""))
			{
				T.showShort(this.addAddress, "收选择收货时间");
				return;
			}
			//判断详细地址
			else if(address == null || address.equals(""))
			{
				T.showShort(this.addAddress, "请填写详细地址");
				return;
			}
			//判断身份证号码
			else
			{
				// The customs name decides whether identity data goes out: with it blank, idno and
				// idname are sent empty and idCard is never validated; with it filled, idCard must
				// pass validateCard.
				if(realName == null || realName.equals(""))
				{
					idCard = "";
					realName = "";
				}else{
					if(!GalsarelApplicaption.getInstance().getIdcardUtils().validateCard(idCard))
					{
						T.showShort(this.addAddress, "请输入正确的身份证号");
						return;
					}
				}
					requestParams = new HashMap();
					requestParams.put("name", userName);
					requestParams.put("cellphone", phone);
					// Region fields carry ids, not displayed names: country is fixed to "1", and
					// province, city and district take the ids the pick listeners stored in
					// consigneeName, consigneePhone and consigneeIdCard.
					requestParams.put("country", "1");
					requestParams.put("province", this.addAddress.consigneeName);
					requestParams.put("city", this.addAddress.consigneePhone);
					requestParams.put("district", this.addAddress.consigneeIdCard);
					// detailAddress holds the picked delivery-time index plus one, so the first
					// entry is sent as "1".
					requestParams.put("harvest_time", this.addAddress.detailAddress);
					requestParams.put("address", address);
					requestParams.put("type", this.addAddress.defaultFlag);
					requestParams.put("idno", idCard);
					requestParams.put("idname", realName);
					// saveAddress also reads the blank key, which updateAddress sends as address_id; a new
					// address has no id yet.
					requestParams.put("", "");
					//提交地址数据
					this.addAddress.requestRegions(requestParams);
				}
			
			break;
		}
	}

}
