/*
 * Holds the name, image and button views of one evaluation row so recycled rows skip findViewById.
 */
package com.galsarel.app.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class EvaluationHolder {
	
	TextView nameView;
	ImageView imageView;
	Button amountButton;
	final EvaluationAdapter owner;

	EvaluationHolder(EvaluationAdapter evaluationAdapter) {
		this.owner=evaluationAdapter;
	}
	
}
