/*
 * Stores 1 in the activity's starCount while the button is checked and 0 when unchecked, replacing
 * any earlier value.
 */
package com.galsarel.app;

import android.widget.CompoundButton;

class EvaluationCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final EvaluationActivity activity;
	EvaluationCheckedListener(EvaluationActivity evaluationActivity) {
		activity = evaluationActivity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			activity.starCount=(isChecked)?1:0;
	}

}
