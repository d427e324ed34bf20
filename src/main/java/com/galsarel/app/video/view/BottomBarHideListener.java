/*
 * Animation listener that takes the bottom bar out of the layout once its hide animation ends.
 */
package com.galsarel.app.video.view;

import android.view.View;
import android.view.animation.Animation;

class BottomBarHideListener extends ActivityAnimationListener {
	final VideoViewActivity activity;
	
	BottomBarHideListener(VideoViewActivity baseActivity,
			VideoViewActivity activity) {
		super(baseActivity);
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The parent's end handling runs first; the bar then goes GONE, so it no longer takes
		// space or receives touches.
		super.onAnimationEnd(animation);
		activity.bottomBar.setVisibility(View.GONE);
	}

}
