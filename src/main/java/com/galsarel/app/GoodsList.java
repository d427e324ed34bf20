/*
 * Shows a product list page in a pull-to-refresh WebView, with the keyword as title and controls
 * for sorting by price and by discount. onCreate works out listUrl from the intent extras and
 * appends the session parameters to form fullUrl. It then sets up the views and the WebView and
 * loads fullUrl once; onResume does not reload. The click, refresh, web and chrome listeners and
 * the handler are separate classes built with this activity, and they can reach its package-level
 * fields such as webView, fullUrl, progressDialog and the two sort flags.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;

public class GoodsList extends BaseActivityTitle
{
	private RelativeLayout titleLayout = null;
	private TextView titleText = null, priceSortText, discountSortText;
	ImageView priceSortArrow, discountSortArrow;
	private RelativeLayout priceLayout, discountLayout;
	private ImageView leftButton, shareButton;
	PullToRefreshWebView refreshWebView = null;
	WebView webView;
	Activity activity = null;
	/** 商品URL */
	private String goodsListUrl = AppConstants.baseUrl + "/goods_list.php";
	JsBridge jsBridge = null;
	private Bundle extras = null;
	private String keyword = "";
	String listUrl;
	String fullUrl = "";
	private String pendingUrl = "";
	LoadingDialog progressDialog = null;
	boolean priceSorted = false, discountSorted = false;
	private String curl;

	/**
	 * Package-level, so that classes in this package can load another address into the list
	 * WebView.
	 */
	final void loadUrl(String url)
	{
		webView.loadUrl(url);
	}

	private void initViews()
	{
		progressDialog = LoadingDialog.createLoadingDialog(this);
		titleLayout = (RelativeLayout) findViewById(R.id.list_good_title);
		leftButton = (ImageView) titleLayout.findViewById(R.id.list_left);
		shareButton = (ImageView) titleLayout.findViewById(R.id.list_share);
		titleText = (TextView) titleLayout.findViewById(R.id.list_title);
		priceSortText = (TextView) findViewById(R.id.tv_price_sorting);
		discountSortText = (TextView) findViewById(R.id.tv_discount_sorting);
		priceSortArrow = (ImageView) findViewById(R.id.iv_price_sorting);
		discountSortArrow = (ImageView) findViewById(R.id.iv_discount_sorting);
		priceLayout = (RelativeLayout) findViewById(R.id.relative_price);
		discountLayout = (RelativeLayout) findViewById(R.id.relative_discount);

		priceLayout.setOnClickListener(new GoodsListClickListener(this));
		discountLayout.setOnClickListener(new GoodsListClickListener(this));
		// keyword is set in onCreate before initViews runs, so the title shows either the decoded
		// keyword or the search text.
		titleText.setText(keyword);

		leftButton.setOnClickListener(new GoodsListClickListener(this));
		shareButton.setOnClickListener(new GoodsListClickListener(this));
	}

	/**
	 * Shared with the JsBridge built in initWebView.
	 */
	private Handler handler = new GoodsListHandler(this);

	private void initWebView()
	{
		activity = this;
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.listgoods_pull_webview);
		refreshWebView.setPullLoadEnabled(false);
		refreshWebView.setScrollLoadEnabled(false);
		// Unlike the detail screen, pull-down refresh is on here, and GoodsListRefreshListener
		// handles it.
		refreshWebView.setPullRefreshEnabled(true);
		refreshWebView.setOnRefreshListener(new GoodsListRefreshListener(this));

		webView = (WebView) refreshWebView.getRefreshableView();
		webView.getSettings().setBlockNetworkImage(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		jsBridge = new JsBridge(this, webView, handler);
		webView.addJavascriptInterface(jsBridge, "webitem");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new GoodsListWebViewClient(this));
		webView.setWebChromeClient(new GoodsListChromeClient(this));
		updateRefreshLabel();
	}

	final void updateRefreshLabel()
	{
		String dateFormatStr = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");
		refreshWebView.setLastUpdatedLabel(dateFormatStr);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_goods);
		// The configured "goods_list" address replaces the default before any URL is built from
		// it.
		goodsListUrl = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list");
		extras = getIntent().getExtras();
		if (extras != null)
		{
			curl = extras.getString("curl");
			String search = extras.getString("search");
			if (curl != null)
			{
				// For a curl such as "showGoodsList?cat=3&kw=shoes", the second "&" piece gives
				// keyword "shoes" after decoding. Cutting off the "showGoodsList" prefix leaves
				// "?cat=3&kw=shoes" to append to goodsListUrl. A curl with no "&", or with no "="
				// in that piece, throws here and nothing catches it.
				String[] split2 = curl.split("&")[1].split("=");
				keyword = GalsarelApplicaption.getInstance().getConfigManager().decodePercentUtf8(split2[1]);
				String tmp = curl.substring("showGoodsList".length());
				listUrl = goodsListUrl + tmp;
			}
			// This is checked after curl, so when both extras are present the search text wins for
			// both keyword and listUrl.
			if (search != null)
			{
				keyword = search;
				listUrl = goodsListUrl + "?q=" + GalsarelApplicaption.getInstance().getConfigManager().encodeQueryValue(search);
			}
		}
		// listUrl already holds a query string from either branch, so the session parameters are
		// joined with "&".
		fullUrl = listUrl + "&"
				+ GalsarelApplicaption.getInstance().getConnectionManager().sessionParams();
		initViews();
		initWebView();
		// The list is loaded only here, so returning to the screen does not reload it.
		loadUrl(fullUrl);
	}

	@Override
	protected void onDestroy()
	{
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.push_finish_in,
					R.anim.push_finish_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
