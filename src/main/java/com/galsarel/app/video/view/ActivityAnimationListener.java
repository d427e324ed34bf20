package com.galsarel.app.video.view;

import android.view.animation.Animation;

/**
 * Base of the control bars' hide listeners; they act when the animation ends.
 */
class ActivityAnimationListener implements Animation.AnimationListener {
	final VideoViewActivity baseActivity;

	ActivityAnimationListener(VideoViewActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
