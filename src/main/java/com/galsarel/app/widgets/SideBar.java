package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galsarel.app.R;

/**
 * The letter index on the right of a list. Touching or sliding over a letter reports it to the
 * listener and shows it big in the text view set with setTextView.
 */
public class SideBar extends View {
	/** The letter keys of a brand list: A to Z, then "#" for names not starting with a letter. */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/** What the bar shows: the hot brands entry first, then the letters. */
	public static String[] b = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private ValueSelectListener listener;
	private TextView textDialog;
	/** Index into b under the finger, -1 when not touched. */
	private int choose = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The view that shows the touched letter big; it is hidden again when the finger lifts. */
	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(ValueSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float rowHeight = (float) getHeight() / b.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.min(rowHeight * 0.7f, width * 0.45f));
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? getResources().getColor(R.color.main_color)
					: getResources().getColor(R.color.text_main));
			paint.setFakeBoldText(i == choose);
			float x = (width - paint.measureText(b[i])) / 2;
			float y = rowHeight * i + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(b[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * b.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			setBackgroundColor(0x40000000);
			if (index != choose && index >= 0 && index < b.length) {
				choose = index;
				if (listener != null) {
					listener.onValueSelected(b[index]);
				}
				if (textDialog != null) {
					textDialog.setText(b[index]);
					textDialog.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		return true;
	}
}
