/*
 * Shows a more-goods web page in a pull-to-refresh WebView and routes taps on its links to native
 * code. The address comes from the config manager's "goodsmore" entry, which replaces the built-in
 * default. The page is loaded again on every onResume. A JavaScript bridge named webitem is
 * registered before any load. injectClickHandler makes every anchor on the current page call
 * webitem.openWebItem with its href instead of navigating.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;

public class MoreGoods extends BaseActivityTitle {
	private LinearLayout headerLayout = null;
	private TextView titleName = null;
	private ImageView backButton;

	PullToRefreshWebView refreshLayout = null;
	WebView webView;
	//加载页面地址
	private String url = AppConstants.baseUrl+"/goodsmore.php";
	Activity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.moregoods);
		initHeader();
		initWebView();
	}

	private void initHeader() {
		url = GalsarelApplicaption.getInstance()
				.getConfigManager().getHtmlConf("goodsmore");
		headerLayout = (LinearLayout) findViewById(R.id.header_moerGoods);
		backButton = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleName = (TextView) headerLayout.findViewById(R.id.common_title_name);
		// The title is blank but still clickable: the title and the back icon each get their own
		// MoreGoodsClickListener for this activity.
		titleName.setText("");
	
		titleName
		.setOnClickListener(new MoreGoodsClickListener(this));
		
		backButton.setOnClickListener(new MoreGoodsClickListener(this));
	}

	@Override
	protected void onResume() {
		// Loads on every resume, including the first one right after onCreate, so returning from
		// another screen reloads the page.
		loadPage();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initWebView() {
		activity = this;
		refreshLayout = (PullToRefreshWebView) findViewById(R.id.more_pull_webview);
		refreshLayout.setPullLoadEnabled(false);
		refreshLayout.setScrollLoadEnabled(false);
		refreshLayout.setPullRefreshEnabled(true);
		refreshLayout.setOnRefreshListener(new MoreGoodsPullRefreshListener(this));
		   
		webView = (WebView) refreshLayout.getRefreshableView();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		
		// Registered before the first loadUrl, so page scripts can reach window.webitem;
		// MoreGoodsContextHolder receives this activity twice.
		webView.addJavascriptInterface(new MoreGoodsContextHolder(this,this), "webitem");
		webView.setWebViewClient(new MoreGoodsWebViewClient(this));
		webView.setWebChromeClient(new MoreGoodsWebChromeClient(this)); 
		
		updateRefreshLabel() ;
		// Starts the refresh header programmatically with the arguments true and 1000L, in
		// addition to the load done in onResume.
		refreshLayout.startRefreshing(true, 1000L);
	}

	final void  updateRefreshLabel(){
		String dateStr = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");

		refreshLayout.setLastUpdatedLabel(dateStr);
	}
	
	/**
	 * Rewrites only the anchors present in the document at the moment of the call, so it has to
	 * run after the page has loaded. Each click passes the link's href to openWebItem, then sets
	 * href to javascript:void(0) so the WebView does not follow the link itself.
	 */
	final void injectClickHandler() {
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"a\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{    "
				+ "objs[i].onclick=function()   " + "   {  "
				+ "        window.webitem.openWebItem(this.href);  "
				+ "    this.href='javascript:void(0);'  " + "    }  " + "}"
				+ "})()");
	}

	final void loadPage() {
		 
		webView.loadUrl(url);
	}
 
	
}
