/*
 * Shows the shopping cart as a web page in a pull-to-refresh WebView. onCreate sets up the header
 * and then the WebView. Each onResume resets the shared coupon values to "0" and reloads the cart
 * URL with session parameters, so the page is fresh whenever the screen returns to the front.
 * Pages call back through a JsBridge named "webitem" that shares this activity's handler.
 * fetchCart sends a cart request with the device id through the connection manager, using the same
 * handler.
 */
package com.galsarel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivity;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;

import org.json.JSONObject;

public class ShopCartActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;
	private String deviceId;
	JSONObject cartJson;
	String cartInfo;

	private RelativeLayout headerLayout = null;
	private ImageView homeLeftButton;
	private ImageView homeSearchButton;
	private ImageView homeVideoButton;
	private TextView homeTitleText;

	PullToRefreshWebView pullWebView = null;
	Activity activity = null;
	/**
	 * Default address; initHeader overwrites it with the "cart" entry from the config manager.
	 */
	private String cartUrl = AppConstants.baseUrl + "/cart.php";

	JsBridge jsBridge = null;

	LoadingDialog loadingDialog = null;

	private Handler handler = new ShopCartHandler(this);

	private void initHeader() {
		// Created only once here; onDestroy calls isShowing on it without a null check.
		if (loadingDialog == null)
			loadingDialog = LoadingDialog.createLoadingDialog(this);
		cartUrl = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("cart");

		headerLayout = (RelativeLayout) findViewById(R.id.header_car);
		homeLeftButton = (ImageView) headerLayout.findViewById(R.id.home_left);
		homeSearchButton = (ImageView) headerLayout
				.findViewById(R.id.home_search);
		homeVideoButton = (ImageView) headerLayout.findViewById(R.id.home_video);
		homeTitleText = (TextView) headerLayout.findViewById(R.id.home_title);

		// The left and search buttons stay invisible so they keep their space, while the video
		// button is removed from the layout.
		homeLeftButton.setVisibility(View.INVISIBLE);
		homeSearchButton.setVisibility(View.INVISIBLE);
		homeVideoButton.setVisibility(View.GONE);
		homeTitleText.setText(R.string.shopping_cart_title);

		activity = this;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		pullWebView = (PullToRefreshWebView) findViewById(R.id.search_pull_webview);
		pullWebView.setPullLoadEnabled(false);
		pullWebView.setScrollLoadEnabled(false);
		// Unlike the other loading options here, pull-to-refresh is on; its listener receives this
		// activity.
		pullWebView.setPullRefreshEnabled(true);
		pullWebView.setOnRefreshListener(new ShopCartRefreshListener(this));
		
		webView = pullWebView.getRefreshableView();

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 访问网页需要此支持
		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSaveFormData(true);

		jsBridge = new JsBridge(this, webView, handler);
		webView.getSettings().setBlockNetworkImage(true);
		webView.addJavascriptInterface(jsBridge, "webitem");

		webView.setWebViewClient(new ShopCartWebViewClient(this));
		webView.setWebChromeClient(new ShopCartChromeClient(this));
		updateRefreshLabel();
	}

	final void updateRefreshLabel() {
		String formatTime = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");
		pullWebView.setLastUpdatedLabel(formatTime);
	}

	final void loadCartUrl() {
		// Uses '?' because cartUrl carries no query of its own.
		String startUrl = cartUrl + "?"
				+ GalsarelApplicaption.getInstance().getConnectionManager().sessionParams().toString();
		webView.loadUrl(startUrl);
	}

	public void fetchCart() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; the id and three empty strings go to
		// getCarts.
		deviceId = telephonyManager.getDeviceId();
		GalsarelApplicaption.getInstance().getConnectionManager().getCarts(handler, deviceId, "", "",
						"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_left: // 左上角按钮
			Intent openIntent = new Intent();
			// Sends a broadcast with this action; any receiver registered for it does the rest.
			openIntent.setAction("com.galsarel.app.open.one");
			sendBroadcast(openIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingcart_activity);
		initHeader();
		initWebView();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Coupon selection is cleared before the reload, so the cart starts without a coupon each
		// time it is shown.
		AppConstants.couponId = "0";
		AppConstants.couponMoney = "0";
		loadCartUrl();
		super.onResume();
	}
}
