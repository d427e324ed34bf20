/*
 * A ListView whose rows can be swiped sideways to reveal a menu, and which measures itself at the
 * full height of its content. On a down it picks the touched row as scrollTarget and takes the
 * swipe limits from that row's padding. A move that is mostly horizontal and past the touch slop
 * starts a drag that scrolls only that row. On release, finishDrag either opens a side or closes
 * the row. Opening and closing run through one shared Scroller that computeScroll steps frame by
 * frame, and MODE_NONE leaves ordinary list behaviour.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

public class ListViewCompat extends ListView {

	/**
	 * The modes are compared by equality, not as bit flags, though MODE_BOTH equals MODE_LEFT |
	 * MODE_RIGHT.
	 */
	public static int MODE_NONE = 0;
	public static int MODE_LEFT = 1;
	public static int MODE_RIGHT = 2;
	public static int MODE_BOTH = 3;

	private int mode = MODE_NONE;

	private int pressedPosition;
	/**
	 * The row being swiped, chosen on each down that hits a row; the open, close and scroll steps
	 * all act on it.
	 */
	private View scrollTarget;

	private int downX;
	private int downY;
	// The most you can swipe to the right.
	private int leftLimit = 0;
	// The most you can swipe to the left.
	private int rightLimit = 0;
	private boolean dragging = false;
	/**
	 * Set true when an open animation starts and false when a close starts, not when either one
	 * ends.
	 */
	private boolean menuOpen = false;

	private Scroller scroller;
	private int touchSlop;


	public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public ListViewCompat(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Settles a released row by its scroll position: past half the limit on an allowed side it
	 * opens, otherwise it closes. Example: leftLimit 200 and scrollX -120 give -120 <= -100, so
	 * openLeft runs.
	 */
	private void finishDrag() {
		if (mode == MODE_NONE)
			return;
		if (scrollTarget.getScrollX() > 0) {
			if (mode == MODE_BOTH || mode == MODE_RIGHT) {
				if (scrollTarget.getScrollX() >= rightLimit / 2) {
					openRight();
				} else {
					closeMenu();
				}
			} else {
				closeMenu();
			}
		} else if (scrollTarget.getScrollX() < 0) {
			if (mode == MODE_BOTH || mode == MODE_LEFT) {
				if (scrollTarget.getScrollX() <= -leftLimit / 2) {
					openLeft();

				} else {
					closeMenu();
				}
			} else {
				closeMenu();
			}
		} else {
			closeMenu();
		}

	}

	private void openLeft() {
		menuOpen = true;
		// Carries the row on to scrollX = -leftLimit. In the example, distance = -(200 - 120) =
		// -80, animated over 80 ms because the duration equals the pixel distance.
		int distance = -(leftLimit + scrollTarget.getScrollX());
		scroller.startScroll(scrollTarget.getScrollX(), 0, distance, 0,
				Math.abs(distance));
		postInvalidate();
	}

	private void openRight() {
		menuOpen = true;
		int distance = rightLimit - scrollTarget.getScrollX();
		scroller.startScroll(scrollTarget.getScrollX(), 0, distance, 0,
				Math.abs(distance));
		postInvalidate();
	}

	private void closeMenu() {
		// isOpen reports menuOpen, which turns false as soon as closing starts.
		menuOpen = false;
		// Returns the row to scrollX 0 from wherever it is, at one millisecond per pixel.
		int distance = -scrollTarget.getScrollX();
		scroller.startScroll(scrollTarget.getScrollX(), 0, distance, 0,
				Math.abs(scrollTarget.getScrollX()));
		postInvalidate();
	}

	public void close() {
		closeMenu();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isOpen() {
		return menuOpen;
	}


	@Override
	public void computeScroll() {
		// Each frame moves the row to the scroller's current position and asks for another frame
		// until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTarget.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so with AT_MOST the
		// list measures all its rows and takes their full height; the incoming height spec is
		// ignored.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int locationX = (int) ev.getX();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("touch-->down");
				// 未设置
				if (mode == MODE_NONE) {
					return super.onTouchEvent(ev);
				}

				// 打开或者正在关闭
				if (menuOpen) {
					closeMenu();
					return false;
				}

				// 没有在做滑动效果或者已经完成了滑动
				if (!scroller.isFinished()) {
					return false;
				}
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				// 点的哪一项
				pressedPosition = pointToPosition(downX, downY);
				if (pressedPosition == INVALID_POSITION) {
					return super.onTouchEvent(ev);
				}
				scrollTarget = getChildAt(pressedPosition
						- getFirstVisiblePosition());
				// The limits are the negated padding of the row, so a row laid out with negative
				// padding gives a positive limit; a side the mode does not allow keeps its earlier
				// value.
				if (mode == MODE_BOTH) {
					leftLimit = -scrollTarget.getPaddingLeft();
					rightLimit = -scrollTarget.getPaddingRight();
				} else if (mode == MODE_LEFT) {
					leftLimit = -scrollTarget.getPaddingLeft();
				} else if (mode == MODE_RIGHT) {
					rightLimit = -scrollTarget.getPaddingRight();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("touch-->move");
				if (!dragging && pressedPosition != INVALID_POSITION) {
					// The drag is decided once per gesture, and only for a move that is past the
					// slop horizontally while still within it vertically.
					if (Math.abs(ev.getX() - downX) > touchSlop
							&& Math.abs(ev.getY() - downY) < touchSlop) {
						int dragOffset = downX - locationX;

						if (dragOffset > 0
								&& (mode == MODE_BOTH || mode == MODE_RIGHT)) {
							dragging = true;
						} else if (dragOffset < 0
								&& (mode == MODE_BOTH || mode == MODE_LEFT)) {
							dragging = true;
						} else {
							dragging = false;
						}

						// A copy of the event, turned into ACTION_CANCEL, is fed back through this
						// method; it matches no case here and goes to ListView, which drops the
						// pending press and click on the row.
						MotionEvent cancelEvent = MotionEvent.obtain(ev);
						cancelEvent.setAction(MotionEvent.ACTION_CANCEL
								| (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
						onTouchEvent(cancelEvent);
					}
				}
				if (dragging) {
					// Keeps parent views from taking the gesture while the row follows the finger.
					requestDisallowInterceptTouchEvent(true);
					int dragOffset = downX - locationX;

					// dragOffset is downX minus the current x, so moving the finger right gives a
					// negative offset and shifts the row's content right; a move toward a side the
					// mode does not allow snaps the row back to 0.
					if (dragOffset < 0
							&& (mode == MODE_BOTH || mode == MODE_LEFT)) {
						scrollTarget.scrollTo(dragOffset, 0);
					} else if (dragOffset > 0
							&& (mode == MODE_BOTH || mode == MODE_RIGHT)) {
						scrollTarget.scrollTo(dragOffset, 0);
					} else {
						scrollTarget.scrollTo(0, 0);
					}
					// Consuming the move here keeps ListView from scrolling vertically during the
					// swipe.
					return true;
				}
				// falls through
			case MotionEvent.ACTION_UP:
				System.out.println("touch-->up");
				// A move that is not a drag also falls into this case with dragging false, so
				// nothing settles until the real ACTION_UP.
				if (dragging) {
					dragging = false;
					finishDrag();
				}
				break;

		}
		return super.onTouchEvent(ev);
	}

}
