/*
 * Puts a plain ListView inside the pull container; the AbsListView parent supplies the top and end
 * tests and scroll-load.
 */
package com.galsarel.app.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshAbsListView<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs are not passed on, so XML attributes style the outer container only.
		return new ListView(context);
	}
}
