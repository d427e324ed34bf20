/*
 * Shows the amount of a coupon won by shaking, taken from the "money" intent extra, and highlights
 * it in yellow inside a formatted message. The "use" button opens GalsarelActivity with type "5"
 * and closes this screen. The "next" button just closes it.
 */
package com.galsarel.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsarel.app.jsbridge.AppHelper;

public class RockResultActivity extends Activity implements View.OnClickListener {
	private Button useButton;
	private Button nextButton;
	private TextView moneyText;
	private TextView contentText;
	private String money;

	private void initViews() {
		// Read before showResult is called. A launch without the "money" extra gives null, which
		// showResult cannot handle.
		money = getIntent().getStringExtra("money");

		moneyText = (TextView) findViewById(R.id.rock_money_text);

		nextButton = (Button) findViewById(R.id.rock_btn_next);
		useButton = (Button) findViewById(R.id.rock_btn_use);
		contentText = (TextView) findViewById(R.id.rock_result_content);

		useButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		showResult(money);
	}

	/**
	 * The money string must be non-null and must appear in the formatted text. For the text "got 5
	 * yuan" and money "5", start is 4 and end is 5, so the span covers 4 to 5 and colours "5".
	 */
	private void showResult(String money) {
		String container = String.format(getResources().getString(
				R.string.rock_result_content_text), money);
		SpannableStringBuilder ssb = new SpannableStringBuilder(container);
		// indexOf finds the first match. If the template text already holds the money string
		// before the placeholder, for example money "1" and an earlier "1" in the template, that
		// earlier copy is coloured.
		int start = container.indexOf(money);
		int end = start + money.length();
		ssb.setSpan(new ForegroundColorSpan(Color.YELLOW), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		contentText.setText(ssb);
		moneyText.setText(money);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rock_btn_use:
			Bundle bundle = new Bundle();
			bundle.putString("type", String.valueOf(5));
			AppHelper.openActivityWithExtras(this, GalsarelActivity.class,
					bundle);
			// Finishing after the launch removes this screen from the back stack, so back from
			// GalsarelActivity does not return here.
			finish();
			break;

		case R.id.rock_btn_next:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rock_hongbao);
		initViews();
	}
}
