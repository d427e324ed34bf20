/*
 * Handles clicks on the evaluation list screen; only the title back button acts, and it closes the
 * screen with the slide-out animation pair.
 */
package com.galsarel.app;

import android.view.View;

class EvaluationListClickListener implements View.OnClickListener{
final EvaluationListActivity activity;

	EvaluationListClickListener(EvaluationListActivity activity) {
	super();
	this.activity = activity;
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			this.activity.finish();
			activity.overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			break;
		}
		
	}

}
