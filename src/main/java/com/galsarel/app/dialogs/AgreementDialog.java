/*
 * Builds its whole layout in code in onCreate: a white vertical box, a message, an optional input
 * field and a row of two buttons of equal width. The type, normalised once in the constructor,
 * decides which extras onCreate adds. A null listener makes both buttons do nothing.
 */
package com.galsarel.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.utils.AgreementListener;

/**
 * A confirm dialog with cancel and confirm buttons. By type (leading spaces are ignored):
 * "ordinary" asks the question in text; "agreement" shows an agreement text to accept (it scrolls
 * when long); "hongbao" shows text as a prompt above an input field, and confirm hands the input
 * to onInput. The buttons only call the listener; the caller dismisses.
 */
public class AgreementDialog extends Dialog {
	private final Context context;
	private final String text;
	private final String type;
	private final AgreementListener listener;

	public AgreementDialog(Context context, String text, String type, AgreementListener listener) {
		super(context, R.style.blend_theme_dialog);
		this.context = context;
		this.text = text;
		// A null type becomes empty, which matches neither "agreement" nor "hongbao" and so gives
		// the plain layout; matching is case-sensitive.
		this.type = type == null ? "" : type.trim();
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 16 dp converted to pixels; for example, density 2.0 gives 32 px. The same value sets the
		// message padding, the input margins and the button padding.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// Four fifths of the screen width: 1080 px gives 1080 * 4 / 5 = 864 px. Multiplying before
		// dividing keeps integer truncation to the last step.
		content.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);

		TextView message = new TextView(context);
		message.setText(text);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		message.setTextColor(context.getResources().getColor(R.color.text_main));
		message.setPadding(padding, padding, padding, padding);
		if (type.equals("agreement")) {
			// Capping the text at 12 lines and adding a scrolling movement method makes a long
			// agreement scroll inside the text view instead of stretching the dialog.
			message.setMaxLines(12);
			message.setMovementMethod(new ScrollingMovementMethod());
		}
		content.addView(message);

		// Declared final so the confirm listener can capture it; it stays null for every type
		// except "hongbao".
		final EditText input;
		if (type.equals("hongbao")) {
			input = new EditText(context);
			input.setSingleLine(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(padding, 0, padding, padding);
			content.addView(input, params);
		} else {
			input = null;
		}

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = button(context.getString(R.string.cancel), padding);
		TextView confirm = button(context.getString(R.string.login_quick_ok), padding);
		confirm.setTextColor(context.getResources().getColor(R.color.main_color));
		// A zero width with weight 1 on each button splits the row evenly between them.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		content.addView(buttons);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null) {
					return;
				}
				// The trimmed input, which may be empty, goes to onInput; without an input field
				// the listener's onConfirm runs instead.
				if (input != null) {
					listener.onInput(input.getText().toString().trim());
				} else {
					listener.onConfirm();
				}
			}
		});
		// A touch outside the box does not close the dialog.
		setCanceledOnTouchOutside(false);
		setContentView(content);
	}

	private TextView button(String label, int padding) {
		TextView button = new TextView(context);
		button.setText(label);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setTextColor(context.getResources().getColor(R.color.text_main));
		// Horizontal padding is half of padding and vertical padding is three quarters; with
		// padding 32 that gives 16 px at the sides and 16 + 8 = 24 px at the top and bottom.
		button.setPadding(padding / 2, padding / 2 + padding / 4, padding / 2, padding / 2 + padding / 4);
		return button;
	}
}
