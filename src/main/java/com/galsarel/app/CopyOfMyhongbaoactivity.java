/*
 * Shows the "bonus" HTML page in a WebView wrapped by a pull-to-refresh layout, under a title bar
 * whose back button goes to HongbaoBackClickListener. onCreate builds the URL first, then the
 * title, then the WebView. initWebView ends by loading the page, so the page loads once per
 * creation and not again on resume. Page scripts talk to the app through a JsBridge registered as
 * "webitem" and given this activity's handler.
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

public class CopyOfMyhongbaoactivity extends BaseActivityTitle {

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
	private Handler handler = new HongbaoHandler(this);

	/** 初始化标题，设置按钮监听事件 */
	private void initTitle() {

		// The dialog is created only when none exists, so a second initTitle call keeps the same
		// dialog.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(this);
		}

		activity = this;

		titleLayout = (LinearLayout) findViewById(R.id.coupons_title);
		backButton = (ImageView) titleLayout
				.findViewById(R.id.common_title_back);
		titleView = (TextView) titleLayout.findViewById(R.id.common_title_name);
		titleView.setText("红包");

		backButton.setOnClickListener(new HongbaoBackClickListener(this));

	}

	/** 初始化WebView界面 */
	private void initWebView() {

		refreshLayout = (PullToRefreshWebView) findViewById(R.id.coupons_pull_webview);

		// Pull-up and scroll loading are on and pull-down refresh is off, so only loading gestures
		// reach HongbaoRefreshListener.
		refreshLayout.setPullLoadEnabled(true);
		refreshLayout.setScrollLoadEnabled(true);

		refreshLayout.setPullRefreshEnabled(false);
		refreshLayout.setOnRefreshListener(new HongbaoRefreshListener(this));

		webView = refreshLayout.getRefreshableView();

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setSaveFormData(true);

		jsBridge = new JsBridge(this, webView, handler);

		webView.addJavascriptInterface(jsBridge, "webitem");

		webView.setWebViewClient(new HongbaoWebViewClient(this));
		webView.setWebChromeClient(new HongbaoWebChromeClient(this));
		updateTimeLabel();

		// Loads whatever url holds now, so buildUrl must already have run; otherwise the empty
		// initial string would be loaded.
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
		url = GalsarelApplicaption.getInstance().getConfigManager()
				.getHtmlConf("bonus")
				+ "?"
				+ GalsarelApplicaption.getInstance().getConnectionManager()
						.sessionParams();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_activity);

		// Must come before initWebView, whose last step loads url.
		buildUrl();

		initTitle();
		initWebView();

	}

	

}
