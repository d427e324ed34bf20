/*
 * Shows one product's page in a WebView with a scrolling title and a share button. onCreate runs
 * initTitleBar, which reads the "curl" extra into the product id, the name and three more values
 * and builds goodsUrl. It then runs initWebView, which sets up the WebView, its JsBridge and its
 * clients. Each onResume calls loadGoodsPage, which appends the connection manager's session
 * parameters to goodsUrl and loads the result, so the page reloads every time the screen comes
 * back. One Handler serves both the cart request in submitRequest and the JsBridge.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.app.widgets.MarqueeText;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import org.json.JSONObject;

public class GoodsDetail extends BaseActivityTitle
{
	private String currentUrl;
	private RelativeLayout titleLayout = null;
	private MarqueeText titleText = null;
	private ImageView leftButton, shareButton;
	PullToRefreshWebView refreshWebView = null;
	WebView webView;
	Activity activity = null;
	/** 商品URL */
	private String goodsUrl = AppConstants.baseUrl + "/goods.php";
	JsBridge jsBridge = null;
	LoadingDialog progressDialog = null;
	private Bundle extras = null;
	String goodsId = "";
	String goodsName = "";
	String paramTwo = "";
	String paramThree = "";
	String paramFour = "";
	JSONObject jsonData = null;
	String placeholder = "";
	String curl;

	private String deviceId;

	/**
	 * Reads the phone's device id from TelephonyManager and asks the connection manager for the
	 * cart with it and the given credentials. The reply goes to handler, the same one the JsBridge
	 * holds.
	 */
	public void submitRequest(String userId, String password)
	{
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		GalsarelApplicaption.getInstance().getConnectionManager()
				.getCarts(handler, deviceId, "", userId, password);
	}

	/**
	 * Built with this activity so that replies from the cart request and from page script come
	 * back to this screen's own code.
	 */
	private Handler handler = new GoodsDetailHandler(this);

	private void initTitleBar()
	{
		ShareSDK.initSDK(this);
		progressDialog = LoadingDialog.createLoadingDialog(this);
		// Replaces the default goods.php address with the configured "goods" address. The query
		// string is appended below only when extras exist.
		goodsUrl = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods");
		extras = getIntent().getExtras();
		try
		{
			extras = getIntent().getExtras();
			if (extras != null)
			{
				curl = extras.getString("curl");
				L.v("CURL " + curl);
				if (null == curl)
					throw new IllegalArgumentException("curl");
				// The extra is split on "&", and each of the first five pieces on "=". For
				// "id=12&name=abc&a=1&b=2&c=3", goodsId becomes "12" and goodsName becomes the
				// decoded "abc". Fewer than five pieces, or a piece without "=", throws an index
				// exception that lands in the catch.
				String[] split = curl.split("&");
				String[] parse = split[0].split("=");
				goodsId = parse[1];
				String[] split2 = split[1].split("=");
				goodsName = GalsarelApplicaption.getInstance().getConfigManager().decodePercentUtf8(split2[1]);
				String[] split3 = split[2].split("=");
				paramTwo = GalsarelApplicaption.getInstance().getConfigManager().urlDecode(split3[1]);
				String[] split4 = split[3].split("=");
				paramThree = GalsarelApplicaption.getInstance().getConfigManager().urlDecode(split4[1]);
				String[] split5 = split[4].split("=");
				paramFour = GalsarelApplicaption.getInstance().getConfigManager().decodePercentUtf8(split5[1]);
				// Only the id and the re-encoded name go into the page address. The other three
				// decoded values stay in fields.
				goodsUrl = goodsUrl + "?goodsId=" + goodsId + "&goodsName="
						+ GalsarelApplicaption.getInstance().getConfigManager().encodeQueryValue(goodsName);
			}
		}
		catch (Exception e)
		{
			// finish() only schedules closing, so the title bar below is still set up, with
			// goodsName at whatever value it had reached.
			finish();
		}

		titleLayout = (RelativeLayout) findViewById(R.id.detailsgood_title_light);

		leftButton = (ImageView) titleLayout.findViewById(R.id.details_left_light);
		shareButton = (ImageView) titleLayout.findViewById(R.id.details_share_light);
		titleText = (MarqueeText) titleLayout.findViewById(R.id.details_title_light);
		shareButton.setVisibility(View.VISIBLE);
		titleText.setText(goodsName);
		titleText.startMarquee();
		leftButton.setOnClickListener(new GoodsDetailClickListener(this));
		shareButton.setOnClickListener(new GoodsDetailClickListener(this));
	}

	private void initWebView()
	{
		activity = this;
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.details_pull_webview);
		// Pull and scroll loading are all off, so the page changes only through loadGoodsPage or
		// navigation inside the WebView.
		refreshWebView.setPullLoadEnabled(false);
		refreshWebView.setScrollLoadEnabled(false);
		refreshWebView.setPullRefreshEnabled(false);
		refreshWebView.setOnRefreshListener(new GoodsDetailRefreshListener(this));

		webView = (WebView) refreshWebView.getRefreshableView();
		// The WebView starts with network images blocked, and they stay blocked unless this
		// setting is changed again.
		webView.getSettings().setBlockNetworkImage(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		// LOAD_NO_CACHE makes each reload from onResume fetch the page from the network rather
		// than reuse a cached copy.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		jsBridge = new JsBridge(this, webView, handler);
		// Page script reaches the bridge as window.webitem. The bridge holds the same handler as
		// submitRequest.
		webView.addJavascriptInterface(jsBridge, "webitem");
		webView.setWebViewClient(new GoodsDetailWebViewClient(this));
		webView.setWebChromeClient(new GoodsDetailChromeClient(this));
		updateRefreshLabel();
	}

	final void updateRefreshLabel()
	{
		String dateFormatStr = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");
		refreshWebView.setLastUpdatedLabel(dateFormatStr);
	}

	/**
	 * goodsUrl already carries "?goodsId=…" from initTitleBar, so the session parameters are
	 * joined with "&". The full address is kept in currentUrl.
	 */
	final void loadGoodsPage()
	{
		currentUrl = goodsUrl + "&"
				+ GalsarelApplicaption.getInstance().getConnectionManager().sessionParams().toString();
		webView.loadUrl(currentUrl);
	}

	String shareUrl = "";

	/**
	 * Opens the share menu with shareUrl as the title link, the link and the site link, and with
	 * the product name as text and comment. GoodsDetailShareCallback gets a chance to change the
	 * content for each platform.
	 */
	final void showShareDialog()
	{
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		oks.setText(goodsName + shareUrl);
		oks.setUrl(shareUrl);
		oks.setTitle("");
		oks.setImageUrl("");
		oks.setComment(goodsName);
		oks.setSite(this.getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.setShareContentCustomizeCallback(new GoodsDetailShareCallback(this));

		oks.show(this);
	}

	/**
	 * Maps a share platform name to a code string. "Wechat" and "WechatMoments" both give
	 * "androidwx", and any other name gives "". A null name throws a NullPointerException.
	 */
	final String toPlatformCode(String cName)
	{
		String name = "";
		if (cName.equals("QQ"))
		{
			name = "androidqq";
		}
		else if (cName.equals("SinaWeibo"))
		{
			name = "androidsina";
		}
		else if (cName.equals("Wechat"))
		{
			name = "androidwx";
		}
		else if (cName.equals("WechatMoments"))
		{
			name = "androidwx";
		}
		return name;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailsgoods);
		initTitleBar();
		initWebView();
	}

	@Override
	protected void onDestroy()
	{
		// progressDialog is created in initTitleBar during onCreate, so it exists here. The
		// marquee is stopped before the view goes away.
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		if (titleText != null)
			titleText.stopMarquee();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Closes with the finish animation, then still passes the key on to the superclass.
			finish();
			overridePendingTransition(R.anim.push_finish_in,
					R.anim.push_finish_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		// Loading here instead of in onCreate means the first load happens on the first resume,
		// and every later resume reloads.
		loadGoodsPage();
		super.onResume();
	}
}
