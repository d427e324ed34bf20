/*
 * Builds a bottom-anchored panel in code from a GoodsSpec: a close control, then a name label and
 * a horizontally scrolling row of tappable values for each group, then a confirm button. initView
 * sizes picked and valueViews together by group index. A tap records its value index and recolours
 * only that group's row. Confirm maps each pick to its value id in group order. The listener
 * decides what close and confirm lead to, because the dialog never dismisses itself.
 */
package com.galsarel.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.bean.GoodsSpec;
import com.galsarel.apptool.utlis.T;

import java.util.List;

/**
 * The spec picker sliding up from the bottom: one row of values per spec group, one value to pick
 * in each. Confirm hands the picked value ids, comma separated in group order, to the listener;
 * it is refused until every group has a pick. The confirm text follows the buy type: "1" buy now,
 * otherwise add to cart.
 */
public class SpecDialog extends Dialog {

	public interface SpecDialogListener {
		/** The close button was pressed. */
		void onClose();

		/**
		 * Receives ids like "12,40" for two groups, or an empty string when the spec has no
		 * groups.
		 */
		void onConfirm(String specIds);
	}

	private final Context context;
	private final String buyType;
	private GoodsSpec spec;
	private SpecDialogListener listener;
	/** Per group, the index of the picked value, or -1. */
	private int[] picked = new int[0];
	/**
	 * Per group, the TextViews of its values, indexed like the group's value list and rebuilt by
	 * initView.
	 */
	private TextView[][] valueViews = new TextView[0][];

	public SpecDialog(Context context, String buyType) {
		super(context, R.style.blend_theme_dialog);
		this.context = context;
		this.buyType = buyType;
	}

	public void setSpec(GoodsSpec spec) {
		this.spec = spec;
	}

	public void setListener(SpecDialogListener listener) {
		this.listener = listener;
	}

	/** Builds the content from the spec; call after setSpec and before show. */
	public void initView() {
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding / 2, padding, 0);

		TextView close = new TextView(context);
		close.setText("×");
		close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		close.setTextColor(context.getResources().getColor(R.color.text_main));
		close.setGravity(Gravity.RIGHT);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClose();
				}
			}
		});
		content.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// No spec, or a spec whose hasSpecs is false, yields zero groups, so only the close and
		// confirm controls are shown.
		List<GoodsSpec.SpecGroup> groups = (spec != null && spec.hasSpecs()) ? spec.getGroups() : null;
		int groupCount = groups == null ? 0 : groups.size();
		// Reallocating here drops picks from any earlier initView call, so each build starts with
		// nothing picked.
		picked = new int[groupCount];
		valueViews = new TextView[groupCount][];
		for (int g = 0; g < groupCount; g++) {
			GoodsSpec.SpecGroup group = groups.get(g);
			picked[g] = -1;
			TextView name = new TextView(context);
			name.setText(group.getName());
			name.setTextColor(context.getResources().getColor(R.color.text_main));
			name.setPadding(0, padding / 2, 0, padding / 2);
			content.addView(name);

			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			List<GoodsSpec.SpecValue> values = group.getValues();
			// A group with a null value list gets an empty row that can never be picked, so
			// confirm stays refused for it.
			int valueCount = values == null ? 0 : values.size();
			valueViews[g] = new TextView[valueCount];
			for (int v = 0; v < valueCount; v++) {
				TextView value = new TextView(context);
				value.setText(values.get(v).getName());
				value.setPadding(padding, padding / 2, padding, padding / 2);
				final int groupIndex = g;
				final int valueIndex = v;
				value.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping a picked value again keeps it picked; a pick can be changed but
						// not cleared.
						picked[groupIndex] = valueIndex;
						showPicks(groupIndex);
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, padding, 0);
				row.addView(value, params);
				valueViews[g][v] = value;
			}
			// Paints the whole row unpicked, since picked[g] is still -1 at this point.
			showPicks(g);
			HorizontalScrollView scroll = new HorizontalScrollView(context);
			scroll.addView(row);
			content.addView(scroll);
		}

		TextView confirm = new TextView(context);
		confirm.setText("1".equals(buyType) ? context.getString(R.string.imm_shop_cart) : "加入购物车");
		confirm.setGravity(Gravity.CENTER);
		confirm.setTextColor(Color.WHITE);
		confirm.setBackgroundColor(context.getResources().getColor(R.color.main_color));
		confirm.setPadding(padding, padding, padding, padding);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmParams.setMargins(0, padding, 0, padding);
		content.addView(confirm, confirmParams);

		setContentView(content);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/** Colours the picked value of a group. */
	private void showPicks(int group) {
		// Compares each index with the group's pick: with three values and a pick of 1, value 1
		// gets the main colour and white text, and values 0 and 2 get the plain style.
		for (int v = 0; v < valueViews[group].length; v++) {
			TextView value = valueViews[group][v];
			if (v == picked[group]) {
				value.setBackgroundColor(context.getResources().getColor(R.color.main_color));
				value.setTextColor(Color.WHITE);
			} else {
				value.setBackgroundColor(0xFFEEEEEE);
				value.setTextColor(context.getResources().getColor(R.color.text_main));
			}
		}
	}

	private void confirm() {
		StringBuilder ids = new StringBuilder();
		// Fetched again rather than kept from initView, so the spec must not change between
		// initView and confirm or the indexes in picked no longer fit.
		List<GoodsSpec.SpecGroup> groups = (spec != null && spec.hasSpecs()) ? spec.getGroups() : null;
		for (int g = 0; g < picked.length; g++) {
			// Stops at the first unpicked group in order and names it in a toast; later groups are
			// not checked.
			if (picked[g] < 0) {
				T.showShort(context, "请选择" + groups.get(g).getName());
				return;
			}
			// Commas go only between ids: picks with ids 7 and 9 give "7,9", and a single pick
			// gives "7".
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(groups.get(g).getValues().get(picked[g]).getId());
		}
		if (listener != null) {
			listener.onConfirm(ids.toString());
		}
	}
}
