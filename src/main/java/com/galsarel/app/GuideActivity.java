/*
 * Shows a swipeable intro with one page per drawable in pageResIds, dot indicators and an enter
 * button, and leaves for GalsarelActivity. onCreate inflates the pages first and then wires the
 * ViewPager adapter, page-change listener and touch listener, so the pages exist before the
 * adapter reads them. currentPage, written by the page listener, is read by the touch listener,
 * which opens the main screen on a leftward drag past 100 pixels on page index 2. The enter
 * button, shown only on that page, opens it too.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity {
	private String TAG = "GuideActivity";
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private LayoutInflater inflater;
	private ViewGroup dotContainer;
	private ImageView dotView;
	private ImageView[] dotViews;
	private TextView enterButton;
	/**
	 * The number of pages and dots follows this array; the listeners test page index 2, which is
	 * the last page while it holds three entries.
	 */
	private int[] pageResIds = { R.drawable.loading_one,
	R.drawable.loading_two, R.drawable.loading_three };
	private int currentPage = 0;
	private int touchDownX = 0;
	/**
	 * Never reset once set, so a swipe past the last page can start GalsarelActivity only once,
	 * even though move events keep arriving.
	 */
	private boolean finishedGuide = false;
	private RelativeLayout navImage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidelayout);
		inflater = LayoutInflater.from(this);
		initPages();
		initViews();
	}

	private void initPages() {
		pageViews = new ArrayList<View>();
		for (int i = 0; i < pageResIds.length; i++) {
			// Each page gets its own inflated view, and navImage ends up pointing at the last
			// page's background layout.
			View pageView = inflater.inflate(R.layout.guideitem, null);
			navImage = (RelativeLayout) pageView
					.findViewById(R.id.navigation_image);
			navImage.setBackgroundDrawable(getResources().getDrawable(
					pageResIds[i]));
			pageViews.add(pageView);
		}
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
		dotViews = new ImageView[pageViews.size()];
		enterButton = (TextView) findViewById(R.id.enter_home);
		for (int i = 0; i < pageViews.size(); i++) {
			dotView = new ImageView(this);
			// The dots are created GONE, so the indicator stays hidden even though their colours
			// are still updated on every page change.
			dotView.setVisibility(View.GONE);
			// Sizes and margins are raw pixels: 20 by 20 with 40 px on each side.
			LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(20, 20);
			layoutParmas.setMargins(40, 0, 40, 0);
			dotView.setLayoutParams(layoutParmas);
			dotViews[i] = dotView;
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.dark_dot);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.white_dot);
			}
			dotContainer.addView(dotViews[i]);
		}
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(new SwipeTouchListener());
		enterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppHelper.openActivity(GuideActivity.this, GalsarelActivity.class);
				GuideActivity.this.finish();
			}
		});
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			currentPage = arg0;
			L.v("indext" + currentPage);
			for (int i = 0; i < dotViews.length; i++) {
				// For page 1: dot 1 is set dark on every pass, while dots 0 and 2 are set white.
				dotViews[arg0].setBackgroundResource(R.drawable.dark_dot);
				if (arg0 != i) {
					dotViews[i].setBackgroundResource(R.drawable.white_dot);
				}
			}
			if (currentPage == 2) {
				enterButton.setVisibility(View.VISIBLE);
			} else {
				enterButton.setVisibility(View.GONE);
			}
		}
	}

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return pageViews.size() > 0 ? pageViews.size() : 0;
		}

	}

	class SwipeTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The down position is the reference for the distance measured on later move
				// events.
				touchDownX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// a left swipe on the last page leaves the guide
				if ((touchDownX - event.getX()) > 100 && currentPage == 2) {
					if (!finishedGuide) {
						finishedGuide = true;
						AppHelper.openActivity(GuideActivity.this, GalsarelActivity.class);
						GuideActivity.this.finish();
					}
				}
				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the ViewPager still handles the
			// swipe itself.
			return false;
		}

	}
}
