/*
 * Closes the list dialog when its cancel button is tapped, without telling the result callback.
 */
package com.galsarel.app.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ListDialog owner;
	DismissClickListener(ListDialog owner){
		this.owner = owner;
	}
    @Override
    public void onClick(View v) {
    	this.owner.dismiss();
    }
}
