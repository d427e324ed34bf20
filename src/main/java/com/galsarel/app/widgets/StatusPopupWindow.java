package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsarel.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A drop-down list of order states under a header. Each item is a map with a "name" to show; a
 * tap reports the item's position and closes the list.
 */
public class StatusPopupWindow {

	public interface OnTypeSelectListener {
		void onTypeSelected(int position);
	}

	private final Context context;
	private final List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private OnTypeSelectListener listener;
	private PopupWindow popupWindow;

	public StatusPopupWindow(Context context) {
		this.context = context;
	}

	public void addItem(HashMap<String, String> item) {
		items.add(item);
	}

	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	/** Shows the list below anchor, as wide as anchor. */
	public void show(View anchor) {
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < items.size(); i++) {
			TextView row = new TextView(context);
			row.setText(items.get(i).get("name"));
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			row.setTextColor(context.getResources().getColor(R.color.text_main));
			row.setPadding(padding, padding, padding, padding);
			final int position = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onTypeSelected(position);
					}
					popupWindow.dismiss();
				}
			});
			list.addView(row);
		}
		popupWindow = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth()
				: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is needed for a touch outside to close the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchor);
	}
}
