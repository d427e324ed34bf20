/*
 * Callback interface that animation end listeners call, passing the ViewAnimation whose animator
 * has ended.
 */
package com.galsarel.app.animation;

public interface AnimationCallback {

    void onAnimationFinished( ViewAnimation lotteryAnimation );

}
