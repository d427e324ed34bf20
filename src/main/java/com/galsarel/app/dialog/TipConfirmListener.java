/*
 * On a confirm tap, calls onPositive if a callback is set; closing the dialog is left to that
 * callback.
 */
package com.galsarel.app.dialog;

import android.view.View;

class TipConfirmListener implements View.OnClickListener {
	final TipDialog owner;
	TipConfirmListener(TipDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(this.owner.listener!=null)this.owner.listener.onPositive();
	}

}
