/*
 * Grows a view from nothing to full size. createScaleInAnimator resets the view to scale 0, makes
 * it visible, and returns an AnimatorSet that scales both axes to 1 together over duration
 * milliseconds with the stored interpolator. A ScaleInEndListener on the set reports the end
 * through getListener. start2 builds the set and starts it in one call.
 */
package com.galsarel.app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ScaleInAnimation extends ViewAnimation {
	 TimeInterpolator interpolator;

	/**
	 * Milliseconds for both axes. The constructor sets it to 500.
	 */
	long duration;

	AnimationCallback listener;

	public ScaleInAnimation( View view ) {
		this.view = view;
		interpolator = new AccelerateDecelerateInterpolator();
		duration = 500;
		listener = null;
	}

	public void start2()
	{
		createScaleInAnimator().start();
	}

	public AnimatorSet createScaleInAnimator() {
		 
		 
		// The reset to 0 and the VISIBLE state take effect when the set is built, not when it
		// starts, so a set that is created but never started leaves the view shown at scale 0.
		view.setScaleX( 0 );
		view.setScaleY( 0 );
		view.setVisibility( View.VISIBLE );

		AnimatorSet animSet = new AnimatorSet();
		
		ObjectAnimator scaleXanim = ObjectAnimator.ofFloat( view, View.SCALE_X, 1 );
		ObjectAnimator scaleYanim = ObjectAnimator.ofFloat( view, View.SCALE_Y, 1 );

		animSet.playTogether( scaleXanim, scaleYanim );
		animSet.setInterpolator( interpolator );
		animSet.setDuration( duration );

		// The end listener reads the callback through getListener at end time, so a null callback
		// at that moment only skips the notification.
		animSet.addListener( new ScaleInEndListener( this ) );

		return animSet;
	}
	
	
	public AnimationCallback getListener() {
		return listener;
	}

	 

}
