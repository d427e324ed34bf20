/*
 * Animation listener that takes the top bar out of the layout once its hide animation ends.
 */
package com.galsarel.app.video.view;

import android.view.View;
import android.view.animation.Animation;

class TopBarHideListener extends ActivityAnimationListener {
	final VideoViewActivity activity;
	
	TopBarHideListener(VideoViewActivity baseActivity,
			VideoViewActivity activity) {
		super(baseActivity);
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The parent's end handling runs first; the bar then goes GONE and stops taking space.
		super.onAnimationEnd(animation);
		activity.topBar.setVisibility(View.GONE);
	}

	
}
