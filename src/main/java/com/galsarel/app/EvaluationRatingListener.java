/*
 * Stores the rating as an int in ratingScore; the cast drops any fraction, so 3.5 stars becomes 3.
 */
package com.galsarel.app;

import android.widget.RatingBar;

class EvaluationRatingListener implements RatingBar.OnRatingBarChangeListener{
	final EvaluationActivity activity;
	EvaluationRatingListener(EvaluationActivity evaluationActivity) {
		activity = evaluationActivity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.ratingScore = ((int) rating);
	}

}
