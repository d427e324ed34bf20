/*
 * A TextView that paints a filled circle in the main color, centred and as wide as its shorter
 * side, and then draws its own text on top. The text is white, centred and on a single line.
 * setNotifiText turns a count into the text shown.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.galsarel.app.R;

/**
 * A round badge with a number, e.g. the count of goods in the cart.
 */
public class TextViewCircle extends TextView {
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextViewCircle(Context context) {
		super(context);
		init();
	}

	public TextViewCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextViewCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		circlePaint.setColor(getResources().getColor(R.color.main_color));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
	}

	/** Shows the count; more than 99 shows "99+". */
	public void setNotifiText(int count) {
		// 99 shows "99" and 100 shows "99+"; zero and negative counts are shown as plain numbers.
		setText(count > 99 ? "99+" : String.valueOf(count));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is drawn before super.onDraw so the text lands on top. Example: 60x40 gives
		// radius 20, centred at (30, 20).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
		super.onDraw(canvas);
	}
}
