/*
 * Opens ShoppingAddressUpdate for the tapped row. The UserInfo tagged on the edit view is turned
 * into a keyed map by toMap, wrapped in a DataHolder, and passed as the serializable extra "map".
 */
package com.galsarel.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsarel.app.ShoppingAddressUpdate;
import com.galsarel.app.jsbridge.DataHolder;
import com.galsarel.app.model.UserInfo;

class AddressEditListener implements View.OnClickListener {
	
	final AddressListAdapter owner;
	AddressEditListener(AddressListAdapter addressListAdapter) {
		owner=addressListAdapter;
	}

	@Override
	public void onClick(View v) {
		UserInfo userInfo = (UserInfo) v.getTag();
		Intent intent=new Intent(owner.context,ShoppingAddressUpdate.class);
		Bundle bundle=new Bundle();
		DataHolder dataHolder=new DataHolder();
		dataHolder.setMap(owner.toMap(userInfo));
		bundle.putSerializable("map", dataHolder);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}

}
