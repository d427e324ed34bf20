/*
 * Shows one titled web page picked by the "type" intent extra. onCreate sets the layout,
 * readExtras stores the extras and type, and initViews then binds the title bar and WebView. It
 * attaches a JsBridge to the page under the name "webitem", installs the page, chrome and
 * back-click helpers, and finally sets the title and loads the URL taken from the extra that
 * matches the type.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.apptool.utlis.L;

public class AboutAndContactActivity extends com.galsarel.app.baseactivity.BaseActivityTitle {
	WebView webView;
	Activity activity;
	private Bundle extras;
	private String type;
	private TextView titleText;
	private ImageView titleBackImage;
	private JsBridge jsBridge=null;


	/**
	 * Must run before initViews, which reads both fields; a missing extras bundle or "type" key
	 * fails here or at the first type.equals call.
	 */
	private void readExtras() {
		extras = getIntent().getExtras();
		type = extras.getString("type");
	}

	private void initViews() {
		titleBackImage = (ImageView) findViewById(R.id.common_title_back_left);
		titleText = (TextView) findViewById(R.id.common_title_left);
		webView = (WebView) findViewById(R.id.webview_about_and_contactus);
		activity=this;
		
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(true);
		// The bridge gets a null handler here, unlike the web screen that passes its own Handler.
		jsBridge = new JsBridge(this, webView, null);
		webView.addJavascriptInterface(jsBridge, "webitem");
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.setWebChromeClient(new AboutWebChromeClient(this));
		titleBackImage.setOnClickListener(new AboutBackClickListener(this));
		
		// These are separate ifs rather than else-if, but type holds one value, so at most one
		// branch runs; any value outside "1" to "6" leaves the title and page untouched.
		if (type.equals("1")) {
			titleText.setText(R.string.about_galsarel_title);
			String about = extras.getString("about");
			webView.loadUrl(about);
			L.i("about==" + about);
		}
		if (type.equals("2")) {
			titleText.setText(R.string.contactus_title);
			String contact = extras.getString("contact");
			L.i("contact==" + contact);
			webView.loadUrl(contact);
		}
		// Types "3" and "4" only set a title and load no page.
		if (type.equals("3")) {
			titleText.setText(R.string.yanawallet_title);
		}
		if (type.equals("4")) {
			titleText.setText(R.string.integral_integral_use);
		}
		if (type.equals("5")) {
			titleText.setText(R.string.refund_about);
			String refund = extras.getString("refund");
			webView.loadUrl(refund);
		}

		// Type "6" reuses the refund title but loads the URL from the "customs" extra.
		if (type.equals("6")) {
			titleText.setText(R.string.refund_about);
			String customs = extras.getString("customs");
			webView.loadUrl(customs);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about_and_contactus);
		readExtras();
		initViews();
		

	}

}
