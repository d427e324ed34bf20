/*
 * On a cancel tap in the message layout, calls onNegative if a callback is set; the dialog itself
 * stays open.
 */
package com.galsarel.app.dialog;

import android.view.View;

class TipCancelListener implements View.OnClickListener {
	final TipDialog owner;
	TipCancelListener(TipDialog owner){
		this.owner = owner;
	}
    @Override
    public void onClick(View v) {
    	if(this.owner.listener!=null)this.owner.listener.onNegative();
    }
}
