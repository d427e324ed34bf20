/*
 * A ViewPager whose inner adapter builds one zoomable MatrixImageView per album item and loads the
 * item's URI into it with Glide. Each new page also gets the single-tap listener the pager holds
 * at that moment. The adapter is an inner, non-static class, so it reads that listener field each
 * time a page is created. Set the listener before pages are built, because pages that already
 * exist keep the listener they were given.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galsarel.app.utils.AlbumManager.AlbumImageItem;

import java.util.List;

/**
 * Pages through album pictures full size; each picture can be zoomed, and a single tap on it goes
 * to the listener set with setOnSingleTapListener.
 */
public class AlbumViewPager extends ViewPager {
	/**
	 * Read by ViewPagerAdapter.instantiateItem each time a page is created, so a later change only
	 * reaches pages built after it.
	 */
	private MatrixImageView.SingleTapListener singleTapListener;

	public AlbumViewPager(Context context) {
		super(context);
	}

	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTapListener(MatrixImageView.SingleTapListener listener) {
		this.singleTapListener = listener;
	}

	/** One page per picture. */
	public class ViewPagerAdapter extends PagerAdapter {
		private final List<AlbumImageItem> images;

		public ViewPagerAdapter(List<AlbumImageItem> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages, so instantiateItem is never asked to index into it.
			return images == null ? 0 : images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity is the whole
			// test.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MatrixImageView imageView = new MatrixImageView(container.getContext());
			imageView.setOnSingleTapListener(singleTapListener);
			// Loading through the application context ties the request to the application
			// lifecycle rather than to the hosting activity.
			Glide.with(container.getContext().getApplicationContext()).load(images.get(position).getUri()).into(imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
