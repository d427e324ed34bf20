package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.bean.FilterOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The brand filter under the sort bar: one check box per option, then reset and confirm.
 * Confirm hands over option id to checked state for every option; closing the popup in any way
 * asks the listener to update its filter tab.
 */
public class FilterPopupWindow {

	public interface FilterListener {
		/** Option id to checked state, for every option shown. */
		void onFilterConfirm(Map<String, Boolean> map);

		void onFilterReset();

		/** The popup closed. */
		void updateFilterState();
	}

	private final Context context;
	private FilterListener listener;
	private PopupWindow popupWindow;

	public FilterPopupWindow(Context context) {
		this.context = context;
	}

	public void setFilterListener(FilterListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the options below anchor, checked as in selected (which is read, not changed).
	 * Either list may be null.
	 */
	public void showPopup(View anchor, List<FilterOption> options, Map<String, Boolean> selected) {
		final Map<String, Boolean> checks = new HashMap<String, Boolean>();
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);

		LinearLayout optionList = new LinearLayout(context);
		optionList.setOrientation(LinearLayout.VERTICAL);
		optionList.setPadding(padding, padding, padding, padding);
		if (options != null) {
			for (FilterOption option : options) {
				final String id = option.getId();
				boolean checked = selected != null && Boolean.TRUE.equals(selected.get(id));
				checks.put(id, checked);
				CheckBox box = new CheckBox(context);
				box.setText(option.getName());
				box.setTextColor(context.getResources().getColor(R.color.text_main));
				box.setChecked(checked);
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						checks.put(id, isChecked);
					}
				});
				optionList.addView(box);
			}
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(optionList);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView reset = button("重置", padding);
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFilterReset();
				}
			}
		});
		TextView confirm = button(context.getString(R.string.login_quick_ok), padding);
		confirm.setBackgroundColor(context.getResources().getColor(R.color.main_color));
		confirm.setTextColor(Color.WHITE);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFilterConfirm(checks);
				}
			}
		});
		buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// The list takes what the buttons leave, so a long list scrolls and the buttons stay.
		content.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		int height = context.getResources().getDisplayMetrics().heightPixels / 2;
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		// A background is needed for a touch outside to close the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.updateFilterState();
				}
			}
		});
		popupWindow.showAsDropDown(anchor);
	}

	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private TextView button(String text, int padding) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(context.getResources().getColor(R.color.text_main));
		button.setPadding(padding, padding, padding, padding);
		return button;
	}
}
