/*
 * Gives PullToRefreshBase its top and end tests for lists and grids and turns idle scroll states
 * into onContentScrolled calls for scroll-load. The tests read the adapter, the visible positions
 * and the first or last child's edges against the padding.
 */
package com.galsarel.app.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * The list and grid variants: top and end tests on an AbsListView, and scroll-load when a scroll
 * stops at the last item.
 */
abstract class PullToRefreshAbsListView<T extends AbsListView> extends PullToRefreshBase<T> {

	PullToRefreshAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The base constructor has already built the list through createRefreshableView, so it
		// exists here. An AbsListView keeps one scroll listener, so setting another later stops
		// scroll-load.
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state counts, so the end is checked once when a scroll settles,
				// not on every frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					onContentScrolled();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected boolean isReadyForPullDown() {
		T listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		// With no adapter or no items there is nothing to scroll, so both pulls may start.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (listView.getFirstVisiblePosition() > 0) {
			return false;
		}
		// Position 0 can still be partly scrolled off: with paddingTop 8, a first child at top 0
		// gives 0 >= 8, false, so not ready.
		View first = listView.getChildAt(0);
		return first == null || first.getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		T listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastPosition = listView.getLastVisiblePosition();
		if (lastPosition < listView.getCount() - 1) {
			return false;
		}
		// Child indexes count from the first visible item: first 10 and last 14 give child 4.
		View last = listView.getChildAt(lastPosition - listView.getFirstVisiblePosition());
		return last == null || last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}
}
