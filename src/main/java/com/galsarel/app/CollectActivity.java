/*
 * Shows a web page inside a pull-to-refresh WebView, and the page can reach the app through a
 * JsBridge. initViews runs once from onCreate. It wires the title bar, sets up the refresh layout
 * and the WebView, and builds the page URL from the "collect" HTML config entry plus the session
 * parameters. Every onResume loads that URL again, so the page is fetched each time the screen
 * comes to the foreground. The back button closes the screen with a custom exit animation.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

public class CollectActivity extends BaseActivityTitle implements View.OnClickListener{
	// 下拉刷新，上滑加载 layout 布局
	PullToRefreshWebView refreshLayout = null;
	WebView webView;
	Activity activity = null;

		
	private ImageView backButton;
	private ImageView searchIcon;
	private TextView titleView;
	private String url;

	/**
	 * 收藏页面网址
	 */
	private String favoritesUrl = AppConstants.baseUrl + "/favoriters.php";

   
	JsBridge jsBridge = null;
	LoadingDialog loadingDialog = null;
    

	/**
	 * 声明Handler
	 */
	private Handler handler = new CollectHandler(this);

	/**
	 * 初始化视图
	 */
	private void initViews() {
		
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		
	    // The initial favoritesUrl value is replaced here by the address configured under
	    // "collect", and the URL below is built from that.
	    favoritesUrl = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("collect");
		backButton = (ImageView) findViewById(R.id.home_left);
		searchIcon = (ImageView) findViewById(R.id.home_search);
		titleView = (TextView) findViewById(R.id.home_title);

		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.select_title_back);
		searchIcon.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.collect_title);

		backButton.setOnClickListener(this);
		
		activity = this;
		refreshLayout = (PullToRefreshWebView) findViewById(R.id.search_pull_webview);

		// Only pull-down refresh stays active; pull-up loading and scroll-triggered loading are
		// both turned off.
		refreshLayout.setPullLoadEnabled(false);
		refreshLayout.setScrollLoadEnabled(false);

		refreshLayout.setPullRefreshEnabled(true);
		refreshLayout.setOnRefreshListener(new CollectRefreshListener(this));

		webView = refreshLayout.getRefreshableView();

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setSaveFormData(true);

		jsBridge = new JsBridge(this, webView, handler);

		// Page scripts reach jsBridge under the name "webitem"; the bridge was given this
		// activity, the WebView and handler.
		webView.addJavascriptInterface(jsBridge, "webitem");

		webView.setWebViewClient(new CollectWebViewClient(this));
		webView.setWebChromeClient(new CollectWebChromeClient(this));
		updateTimeLabel();

		// The query string is the string form of sessionParams() after "?". url is set here in
		// onCreate, so it is ready before the first onResume calls loadPage.
		url = favoritesUrl + "?"
				+ GalsarelApplicaption.getInstance().getConnectionManager().sessionParams().toString();
		
	    L.i(url);
		
	}

	/**
	 * Formats the current time as month-day hour:minute for the last-updated label; refreshLayout
	 * must already be assigned.
	 */
	final void updateTimeLabel() {
		String timelabel = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");

		refreshLayout.setLastUpdatedLabel(timelabel);
	}

	final void loadPage() {
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_left:
			finish();
			overridePendingTransition(R.anim.push_finish_in,
					R.anim.push_finish_out);
			break;
		
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		

		setContentView(R.layout.shoppingcart_activity);

		initViews();
	}

	@Override
	protected void onDestroy() {
	

		// loadingDialog is created in initViews, so it is non-null once onCreate has finished; a
		// dialog still showing is dismissed before the activity is torn down.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		
		// Runs on every resume, including the first one right after onCreate, which is where the
		// initial page load happens.
		loadPage();
		super.onResume();

	
	}

   
}
