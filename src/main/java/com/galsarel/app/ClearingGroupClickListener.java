/*
 * Returns false for every group click, so ExpandableListView still performs its default expand and
 * collapse.
 */
package com.galsarel.app;

import android.view.View;
import android.widget.ExpandableListView;

class ClearingGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ClearingActivity activity;

	ClearingGroupClickListener(ClearingActivity clearingActivity) {
		activity = clearingActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id) {
		return false;
	}
	
}
