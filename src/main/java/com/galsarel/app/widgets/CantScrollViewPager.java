/*
 * A ViewPager whose swipe paging is off until setScanScroll(true) turns it on. When it is off,
 * both touch methods return false, so the pager neither intercepts nor consumes touches and its
 * children still receive them, while setCurrentItem keeps working.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager锁定是否支持滑动
 */
public class CantScrollViewPager extends ViewPager{

	private boolean scrollEnabled = false;

	public CantScrollViewPager(Context context) {
		super(context);
	}

	public CantScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (scrollEnabled) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (scrollEnabled) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}

	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.scrollEnabled = isCanScroll;
	}

}
