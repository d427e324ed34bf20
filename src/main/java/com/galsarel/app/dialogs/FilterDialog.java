/*
 * Builds a one-row search bar in code, a text field and a search label, and pins the dialog window
 * full width to the top of the screen. The keyboard's action key and the label both run the same
 * search. It reads the trimmed text and refuses empty input with a toast. It then builds the goods
 * list url from the app config and sends it as JSON to the href callback before dismissing.
 * Without setHrefCallback the dialog still closes but reports nothing.
 */
package com.galsarel.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.callbacks.HrefCallback;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A search box at the top of the screen. Searching hands the goods list url for the typed words
 * to the href callback as {"hrefNative": url} and closes the dialog.
 */
public class FilterDialog extends Dialog {
	private final Context context;
	private HrefCallback hrefCallback;
	/** The screen that opened the search. */
	private String sourceTag = "";
	private EditText searchEdit;

	public FilterDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setHrefCallback(HrefCallback hrefCallback) {
		this.hrefCallback = hrefCallback;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ten density-independent pixels in physical pixels: on a density of 3.0 this is 30, and
		// the cast drops any fraction.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding, padding, padding);

		searchEdit = new EditText(context);
		searchEdit.setSingleLine(true);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Returns true for every editor action, so any action the keyboard reports, not only
		// search, runs search and is consumed.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				search();
				return true;
			}
		});
		// Zero width with weight 1 lets the field take all the width the search label leaves over.
		content.addView(searchEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		TextView searchButton = new TextView(context);
		searchButton.setText("搜索");
		searchButton.setTextColor(context.getResources().getColor(R.color.main_color));
		searchButton.setPadding(padding, padding, padding, padding);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		content.addView(searchButton);

		setContentView(content);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.TOP);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private void search() {
		String keyword = searchEdit.getText().toString().trim();
		// Input of only spaces trims to empty and is refused here, which leaves the dialog open.
		if (keyword.equals("")) {
			T.showShort(context, "请输入搜索内容");
			return;
		}
		String listUrl = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list");
		try {
			JSONObject result = new JSONObject();
			// The keyword is URL-encoded as UTF-8, so "red shoes" becomes red+shoes after the &q=.
			result.put("hrefNative", listUrl + "&q=" + URLEncoder.encode(keyword, "UTF-8"));
			if (hrefCallback != null) {
				hrefCallback.onResult(result.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached after encoding or JSON errors too, so the dialog closes even when nothing was
		// sent.
		dismiss();
	}
}
