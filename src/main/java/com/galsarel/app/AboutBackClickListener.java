/*
 * Closes the about page on click, then sets the push_finish animations, which
 * overridePendingTransition applies to the closing page when it is called right after finish().
 */
package com.galsarel.app;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
	final AboutAndContactActivity activity;

	AboutBackClickListener(AboutAndContactActivity activityVar) {
		activity = activityVar;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_finish_in,
				R.anim.push_finish_out);
	}

}
