/*
 * Binds a list of UserInfo address records to rows that show a name, a phone, a full address, a
 * default checkbox and an edit icon. Each bound row gets fresh listeners. The checkbox's change
 * listener stores "1" or "0" in checkedState, its click listener hands that value to
 * updateAddressType, and the edit icon opens the edit screen with the map from toMap. checkedState
 * is the only state the listeners share. On a CompoundButton the checked change is applied before
 * the click listener runs, so the click sees the new value.
 */
package com.galsarel.app.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.model.UserInfo;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	Context context;
	private Handler handler;
	/**
	 * Pending default flag, "1" or "0". AddressCheckedListener writes it and AddressClickListener
	 * consumes it.
	 */
	String checkedState;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int id) {
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {
		AddressHolder addressHolder;
		// Only a new row is inflated and has its views looked up. A recycled row carries its
		// holder in the tag.
		if (convertView == null) {
			addressHolder = new AddressHolder(this);
			convertView = inflater.inflate(
					R.layout.shopping_adress_update_list, null);
			addressHolder.nameView = (TextView) convertView
					.findViewById(R.id.user_name);
			addressHolder.phoneView = (TextView) convertView
					.findViewById(R.id.user_phone);
			addressHolder.addressView = (TextView) convertView
					.findViewById(R.id.adress_matter);
			addressHolder.timeView = (TextView) convertView
					.findViewById(R.id.adress_timer);
			addressHolder.editView = (ImageView) convertView
					.findViewById(R.id.image_editer);
			
			convertView.setTag(addressHolder);
		} else {
			addressHolder = (AddressHolder) convertView.getTag();
		}
		if (!items.isEmpty()) {
			addressHolder.nameView.setText(((UserInfo) items.get(id))
					.getText2());
			addressHolder.phoneView.setText(((UserInfo) items.get(id))
					.getText3());

			String province = ((UserInfo) items.get(id)).getText5();
			String city = ((UserInfo) items.get(id)).getText6();
			String fullAddress = ((UserInfo) items.get(id)).getText14();

			String quyu = ((UserInfo) items.get(id)).getText7();
			String address = ((UserInfo) items.get(id)).getText11();
			addressHolder.addressView.setText(fullAddress);
			String type = ((UserInfo) items.get(id)).getText10();
			// A null, empty or "0" type unchecks the box and "1" checks it. Any other value leaves
			// the box as the recycled row had it.
			if (type == null || type.equals("") || type.equals("0")) {
				addressHolder.defaultCheck.setChecked(false);
			} else if (type.equals("1")) {
				addressHolder.defaultCheck.setChecked(true);
			}

			// Tagging the row's UserInfo lets the shared listener classes find the record without
			// knowing the position.
			addressHolder.defaultCheck.setTag(items.get(id));
			addressHolder.defaultCheck
					.setOnClickListener(new AddressClickListener(this));

			addressHolder.defaultCheck
					.setOnCheckedChangeListener(new AddressCheckedListener(this));
				
			
			addressHolder.editView.setTag(items.get(id));
			addressHolder.editView
					.setOnClickListener(new AddressEditListener(this));
		}
		return convertView;
	}

	/**
	 * Builds the map handed to the edit screen, under the keys ShoppingAddressUpdate reads. A null
	 * UserInfo gives an empty map. "street" comes from getText11 and "address" from getText8, not in
	 * getter order.
	 */
	final Map toMap(UserInfo userInfo) {
		Map maps = new HashMap();
		if (maps != null) {
			maps.clear();
		}
		if (userInfo != null) {
			maps.put("id", userInfo.getText1());
			maps.put("name", userInfo.getText2());
			maps.put("cellphone", userInfo.getText3());
			maps.put("country", userInfo.getText4());
			maps.put("province", userInfo.getText5());
			maps.put("city", userInfo.getText6());
			maps.put("district", userInfo.getText7());
			maps.put("street", userInfo.getText11());
			maps.put("address", userInfo.getText8());
			maps.put("harvest_time", userInfo.getText9());
			maps.put("type", userInfo.getText10());
			maps.put("idname", userInfo.getText12());
			maps.put("idno", userInfo.getText13());
		}
		return maps;
	}
	/**
	 * Clears the default flag on every row whose type is "1", then writes checkedState to the row
	 * whose id equals text1 and notifies through handler. The reset must run first, or it would
	 * also clear the row just set. For example, checking the box on id 7 sets all "1" rows to "0"
	 * and then sets row 7 to "1", leaving row 7 as the default. Unchecking it leaves no row
	 * marked.
	 */
	final void updateAddressType(String checkedState,String text1){
		ContentValues updateValues=new ContentValues();
	    updateValues.put("type","0");
		GalsarelApplicaption.getInstance().getAppContextManager().getHelper().update(" address ", updateValues, "type=?", new String[]{"1"});	
		
		ContentValues contentValues=new ContentValues();
		contentValues.put("type",checkedState);
		GalsarelApplicaption.getInstance().getAppContextManager().getHelper()
		.updateAndNotify(" address ", contentValues, "id=?", new String[]{text1},handler);
	}
}
