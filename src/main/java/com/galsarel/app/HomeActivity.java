/*
 * Hosts the home web page in a pull-to-refresh WebView under a header whose three buttons share
 * one HomeClickListener. onCreate first takes the launching screen's Handler from the "handler"
 * extra. It then builds the header, which also sets homeUrl from the "home" HTML config, then the
 * web view, then a receiver for four broadcast actions, and only then loads the page. Choices in
 * the header popup menu are not handled here; they are forwarded as messages to that outer
 * handler. Page scripts reach the app through JsBridge, which reports to homeHandler, and the
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.galsarel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsarel.app.baseactivity.BaseActivity;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.DataHolder;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.app.widgets.ItemSelectListener;
import com.galsarel.app.widgets.PopMenu;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.HashMap;

/**
 * 首页：主页网页 + 顶部栏（扫码、菜单、视频）
 */
public class HomeActivity extends BaseActivity implements ItemSelectListener {

	WebView webView;
	PullToRefreshWebView refreshView = null;
	Activity activity = null;
	JsBridge jsBridge = null;
	LoadingDialog loadingDialog = null;

	private RelativeLayout headerLayout = null;
	private ImageView homeLeftButton;
	private ImageView homeSearchButton;
	private ImageView homeVideoButton;

	// 顶部菜单：摇一摇、关于我们、设置
	PopMenu searchPopup = null;
	View searchAnchor = null;
	private String[] menuNames = {"摇一摇", "关于我们", "设置"};

	// 主标签页的消息处理（MainTabHandler）
	Handler openHandler = null;
	/**
	 * Given to JsBridge in initWebView, so calls from page scripts come back through HomeHandler
	 * rather than the outer openHandler.
	 */
	HomeHandler homeHandler = new HomeHandler(this);
	private HomeBroadcastReceiver homeReceiver = null;

	// 侧滑菜单选中的id，"0"为首页
	String menuId = "0";
	/**
	 * initHeader replaces this with the configured "home" page, and it runs before loadPage reads
	 * the value.
	 */
	String homeUrl = AppConstants.baseUrl + "/index.php";
	String goodsListUrl;

	/**
	 * The loading dialog is created only if none exists yet, so a repeated call keeps the same
	 * dialog.
	 */
	private void initHeader() {
		if (loadingDialog == null)
			loadingDialog = LoadingDialog.createLoadingDialog(this);
		homeUrl = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("home");

		headerLayout = (RelativeLayout) findViewById(R.id.home_header);
		homeLeftButton = (ImageView) headerLayout.findViewById(R.id.home_left);
		homeSearchButton = (ImageView) headerLayout.findViewById(R.id.home_search);
		homeVideoButton = (ImageView) headerLayout.findViewById(R.id.home_video);

		HomeClickListener clickListener = new HomeClickListener(this);
		homeLeftButton.setOnClickListener(clickListener);
		homeSearchButton.setOnClickListener(clickListener);
		homeVideoButton.setOnClickListener(clickListener);

		// The popup menu is positioned against the search button.
		searchAnchor = homeSearchButton;
		searchPopup = new PopMenu(this);
		// Each entry's "id" is its index as text, which matches the switch in onItemSelected:
		// position 0 sends YNG_HOME_ROUNK, 1 sends YNG_HOME_ABOUT and 2 sends YNG_HOME_SETTING.
		for (int i = 0; i < menuNames.length; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("name", menuNames[i]);
			item.put("id", String.valueOf(i));
			searchPopup.addItem(item);
		}
		searchPopup.setItemClickListener(this);

		activity = this;
	}

	/**
	 * Only pull-down refresh is enabled; pull-up and scroll loading are off. JavaScript and
	 * form-data saving are turned on, and network images are blocked in the settings.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		refreshView = (PullToRefreshWebView) findViewById(R.id.home_webview);
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(false);
		refreshView.setPullRefreshEnabled(true);
		refreshView.setOnRefreshListener(new HomePullRefreshListener(this));

		webView = refreshView.getRefreshableView();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSaveFormData(true);

		jsBridge = new JsBridge(this, webView, homeHandler);
		webView.getSettings().setBlockNetworkImage(true);
		// Page scripts see the bridge as the global object "webitem".
		webView.addJavascriptInterface(jsBridge, "webitem");

		webView.setWebViewClient(new HomeWebViewClient(this));
		webView.setWebChromeClient(new HomeWebChromeClient(this));
		// Must follow the assignment of refreshView above, because the label is written to it.
		updateRefreshLabel();
	}

	private void registerHomeReceiver() {
		homeReceiver = new HomeBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galsarel.app.open.five");
		filter.addAction("com.galsarel.app.open.one");
		filter.addAction("com.galsarel.app.sliding.content");
		filter.addAction("com.galsarel.app.open_mycenter");
		registerReceiver(homeReceiver, filter);
	}

	/**
	 * Stamps the refresh header with the current time in month-day hour:minute form.
	 */
	final void updateRefreshLabel() {
		String formatTime = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");
		refreshView.setLastUpdatedLabel(formatTime);
	}

	/**
	 * Whatever sessionParams() renders through toString is appended after a '?' as the query
	 * string.
	 */
	final void loadPage() {
		String startUrl = homeUrl + "?"
				+ GalsarelApplicaption.getInstance().getConnectionManager().sessionParams().toString();
		webView.loadUrl(startUrl);
	}

	final boolean isNetworkAvailable() {
		return GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(this);
	}

	/**
	 * An unlisted position leaves what at its default of 0 and still sends the message.
	 */
	@Override
	public void onItemSelected(int position) {
		Message message = new Message();
		switch (position) {
		case 0:
			message.what = GlobalConstant.YNG_HOME_ROUNK;
			break;
		case 1:
			message.what = GlobalConstant.YNG_HOME_ABOUT;
			break;
		case 2:
			message.what = GlobalConstant.YNG_HOME_SETTING;
			break;
		}
		// Goes to the handler supplied by the launching screen, not to homeHandler.
		openHandler.sendMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// The extra must be a DataHolder. If it is absent, getSerializableExtra returns null and
		// getHandler throws a NullPointerException, which stops creation.
		openHandler = ((DataHolder) getIntent().getSerializableExtra("handler")).getHandler();
		initHeader();
		initWebView();
		registerHomeReceiver();
		// Runs last because it needs homeUrl from initHeader and webView from initWebView.
		loadPage();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(homeReceiver);
		// loadingDialog is created in initHeader, so it is non-null once onCreate has completed.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
