/*
 * Keeps the right compound drawable slot in step with focus and text: the system delete icon is
 * shown only while the field has focus and holds text. The state is recomputed once at
 * construction, after every text change and on every focus change. The touch handler treats a
 * finger lift over the icon's width at the right edge as a tap on the icon, which empties the
 * field; any other touch is handled by the EditText.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; tapping the
 * icon empties the field.
 */
public class EditTextWithDel extends EditText {
	private Drawable deleteIcon;

	public EditTextWithDel(Context context) {
		super(context);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		deleteIcon = getResources().getDrawable(android.R.drawable.ic_delete);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateDeleteIcon();
			}
		});
		// Sets the initial state before the watcher has seen any change.
		updateDeleteIcon();
	}

	private void updateDeleteIcon() {
		boolean show = isFocused() && length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		// Slots 0, 1 and 3 are left, top and bottom and are passed back unchanged. The icon is
		// given its intrinsic size, and onTouchEvent's hit test relies on that same width.
		setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateDeleteIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot 2 is non-null only while the icon is shown. Example: width 400, right padding 10
		// and icon width 32 mean a lift at x greater than 358 clears the field.
		Drawable right = getCompoundDrawables()[2];
		if (right != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
			// Clearing the text fires afterTextChanged, which hides the icon again because the
			// length is now 0.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
