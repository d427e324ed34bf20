package com.galsarel.app.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container: header, the refreshable view, footer. Header and footer are built in code
 * and have height 0 while idle.
 * <p>
 * Pulling down while the refreshable view is at its top shows the header; releasing it past the
 * threshold calls onPullDownToRefresh. Pulling up at the bottom does the same with the footer and
 * onPullUpToRefresh. With scroll-load on, reaching the end by scrolling also calls
 * onPullUpToRefresh. Each refresh stays on until the matching ...Complete call.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

	/**
	 * Receives the two refresh requests.
	 */
	public interface OnRefreshListener<V extends View> {

		/** 下拉刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉加载更多 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The finger moves this many pixels for every pixel the header or footer grows. */
	private static final float FRICTION = 2.0f;
	/** Height of header and footer while refreshing, and the release threshold, in dp. */
	private static final int THRESHOLD_DP = 60;

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	private static final String TEXT_PULL_DOWN = "下拉可以刷新";
	private static final String TEXT_PULL_UP = "上拉可以加载更多";
	private static final String TEXT_RELEASE = "松开后刷新";
	private static final String TEXT_RELEASE_LOAD = "松开后加载";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_LOADING = "正在加载...";

	private V mRefreshableView;
	private LinearLayout mHeaderLayout;
	private TextView mHeaderText;
	private TextView mLastUpdatedText;
	private TextView mFooterText;

	private OnRefreshListener<V> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;

	private int mHeaderState = STATE_IDLE;
	private int mFooterState = STATE_IDLE;
	/** True while a drag is moving the header (down) or the footer (up). */
	private boolean mDragging = false;
	private boolean mDraggingDown = false;
	private float mDownY;
	private final int mTouchSlop;
	private final int mThreshold;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density + 0.5f);

		mHeaderLayout = new LinearLayout(context);
		mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
		mHeaderLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		mHeaderText = new TextView(context);
		mHeaderText.setText(TEXT_PULL_DOWN);
		mLastUpdatedText = new TextView(context);
		mHeaderLayout.addView(mHeaderText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mHeaderLayout.addView(mLastUpdatedText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setText(TEXT_PULL_UP);

		mRefreshableView = createRefreshableView(context, attrs);

		addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	/**
	 * Builds the view that is refreshed. Runs inside the base constructor, before the subclass's
	 * own fields are set.
	 */
	protected abstract V createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull down may start. */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its end, so a pull up or a scroll load may start. */
	protected abstract boolean isReadyForPullUp();

	public V getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<V> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	/** Text shown under the state text in the header. */
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedText.setText(label);
	}

	/** Ends a pull-down refresh: the header closes. */
	public void onPullDownRefreshComplete() {
		mHeaderState = STATE_IDLE;
		mHeaderText.setText(TEXT_PULL_DOWN);
		setHeight(mHeaderLayout, 0);
	}

	/** Ends a pull-up or scroll load: the footer closes. */
	public void onPullUpRefreshComplete() {
		mFooterState = STATE_IDLE;
		mFooterText.setText(TEXT_PULL_UP);
		setHeight(mFooterText, 0);
	}

	/** Ends both kinds of refresh. */
	public void onRefreshComplete() {
		onPullDownRefreshComplete();
		onPullUpRefreshComplete();
	}

	/** Same as onPullUpRefreshComplete. */
	public void onLoadComplete() {
		onPullUpRefreshComplete();
	}

	/** Same as onPullUpRefreshComplete. */
	public void onLoadMoreComplete() {
		onPullUpRefreshComplete();
	}

	/**
	 * Starts a pull-down refresh from code after delayMillis, as if the user had pulled. The header
	 * has no animation, so smoothScroll changes nothing.
	 */
	public void startRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startPullDownRefresh();
			}
		}, delayMillis);
	}

	/**
	 * Subclasses call this when the refreshable view has scrolled: with scroll-load on, reaching
	 * the end starts a load.
	 */
	protected void onContentScrolled() {
		if (mScrollLoadEnabled && mFooterState != STATE_REFRESHING && mHeaderState != STATE_REFRESHING
				&& isReadyForPullUp()) {
			startPullUpRefresh();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mPullRefreshEnabled && !mPullLoadEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				checkStartDrag(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mPullRefreshEnabled && !mPullLoadEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Nothing below took the touch; keep it so a later move can start a pull.
			mDownY = ev.getY();
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				checkStartDrag(ev.getY());
			}
			if (mDragging) {
				pullTo(ev.getY() - mDownY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				release();
			}
			return true;
		default:
			return mDragging;
		}
	}

	private void checkStartDrag(float y) {
		float dy = y - mDownY;
		if (Math.abs(dy) <= mTouchSlop || mHeaderState == STATE_REFRESHING || mFooterState == STATE_REFRESHING) {
			return;
		}
		if (dy > 0 && mPullRefreshEnabled && isReadyForPullDown()) {
			mDragging = true;
			mDraggingDown = true;
		} else if (dy < 0 && mPullLoadEnabled && isReadyForPullUp()) {
			mDragging = true;
			mDraggingDown = false;
		}
	}

	/** distance: finger travel since the touch went down, positive downwards. */
	private void pullTo(float distance) {
		int offset = (int) (Math.abs(distance) / FRICTION);
		if (mDraggingDown) {
			offset = distance > 0 ? offset : 0;
			mHeaderState = offset >= mThreshold ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
			mHeaderText.setText(mHeaderState == STATE_RELEASE_TO_REFRESH ? TEXT_RELEASE : TEXT_PULL_DOWN);
			setHeight(mHeaderLayout, offset);
		} else {
			offset = distance < 0 ? offset : 0;
			mFooterState = offset >= mThreshold ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
			mFooterText.setText(mFooterState == STATE_RELEASE_TO_REFRESH ? TEXT_RELEASE_LOAD : TEXT_PULL_UP);
			setHeight(mFooterText, offset);
		}
	}

	private void release() {
		if (mDraggingDown) {
			if (mHeaderState == STATE_RELEASE_TO_REFRESH) {
				startPullDownRefresh();
			} else {
				onPullDownRefreshComplete();
			}
		} else {
			if (mFooterState == STATE_RELEASE_TO_REFRESH) {
				startPullUpRefresh();
			} else {
				onPullUpRefreshComplete();
			}
		}
	}

	private void startPullDownRefresh() {
		mHeaderState = STATE_REFRESHING;
		mHeaderText.setText(TEXT_REFRESHING);
		setHeight(mHeaderLayout, mThreshold);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	private void startPullUpRefresh() {
		mFooterState = STATE_REFRESHING;
		mFooterText.setText(TEXT_LOADING);
		setHeight(mFooterText, mThreshold);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	private static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null && params.height != height) {
			params.height = height;
			view.setLayoutParams(params);
		}
	}
}
