/*
 * Closes the activity on click, then sets the push_finish animations, which apply to the closing
 * page when set right after finish().
 */
package com.galsarel.app;

import android.view.View;

class CouponsBackClickListener implements View.OnClickListener {
	final CouponsActivity activity;

	CouponsBackClickListener(CouponsActivity activityVar) {
		activity = activityVar;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_finish_in,
				R.anim.push_finish_out);
	}
}
