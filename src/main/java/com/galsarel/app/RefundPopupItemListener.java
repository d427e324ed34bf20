/*
 * Applies a choice from the refund popup list: the text at the tapped position goes into the
 * target TextView, then the popup closes.
 */
package com.galsarel.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

/***
 * item点击
 */
class RefundPopupItemListener implements AdapterView.OnItemClickListener {
	private final TextView textView;
	private final List items;
	private final RefundActivity activity;
	RefundPopupItemListener(RefundActivity activity,TextView textView,List items) {
		this.activity=activity;
		this.textView = textView;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// items must hold CharSequence values at every position the list shows, or the cast fails.
		textView.setText((CharSequence)items.get(position));
		activity.popupWindow.dismiss();
		// popupWindow is null after this, so later code on RefundActivity must not assume a popup
		// still exists.
		activity.popupWindow=null;
	}
}
