package com.galsarel.app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line title that scrolls its text sideways when it is too long to fit.
 */
public class MarqueeText extends TextView {

	public MarqueeText(Context context) {
		super(context);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Starts scrolling, without end, until stopMarquee. */
	public void startMarquee() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		// TextView runs a marquee only while the view is selected or focused.
		setSelected(true);
	}

	/** Same as startMarquee. */
	public void startScroll() {
		startMarquee();
	}

	public void stopMarquee() {
		setSelected(false);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	/** Restarts scrolling from the start, e.g. after setText. */
	public void refresh() {
		setSelected(false);
		startMarquee();
	}
}
