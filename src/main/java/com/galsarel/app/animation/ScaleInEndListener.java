/*
 * Forwards the end of a scale-in animator to its ScaleInAnimation's callback when getListener
 * returns non-null, passing the owning animation as the argument.
 */
package com.galsarel.app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScaleInEndListener  extends AnimatorListenerAdapter
{
	final ScaleInAnimation owner;

	ScaleInEndListener(ScaleInAnimation owner) {
        this.owner = owner;
    }
	@Override
	public void onAnimationEnd( Animator animation )
	{
		if ( owner.getListener() != null )
		{
			 owner.getListener().onAnimationFinished( owner );
		}
	}
}
