/*
 * When the email layout's login view is tapped, calls the tip dialog's onPositive if a callback is
 * set.
 */
package com.galsarel.app.dialog;

import android.view.View;

class EmailLoginListener implements View.OnClickListener {
	final TipDialog owner;
	EmailLoginListener(TipDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(this.owner.listener!=null)this.owner.listener.onPositive();
	}

}
