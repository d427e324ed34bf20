/*
 * Turns touches on the video surface into either a tap, which toggles the controls, or a swipe,
 * which goes to the activity's left-half, right-half or horizontal swipe callbacks. The listener
 * keeps no state of its own: the press position, the last-move position and the click flag all
 * live on the activity.
 */
package com.galsarel.app.video.view;

import android.view.MotionEvent;
import android.view.View;

class GestureListener implements View.OnTouchListener {
	final VideoViewActivity activity;
	
	GestureListener(VideoViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float GestureX = event.getX();
        float GestureY = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	activity.lastX = GestureX;
        	activity.lastY = GestureY;
            activity.downX = (int) GestureX;
            activity.downY = (int) GestureY;
            break;

        case MotionEvent.ACTION_UP:
            // Movement beyond touchSlop on either axis since the press means the gesture was a
            // drag, not a tap.
            if (Math.abs(GestureX - activity.downX) > activity.touchSlop || Math.abs(GestureY - activity.downY) > activity.touchSlop) {
            	activity.isClick = false;
            }
            activity.lastX = 0;
            activity.lastY = 0;
            activity.downX = 0;
            if (activity.isClick) {
            	activity.toggleControls();
            }
            // Reset so that the next gesture starts as a possible tap.
            activity.isClick = true;
            break;

        case MotionEvent.ACTION_MOVE:
            float moveX = GestureX - activity.lastX;
            float moveY = GestureY - activity.lastY;
            boolean MoveUpOrDown;
            float mX = Math.abs(moveX);
            float mY = Math.abs(moveY);
            // Only movement since the last handled move counts. An axis must pass touchSlop, and
            // when both do, the larger wins: dx 12 and dy 30 with a slop of 8 is vertical.
            if (mX > activity.touchSlop && mY > activity.touchSlop) {
                MoveUpOrDown = mX < mY;
            } else if (mX < activity.touchSlop && mY > activity.touchSlop) {
                MoveUpOrDown = true;
            } else if (mX > activity.touchSlop && mY < activity.touchSlop) {
                MoveUpOrDown = false;
            } else {
                // When both axes are within the slop, nothing is reported and the last position is
                // kept, so small moves add up until one axis passes the slop.
                break;
            }
            if (MoveUpOrDown) {
                // Vertical swipes are split by which half of the screen the finger is in now, not
                // by where the gesture started.
                if (GestureX < activity.screenWidth / 2.0F) {
                    if (moveY > 0) {
                    	activity.onLeftSwipeDown(mY);
                    } else if (moveY < 0) {
                    	activity.onLeftSwipeUp(mY);
                    }
                } else {
                    if (moveY > 0) {
                    	activity.onRightSwipeDown(mY);
                    } else if (moveY < 0) {
                    	activity.onRightSwipeUp(mY);
                    }
                }
            } else {
                if (moveX > 0) {
                	activity.onSwipeRight(mX);
                } else if (moveX < 0) {
                	activity.onSwipeLeft(mX);
                }
            }
            activity.lastX = GestureX;
            activity.lastY = GestureY;
            break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
	}

}
