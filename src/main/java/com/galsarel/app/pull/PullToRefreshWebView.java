/*
 * Puts a BridgeWebView inside the pull container. Scroll changes go to onContentScrolled. The end
 * test compares the scroll with the page height on screen.
 */
package com.galsarel.app.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galsarel.app.jsbridge.BridgeWebView;

/**
 * Pull-to-refresh around a BridgeWebView. A pull down is not started while the page reports a
 * touch move of its own (BridgeWebView.setMove).
 */
public class PullToRefreshWebView extends PullToRefreshBase<BridgeWebView> {

	public PullToRefreshWebView(Context context) {
		this(context, null);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				onContentScrolled();
			}
		});
	}

	@Override
	protected BridgeWebView createRefreshableView(Context context, AttributeSet attrs) {
		return new BridgeWebView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		BridgeWebView webView = getRefreshableView();
		// Both are needed: scrollY 0 alone would let a pull start while the page is handling the
		// move itself.
		return webView.getScrollY() == 0 && !webView.isTouchMoving();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected boolean isReadyForPullUp() {
		BridgeWebView webView = getRefreshableView();
		// getContentHeight is in CSS pixels, and the scale turns it into screen pixels. Content
		// 1000 at scale 2.0 gives 2000, so an 800 px view is ready from scrollY 1200.
		float contentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
		return webView.getScrollY() >= contentHeight - webView.getHeight();
	}
}
