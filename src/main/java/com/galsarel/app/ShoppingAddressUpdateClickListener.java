/*
 * Handles the edit-address screen's buttons: delete sends the address id to removeAddressOnServer,
 * save validates the form and hands a field map to submitAddress, back closes the screen, and the
 * statement link opens the customs page. Save reads the picker state that the select listeners
 * left on the activity, so it sends the last choices made there.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.view.View;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;
import com.galsarel.apptool.utlis.ToolUtils;

import java.util.HashMap;
import java.util.Map;

class ShoppingAddressUpdateClickListener implements View.OnClickListener{
	final ShoppingAddressUpdate activity;
	
	ShoppingAddressUpdateClickListener(ShoppingAddressUpdate activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
        case R.id.delete_btn:
            String id1  = activity.addressMap.get("id").toString();
            L.v("id" + id1);
            // An empty id stops the delete with a toast, so removeAddressOnServer is never called with
            // "".
            if (id1 == null || id1.equals("")) {
                T.showShort(activity, "刪除失敗");
                return;
            }
            activity.removeAddressOnServer(id1);
            break;
        /*
		 * 保存地址
		 */
		case R.id.adress_save:
            // Each field is trimmed first, so input of only spaces counts as empty below.
            String realname = activity.receiverNameEdit.getText().toString().trim();
            String cellphone = activity.receiverPhoneEdit.getText().toString().trim();
            String localAddress = activity.detailAddressEdit.getText().toString().trim();
            String idNumberText = activity.idNumberEdit.getText().toString().trim();
            String idName = activity.idNameEdit.getText().toString().trim();

			// Checks run in the order name, phone, phone format, detail address; the first failure
			// shows a toast and breaks, so submitAddress is not reached.
			if (realname == null|| realname.equals("")) {
				T.showShort(activity, "用户名不能为空");
				break;
			}
			if (cellphone == null || cellphone.equals("")) {
				T.showShort(activity, "电话号码不能为空");
				break;
			}
			GalsarelApplicaption.getInstance();
			GalsarelApplicaption.getInstance().getToolUtils();
			if (!ToolUtils.isPhone(cellphone)) {
				T.showShort(activity, "您输入的不是电话号码！");
				break;
			}
			if (localAddress == null ||localAddress.equals("")) {
				T.showShort(activity, "详细地址不能为空");
				break;
			}
			
			// The ID number is validated only when an ID name was given; a stored idNumber is kept
			// over the typed one, and the typed text is used only when none is stored.
			if (idName != null && !idName.equals("")) {
                L.i("idcard33");
                if (activity.idNumber == null || activity.idNumber.equals("") ) {
                	activity.idNumber = idNumberText;
                }
				L.i("idcard");
				if (!GalsarelApplicaption.getInstance().getIdcardUtils().validateCard(activity.idNumber)) {
					T.showShort(activity, "请输入正确的身份证号");
					break;
				}
			} else {
				// Without an ID name the idname field is sent empty and the number goes unchecked.
				idName = "";
			}



			Map<String, String> map = new HashMap<String, String>();
			map.put("id", activity.addressMap.get("id").toString());
			// updateAddress sends the blank key's value as address_id.
			map.put("", activity.addressMap.get("id").toString());
            map.put("name", realname);
            map.put("cellphone", cellphone);
            map.put("country", "1");
            // The region ids come from the select listeners: selectedRegionId holds the province,
            // selectedProvinceId the city and selectedCityId the district; harvest_time is the
            // one-based pick and type the default flag.
            map.put("province", activity.selectedRegionId);
            map.put("city", activity.selectedProvinceId);
            map.put("district", activity.selectedCityId);
            map.put("street", activity.selectedDistrictId);
            map.put("harvest_time", activity.addressId);
            map.put("address", localAddress);
            map.put("type", activity.defaultFlag);
            map.put("idno", activity.idNumber);
            map.put("idname", idName);

			activity.submitAddress(map);
			break;

          /*
		   * 返回
		   */
		case R.id.adress_left:
			activity.finish();
			break;
		case R.id.tv_qingguan_statement:
			// The customs page address comes from the html config and opens in
			// AboutAndContactActivity as type 2.
			String url = GalsarelApplicaption.getInstance().getConfigManager()
					.getHtmlConf("customs");
			Bundle bundle = new Bundle();
			bundle.putString("type", "2");
			bundle.putString("contact", url);
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivityWithExtras(activity, AboutAndContactActivity.class, bundle);
			activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);

			break;

		default:
			break;
		
		}
		
	}

}
