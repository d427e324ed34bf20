/*
 * A ViewPager whose swiping can be switched off with setScroll. While scrollEnabled is false, both
 * touch interception and touch handling return false, so the pager neither takes nor consumes
 * touches, yet setCurrentItem still changes pages from code.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Scrollcontroll ViewPager
 *
 */
public class ScrollControllViewPager extends ViewPager {
	private final String simpleName = ScrollControllViewPager.class
			.getSimpleName();
	private boolean scrollEnabled = true;

	public ScrollControllViewPager(Context context) {
		super(context);
	}

	public ScrollControllViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false without calling super keeps the disabled pager from taking touches away
		// from its children.
		return scrollEnabled?super.onInterceptTouchEvent(ev):false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollEnabled?super.onTouchEvent(ev):false;
	}

	/**
	 * @param enabled
	 *            the scrollEnabled to set
	 */
	public void setScroll(boolean enabled) {
		// The change applies from the next touch event, so a swipe already under way stops being
		// handled.
		this.scrollEnabled = enabled;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
