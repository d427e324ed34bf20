/*
 * Caches the single text view of a TextSpinnerAdapter row.
 */
package com.galsarel.app.adapter;

import android.widget.TextView;

public class SpinnerHolder {
	TextView textView;
	final TextSpinnerAdapter owner;
	public SpinnerHolder(TextSpinnerAdapter owner) {
		this.owner =owner;
	}
}
