/*
 * Shows a web page inside a pull-to-load web view under a title bar with a back button. onCreate
 * first builds the page address from the configured HTML entry and the session parameters, then
 * sets up the title bar, and finally sets up the web view, which loads that address as its last
 * step. A JsBridge that holds this activity's handler is exposed to the page's scripts under the
 * name webitem.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.DateUtils;

public class Myhongbaoactivity extends BaseActivityTitle {
	WebView webView;
	PullToRefreshWebView pullWebView = null;
	Activity activity = null;
	private LinearLayout titleLayout;
	private String url = "";
	private ImageView backButton;
	private TextView titleText;
	JsBridge webItemBridge = null;
	LoadingDialog loadingDialog = null;
	private Handler handler = new MyhongbaoHandler(this);

	/**
	 * Creates the loading dialog only on the first call, then wires the back button; both child
	 * views are looked up inside the title layout rather than the whole content view.
	 */
	private void initTitleBar() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(this);
		}
		this.activity = this;
		titleLayout = (LinearLayout) findViewById(R.id.coupons_title);
		backButton = (ImageView) titleLayout.findViewById(R.id.common_title_back);
		titleText = (TextView) titleLayout.findViewById(R.id.common_title_name);
		titleText.setText("红包");
		backButton.setOnClickListener(new HongbaoClickListener(this));
	}

	private void initWebView() {
		pullWebView = (PullToRefreshWebView) findViewById(R.id.coupons_pull_webview);
		// Pull-down refresh is turned off while pull-up and scroll loading stay on.
		pullWebView.setPullLoadEnabled(true);
		pullWebView.setScrollLoadEnabled(true);
		pullWebView.setPullRefreshEnabled(false);
		pullWebView.setOnRefreshListener(new HongbaoPullRefreshListener(this));
		webView = pullWebView.getRefreshableView();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		// The bridge is built before addJavascriptInterface so that the instance holding this
		// activity's handler is the one scripts call as webitem.
		webItemBridge = new JsBridge(this, webView, handler);
		webView.addJavascriptInterface(webItemBridge, "webitem");
		webView.setWebViewClient(new OrderWebViewClient(this));
		webView.setWebChromeClient(new MyhongbaoWebChromeClient(this));
		// The timestamp label needs pullWebView, assigned above; loadPage relies on url having
		// been built in onCreate before this method runs.
		refreshUpdatedLabel();
		loadPage();
	}

	final void refreshUpdatedLabel() {
		DateUtils dateUtils = GalsarelApplicaption.getInstance().getDateUtils();
		String time = dateUtils.getDateFormatStr("MM-dd HH:mm");
		pullWebView.setLastUpdatedLabel(time);
	}

	final void loadPage() {
		webView.loadUrl(url);
	}

	// page address for the "bonus" key followed by the common request parameters
	private void buildUrl() {
		String baseUrl = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("bonus");
		String commoParamList = GalsarelApplicaption.getInstance().getConnectionManager().sessionParams().toString();
		// String.valueOf turns a missing config entry into the text null instead of throwing; for
		// example, a base of X and params of a=1 give X?a=1.
		url = new StringBuilder(String.valueOf(baseUrl)).append("?").append(commoParamList).toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coupons_activity);
		// buildUrl must run before initWebView, which loads url at its end; otherwise the empty
		// default address would be loaded.
		buildUrl();
		initTitleBar();
		initWebView();
	}
}
