package com.galsarel.app.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The volume level shown in the volume toast: a row of bars, lit up to the level.
 */
public class VolumnView extends View {
	private static final int BAR_COUNT = 15;
	/** 0 (silent) to 1 (loudest). */
	private float progress = 0f;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VolumnView(Context context) {
		super(context);
	}

	public VolumnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The level as a fraction of the maximum volume; values outside 0..1 are clamped. */
	public void setProgress(float progress) {
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float slot = (float) getWidth() / BAR_COUNT;
		float gap = slot / 4;
		int lit = Math.round(progress * BAR_COUNT);
		for (int i = 0; i < BAR_COUNT; i++) {
			paint.setColor(i < lit ? Color.WHITE : 0x66FFFFFF);
			canvas.drawRect(i * slot + gap / 2, 0, (i + 1) * slot - gap / 2, getHeight(), paint);
		}
	}
}
