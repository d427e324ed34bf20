/*
 * Shrinks a view to nothing and then hides it. createScaleOutAnimator records the view's current
 * scale and returns an AnimatorSet that scales both axes to 0 together over duration milliseconds.
 * It attaches a ScaleOutEndListener holding the recorded values, which on end hides the view,
 * restores that scale and notifies getListener's callback. start3 builds the set and starts it.
 */
package com.galsarel.app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ScaleOutAnimation extends ViewAnimation{
	

	 TimeInterpolator interpolator;

	 long duration;

	 AnimationCallback listener;

	public ScaleOutAnimation( View view ) {
		this.view = view;
		interpolator = new AccelerateDecelerateInterpolator();
		duration = 500;
		listener = null;
	}
	
	public void start3() 
	{
		createScaleOutAnimator().start();
	}

	public AnimatorSet createScaleOutAnimator() {
		 
		// These are read before any animator exists, so the listener restores the scale the view
		// had when the set was built. For example, 0.8 shrinks to 0 and is reset to 0.8 once the
		// view is invisible.
		final float startScaleX = view.getScaleX();
		final float startScaleY = view.getScaleY();

		AnimatorSet animSet = new AnimatorSet();

		ObjectAnimator scaleXanim = ObjectAnimator.ofFloat( view, View.SCALE_X, 0 );
		ObjectAnimator scaleYanim = ObjectAnimator.ofFloat( view, View.SCALE_Y, 0 );

		animSet.playTogether( scaleXanim, scaleYanim );
		animSet.setInterpolator( interpolator );
		animSet.setDuration( duration );

		animSet.addListener( new ScaleOutEndListener( this, startScaleX, startScaleY ) );
		 

		return animSet;
	}

	 
	public AnimationCallback getListener() {
		return listener;
	}

	 

}
