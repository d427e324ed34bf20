package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsarel.app.R;

/**
 * The avatar choice sliding up from the bottom: take a photo (id takePhotoBtn), pick one from the
 * album (id pickPhotoBtn), or cancel. The first two go to the given click listener; cancel just
 * closes.
 */
public class AccountTypePopup extends PopupWindow {

	public AccountTypePopup(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.addView(row(context, R.id.takePhotoBtn, "拍照", itemsOnClick));
		content.addView(row(context, R.id.pickPhotoBtn, "从相册选择", itemsOnClick));
		content.addView(row(context, View.NO_ID, context.getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
		// A background is needed for a touch outside to close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	private static TextView row(Context context, int id, String text, View.OnClickListener click) {
		TextView row = new TextView(context);
		row.setId(id);
		row.setText(text);
		row.setGravity(Gravity.CENTER);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		row.setTextColor(context.getResources().getColor(R.color.text_main));
		int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.setOnClickListener(click);
		return row;
	}
}
