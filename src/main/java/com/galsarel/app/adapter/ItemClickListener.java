/*
 * On a tap, passes the UserInfo tagged on the view to AddressAdapter.updateAddress, then refreshes
 * that adapter's list.
 */
package com.galsarel.app.adapter;

import android.view.View;

import com.galsarel.app.model.UserInfo;

class ItemClickListener implements View.OnClickListener {
	
	final AddressAdapter owner;
	
	ItemClickListener(AddressAdapter addressAdapter) {
		owner = addressAdapter;
	}

	@Override
	public void onClick(View v) {
		UserInfo userInfo = (UserInfo) v.getTag();
		owner.updateAddress(userInfo);
		owner.notifyDataSetChanged();
		
	}

}
