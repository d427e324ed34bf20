/*
 * Handles the address list screen's buttons: the add button opens AddAddress and the left button
 * closes the screen.
 */
package com.galsarel.app;

import android.content.Intent;
import android.view.View;

class ShoppingAddressListClickListener implements View.OnClickListener{
	final ShoppingAddressList activity;
	
	ShoppingAddressListClickListener(ShoppingAddressList activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_adress_add:
			Intent jumpToAddPage = new Intent();
			jumpToAddPage.setClass(activity, AddAddress.class);
			activity.startActivity(jumpToAddPage);
			break;
		case R.id.goods_adress_left:
			activity.finish();
			// The transition override must follow finish() to apply to this exit.
			activity.overridePendingTransition(R.anim.push_finish_in,R.anim.push_finish_out);
			break;

		default:
			break;
		}	
	}

}
