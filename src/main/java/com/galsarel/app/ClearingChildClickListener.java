/*
 * Tapping an address row asks goodsAdapter to swap that child into the default address, then sets
 * the adapter again so the list redraws.
 */
package com.galsarel.app;

import android.view.View;
import android.widget.ExpandableListView;

class ClearingChildClickListener implements ExpandableListView.OnChildClickListener{
	final ClearingActivity activity;
	ClearingChildClickListener(ClearingActivity clearingActivity) {
		activity = clearingActivity;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		activity.goodsAdapter.swapDefaultAddress(groupPosition, childPosition);
		activity.goodsListView.setAdapter(activity.goodsAdapter);
		// Returning false reports the click as not handled.
		return false;
	}

	

}
