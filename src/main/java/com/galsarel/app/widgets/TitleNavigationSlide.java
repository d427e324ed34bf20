/*
 * Builds equal-width TextView tabs from the adapter's page titles and installs itself as the
 * pager's page change listener. Scroll callbacks record the page and swipe fraction that onDraw
 * uses to place a one-tab-wide underline, so the line slides between tabs. Selection callbacks
 * recolor the tabs. setViewPager must run after the pager has its adapter. It replaces any
 * listener set earlier through the pager's setOnPageChangeListener.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;

/**
 * A row of tabs, one per page of a ViewPager with the page's title. Tapping a tab shows its page;
 * the current tab is coloured and underlined, and the underline follows the swipe.
 */
public class TitleNavigationSlide extends LinearLayout {
	private ViewPager viewPager;
	private int currentPosition = 0;
	private float pageOffset = 0f;
	private final Paint linePaint = new Paint();

	public TitleNavigationSlide(Context context) {
		super(context);
		init();
	}

	public TitleNavigationSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		// A LinearLayout normally skips onDraw, so without this line the underline would never be
		// painted.
		setWillNotDraw(false);
		linePaint.setColor(getResources().getColor(R.color.main_color));
	}

	/**
	 * Builds one tab per page of the pager's current adapter; call it again after setting a new
	 * adapter.
	 */
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		// Clears the tabs first so that calling this again rebuilds the row instead of appending
		// to it.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			// The loop only runs when count is above 0, which means the adapter is non-null here.
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 splits the row evenly, matching the tabWidth that onDraw
			// computes.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the left page of the pair on screen, and positionOffset runs from 0
				// toward 1 as the next page slides in.
				currentPosition = position;
				pageOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				updateTabColors(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Sets the initial state directly, because no scroll callback may arrive until the user
		// swipes.
		currentPosition = pager.getCurrentItem();
		pageOffset = 0f;
		updateTabColors(currentPosition);
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(getResources().getColor(
					i == selected ? R.color.main_color : R.color.text_main));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		float tabWidth = (float) getWidth() / count;
		float lineHeight = 3 * getResources().getDisplayMetrics().density;
		// Example: width 900 with 3 tabs gives 300 per tab; position 1 at offset 0.25 puts the
		// line at 375 to 675.
		float left = tabWidth * (currentPosition + pageOffset);
		canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
	}
}
