/*
 * Stand-in for the AndBase sliding on/off switch (com.ab.view.sliding.AbSlidingButton). Written
 * from its caller SettingActivity: inflated from a layout and cast from findViewById, given its
 * images with a(int, int, int, int, int) (five drawable ids: bottom, frame, mask, unpressed knob,
 * pressed knob, as passed there), setChecked(boolean), and setOnCheckedChangeListener with a
 * CompoundButton.OnCheckedChangeListener. A click toggles it; the listener hears every change.
 */
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class AbSlidingButton extends CompoundButton {

	private Drawable bottom;
	private Drawable frame;
	private Drawable knob;
	private Drawable knobPressed;

	public AbSlidingButton(Context context) {
		super(context);
		setClickable(true);
	}

	public AbSlidingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public AbSlidingButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
	}

	/** Sets the switch images; mask is accepted as the caller passes it and is not drawn. */
	public void a(int bottomId, int frameId, int maskId, int unpressedId, int pressedId) {
		bottom = load(bottomId);
		frame = load(frameId);
		knob = load(unpressedId);
		knobPressed = load(pressedId);
		requestLayout();
		invalidate();
	}

	private Drawable load(int id) {
		return id == 0 ? null : getContext().getResources().getDrawable(id, getContext().getTheme());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (frame == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(Math.max(frame.getIntrinsicWidth(), 0), widthMeasureSpec),
				resolveSize(Math.max(frame.getIntrinsicHeight(), 0), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frame == null) {
			super.onDraw(canvas);
			return;
		}
		int w = getWidth();
		int h = getHeight();
		if (bottom != null) {
			bottom.setBounds(0, 0, w, h);
			bottom.draw(canvas);
		}
		Drawable k = isPressed() && knobPressed != null ? knobPressed : knob;
		if (k != null) {
			int kw = k.getIntrinsicWidth() > 0 ? Math.min(k.getIntrinsicWidth(), w) : w / 2;
			int left = isChecked() ? w - kw : 0;
			k.setBounds(left, 0, left + kw, h);
			k.draw(canvas);
		}
		frame.setBounds(0, 0, w, h);
		frame.draw(canvas);
	}
}
