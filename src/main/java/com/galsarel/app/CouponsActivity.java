/*
 * Shows the "coupon" HTML page in a pull-to-refresh WebView, under a title bar whose back button
 * is handled by CouponsBackClickListener. onCreate builds the URL, then sets up the title, then
 * the WebView. initWebView finishes by loading the page, so the page is fetched once per creation
 * and not on resume. A JsBridge holding this activity's handler is exposed to page scripts as
 * "webitem".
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

public class CouponsActivity extends BaseActivityTitle{

	/** 下拉刷新，上滑加载 layout 布局 */
	PullToRefreshWebView refreshLayout = null;

	/** 网页控件 */
	WebView webView;

	Activity activity = null;
	/** 标题布局 */
	private LinearLayout titleLayout;

	/** 返回按钮 */
	private ImageView backButton;

	/** 标题栏内容 TextView */
	private TextView titleView;

	/** webView 载入的URL地址 */
	private String url = "";

	/** WebViewBridge 对象，网页内容和java代码通讯 */
	JsBridge jsBridge = null;

	/** 等待进度框 */
	LoadingDialog loadingDialog = null;
	


	/**
	 * 声明Handler
	 */
	private Handler handler = new CouponsHandler(this);

	/** 初始化标题，设置按钮监听事件 */
	private void initTitle() {

		// Creates the loading dialog only on the first call; later calls reuse it.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(this);
		}

		activity = this;

		titleLayout = (LinearLayout) findViewById(R.id.coupons_title);
		backButton = (ImageView) titleLayout
				.findViewById(R.id.common_title_back);
		titleView = (TextView) titleLayout.findViewById(R.id.common_title_name);
		titleView.setText("优惠券");

		backButton.setOnClickListener(new CouponsBackClickListener(this));

	}

	/** 初始化WebView界面 */
	private void initWebView() {

		refreshLayout = (PullToRefreshWebView) findViewById(R.id.coupons_pull_webview);

		// Loading by pull-up and by scrolling is enabled, while pull-down refresh is disabled.
		refreshLayout.setPullLoadEnabled(true);
		refreshLayout.setScrollLoadEnabled(true);

		refreshLayout.setPullRefreshEnabled(false);
		refreshLayout.setOnRefreshListener(new CouponsRefreshListener(this));

		webView = refreshLayout.getRefreshableView();

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setSaveFormData(true);

		jsBridge = new JsBridge(this, webView, handler);

		webView.addJavascriptInterface(jsBridge, "webitem");

		webView.setWebViewClient(new CouponsWebViewClient(this));
		webView.setWebChromeClient(new CouponsWebChromeClient(this));
		updateTimeLabel();

		// Depends on buildUrl having run first; the field starts as an empty string.
		loadPage();
	}

	final void updateTimeLabel() {
		String timelabel = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");

		refreshLayout.setLastUpdatedLabel(timelabel);
	}

	final void loadPage() {
		webView.loadUrl(url);
	}

	/**
	 * 创建URL
	 */
	private void buildUrl() {
		// The page address comes from the "coupon" config entry, and the session parameters are
		// joined after "?".
		url = GalsarelApplicaption.getInstance().getConfigManager()
				.getHtmlConf("coupon")
				+ "?"
				+ GalsarelApplicaption.getInstance().getConnectionManager()
						.sessionParams();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_activity);

		// Must precede initWebView, because that method ends by loading url.
		buildUrl();

		initTitle();
		initWebView();

	}

}
