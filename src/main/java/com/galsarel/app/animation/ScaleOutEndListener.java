/*
 * Completes a scale-out by making the owner's view INVISIBLE, putting back the scale recorded at
 * build time, and then notifying the owner's callback if one is set.
 */
package com.galsarel.app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScaleOutEndListener extends AnimatorListenerAdapter {
	private final float startScaleX;
	private final float startScaleY;
	final ScaleOutAnimation owner;

	ScaleOutEndListener(ScaleOutAnimation owner, float startScaleX,
			float startScaleY) {
		this.owner  = owner;
		this.startScaleX = startScaleX;
		this.startScaleY = startScaleY;
	}

	/**
	 * Animator.cancel also calls onAnimationEnd, so a cancelled scale-out is hidden and restored
	 * as well.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		// 隐藏后恢复原来的缩放比例
		 owner.view.setVisibility(View.INVISIBLE);
		 // The view is hidden before its scale is restored, so it jumps back to its old size while
		 // invisible, not on screen.
		 owner.view.setScaleX(startScaleX);
		 owner.view.setScaleY(startScaleY);

		if ( owner.getListener() != null) {
			owner.getListener().onAnimationFinished( owner );
		}
	}
}
