/*
 * Puts a ScrollView inside the pull container. Its top is scrollY 0, and its end is the bottom of
 * its first child. Every scroll change is passed to onContentScrolled for scroll-load.
 */
package com.galsarel.app.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView; add the content to getRefreshableView().
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				onContentScrolled();
			}
		});
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// With no child there is nothing to scroll, so a pull up may start.
		if (content == null) {
			return true;
		}
		// Content 2000 px in an 800 px view is ready from scrollY 1200. Content shorter than the
		// view gives a negative bound, so it is ready at once.
		return scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}
}
