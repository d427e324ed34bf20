/*
 * Handles a tap in the list dialog: it first closes the dialog, then reports the tapped position
 * and that item, cast to String, to the callback if present.
 */
package com.galsarel.app.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
	final ListDialog owner;
	ItemSelectListener(ListDialog owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView parent, View view,
			int pos, long id) {
		this.owner.dismiss();
		if(this.owner.listener !=null)
			this.owner.listener.onResult(pos, (String)(this.owner.items.get(pos)));
	}
}
