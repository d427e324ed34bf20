/*
 * Once start() is called, counts down 60 s in 1 s ticks, keeping the text view disabled and
 * showing the seconds left; at the end it re-enables the view with the default retry text.
 */
package com.galsarel.app.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.galsarel.app.R;

public class ResendCodeTimer extends CountDownTimer{
	private TextView textView;
	private int finishTextColor;
	private int tickTextColor;
	private int defaultText;

	public ResendCodeTimer(TextView textView) {
		// 60000 ms in total, with one tick every 1000 ms.
		super(60000, 1000);
		this.textView=textView;
		defaultText=R.string.getmsgcode_validate_again;
	}

	public ResendCodeTimer(TextView textView, int finishTextColor, int tickTextColor){
		this(textView);
		
		this.finishTextColor=finishTextColor;
		this.tickTextColor=tickTextColor;
	}
	
	@Override
	public void onFinish() {
		// Only nonzero colors are applied; the one-argument constructor leaves 0, so the color is
		// unchanged.
		if(finishTextColor!=0){
			textView.setTextColor(finishTextColor);
		}
		textView.setText(defaultText);
		textView.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(tickTextColor!=0){
			textView.setTextColor(tickTextColor);
		}
		textView.setEnabled(false);
		// Integer division floors the seconds: 59999 ms shows 59.
		textView.setText(millisUntilFinished / 1000 +"s重新获取");
	}
}
