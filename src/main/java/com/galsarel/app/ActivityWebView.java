/*
 * Hosts a pull-to-refresh WebView that loads a URL passed in the intent, with an optional share
 * button. onCreate binds the title bar, reads and URL-decodes the "url" extra, and reads the
 * "share" extra to show or hide the share button. initWebView then configures the page, wires a
 * JsBridge that reports through webHandler, and starts the load. Clicks, refresh, page events and
 * share customisation are handled by separate helper classes that each hold this activity. The
 * back key walks the page history before leaving the screen.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.galsarel.app.config.SharedValues;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.app.widgets.MarqueeText;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ActivityWebView extends com.galsarel.app.baseactivity.BaseActivityTitle {
	private RelativeLayout titleBar = null;
	private ImageView backButton = null;
	private ImageView shareButton = null;
	MarqueeText titleLabel = null;
	JsBridge jsBridge = null;
	LoadingDialog loadingDialog = null;
	private PullToRefreshWebView refreshView = null;
	WebView webView = null;
	/**
	 * onCreate replaces this default with the decoded "url" extra before initWebView starts the
	 * first load.
	 */
	private String url = "https://www.baidu.com";
	private boolean shareEnabled = false;
	String pageTitle = "";
	String tag = "123";
	/**
	 * Passed to the JsBridge so page script calls can reach this activity as messages.
	 */
	private Handler webHandler = new ActivityWebViewHandler(this);

	private void bindTitleViews(View titleBar) {
		backButton = (ImageView) titleBar
				.findViewById(R.id.details_left_light);
		shareButton = (ImageView) titleBar
				.findViewById(R.id.details_share_light);
		titleLabel = (MarqueeText) titleBar
				.findViewById(R.id.details_title_light);
		backButton.setOnClickListener(new ActivityWebClickListener(this));
		shareButton.setOnClickListener(new ActivityWebClickListener(this));

	}

	/**
	 * Maps a share-platform name to a code: "QQ" gives "androidqq", "SinaWeibo" gives
	 * "androidsina", and both "Wechat" and "WechatMoments" give "androidwx". Any other name yields
	 * "", and a null name throws.
	 */
	final String toPlatformCode(String from) {
		final String androidqq = "androidqq";
		final String androidsina = "androidsina";
		final String androidwx = "androidwx";
		// This local shadows the tag field; only the local is returned.
		String tag = "";

		if (from.equals("QQ")) {
			tag = androidqq;
		} else if (from.equals("SinaWeibo")) {
			tag = androidsina;
		} else if (from.equals("Wechat")) {
			tag = androidwx;
		} else if (from.equals("WechatMoments")) {
			tag = androidwx;
		}
		return tag;
	}

	private void initWebView() {
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		refreshView = (PullToRefreshWebView) findViewById(R.id.activity_pull_webview);
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(false);
		refreshView.setPullRefreshEnabled(true);
		refreshView
				.setOnRefreshListener(new WebViewRefreshListener(this));

		// The WebView is owned by the refresh container, so settings are applied to the view it
		// hands back.
		webView = refreshView.getRefreshableView();
		webView.getSettings().setBlockNetworkImage(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUseWideViewPort(true);

		webView.setHorizontalScrollBarEnabled(false); // 水平不显示滚动条
		webView.setVerticalScrollBarEnabled(false);// 垂直不显示滚动条
		// Built after the settings so the bridge sees JavaScript already enabled.
		jsBridge = new JsBridge(this, webView, webHandler);
		webView.addJavascriptInterface(jsBridge, "webitem");
		webView.setWebViewClient(new ActivityWebViewClient(this));
		webView.setWebChromeClient(new ActivityWebChromeClient(this));
		// Needs refreshView assigned above; the label is set before the first load.
		setRefreshLabel();
		loadUrl();

	}

	/**
	 * Shows the date helper's string in MM-dd HH:mm form (month-day hour:minute) as the header's
	 * last-updated text.
	 */
	private void setRefreshLabel() {
		String label = GalsarelApplicaption.getInstance()
				.getDateUtils().getDateFormatStr("MM-dd HH:mm");

		refreshView.setLastUpdatedLabel(label);
	}

	/**
	 * Shares fixed values from SharedValues, not the loaded page; the title and image are left
	 * empty, and WebShareCallback may adjust content per platform.
	 */
	final void showShareDialog() {
		// 分享窗口
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setTitleUrl(SharedValues.shareUrl);
		oks.setText(SharedValues.text+SharedValues.shareUrl);
		oks.setUrl(SharedValues.shareUrl);
		oks.setTitle("");
		oks.setImageUrl("");
		oks.setComment(SharedValues.text);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(SharedValues.shareUrl);
		oks.setShareContentCustomizeCallback(new WebShareCallback(this));

		// 启动分享界面
		oks.show(ActivityWebView.this);
	}

	/**
	 * Loads whatever url currently holds, which onCreate has already decoded.
	 */
	public void loadUrl() {
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and view lookups run before super.onCreate, so the page load starts before
		// the base class applies its bar styling.
		setContentView(R.layout.activitywebview);
		titleBar = (RelativeLayout) findViewById(R.id.activity_webview_title_light);
		bindTitleViews(titleBar);
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("url");
		try {
			url=URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A missing "share" extra throws here; only "1" shows the share button.
		if (bundle.getString("share").equals("1")) {
			shareEnabled = true;
		} else {
			shareEnabled = false;
		}
		shareButton.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
		initWebView();

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history and is consumed; it reaches the base behaviour
		// only when there is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
