/*
 * Drives an ImageView in MATRIX scale type through one Matrix. fitImage resets the matrix to fit
 * and centre the image whenever the drawable or the view size changes. Pinch and double tap post
 * scales around the gesture point, and a drag posts translations only while zoomed. After each
 * change, keepInView corrects the translation and applies the matrix. Every touch goes to both
 * detectors. The parent is told not to intercept while the image is zoomed or while more than one
 * finger is down, so an enclosing pager swipes only at fit scale.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and can be zoomed (pinch or double tap) and, when zoomed, moved.
 * While zoomed it keeps a parent pager from taking the drag. A single tap goes to the listener.
 */
public class MatrixImageView extends ImageView {

	public interface SingleTapListener {
		void onSingleTap();
	}

	/**
	 * Pinch limit relative to fitScale: with fitScale 0.5, pinching stops at scale 2.0.
	 */
	private static final float MAX_ZOOM = 4f;
	private static final float DOUBLE_TAP_ZOOM = 2f;

	/**
	 * Changed in place by every gesture and reapplied with setImageMatrix after each change.
	 */
	private Matrix imageMatrix;
	/** The scale at which the whole image fits the view. */
	private float fitScale = 1f;
	private SingleTapListener singleTapListener;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;

	public MatrixImageView(Context context) {
		super(context);
		init(context);
	}

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		imageMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector go on to report taps, scrolls and
				// double taps for this gesture.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onSingleTap();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Toggles the zoom: with fitScale 0.5 at fit, the target is 1.0 and the factor is
				// 2 about the tap point; from any zoom above fit the target is 0.5 again.
				float target = isZoomed() ? fitScale : fitScale * DOUBLE_TAP_ZOOM;
				float factor = target / currentScale();
				imageMatrix.postScale(factor, factor, e.getX(), e.getY());
				keepInView();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (isZoomed()) {
					// Distances are the previous position minus the current one, so they are
					// negated to move the image with the finger.
					imageMatrix.postTranslate(-distanceX, -distanceY);
					keepInView();
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = currentScale();
				// Clamps the result between fit and MAX_ZOOM times fit: with fitScale 0.5, current
				// 1.8 and pinch factor 1.5, the raw 2.7 becomes 2.0, posted as a factor of
				// 2.0/1.8.
				float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * detector.getScaleFactor()));
				float factor = target / scale;
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInView();
				return true;
			}
		});
		// At construction the view is usually unmeasured, so this returns early; the real fit
		// comes from onSizeChanged or setImageDrawable.
		fitImage();
	}

	public void setOnSingleTapListener(SingleTapListener listener) {
		this.singleTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor may set an image before init has run.
		if (imageMatrix != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Any size change refits the image and discards the current zoom and pan.
		fitImage();
	}

	/** Scales the image to fit the view and centres it. */
	private void fitImage() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Leaves the matrix untouched when there is nothing to fit: no drawable, an unmeasured
		// view, or a drawable without an intrinsic size, such as a color drawable.
		if (drawable == null || viewWidth == 0 || viewHeight == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		int imageWidth = drawable.getIntrinsicWidth();
		int imageHeight = drawable.getIntrinsicHeight();
		// Example: a 1080x1920 view and a 2000x1000 image give min(0.54, 1.92) = 0.54; the scaled
		// 1080x540 image is shifted down by (1920 - 540) / 2 = 690.
		fitScale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
		imageMatrix.reset();
		imageMatrix.postScale(fitScale, fitScale);
		imageMatrix.postTranslate((viewWidth - imageWidth * fitScale) / 2, (viewHeight - imageHeight * fitScale) / 2);
		setImageMatrix(imageMatrix);
	}

	private float currentScale() {
		float[] values = new float[9];
		imageMatrix.getValues(values);
		// Only uniform scales and translations are ever posted, so the X scale entry is the zoom.
		return values[Matrix.MSCALE_X];
	}

	private boolean isZoomed() {
		// The 1% margin absorbs float error after scaling back to fit, so a returned image does
		// not count as zoomed and the parent can intercept again.
		return currentScale() > fitScale * 1.01f;
	}

	/** Centres the image on an axis where it is smaller than the view, else closes any gap at the edges. */
	private void keepInView() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			setImageMatrix(imageMatrix);
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Example: view width 1080 and a mapped image spanning 100 to 2260: the image is wider
		// than the view and starts right of 0, so dx = -100 closes the left gap.
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		imageMatrix.postTranslate(dx, dy);
		setImageMatrix(imageMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (getParent() != null) {
			// Checked after both detectors have updated the matrix for this event.
			getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
		}
		// Consuming every event keeps the detectors receiving the whole gesture.
		return true;
	}
}
