package com.galsarel.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.CommonDialog;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.app.widgets.MarqueeText;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.io.UnsupportedEncodingException;

public class SetWebview extends BaseActivityTitle implements View.OnClickListener {

	WebView webView = null;
	private String homeUrl = "HTTP://m.shop.example";
	PullToRefreshWebView pullWebView = null;
	JsBridge jsBridge = null;
	LoadingDialog loadingDialog = null;

	RelativeLayout errorLayout;
	TextView urlGoodsText;
	private ImageView copyButton;

	RelativeLayout listTitleLayout = null;
	RelativeLayout detailsTitleLayout = null;
	private RelativeLayout headerLayout = null;
	private ImageView listLeftButton = null;
	TextView listTitleText = null;
	private ImageView detailsLeftButton = null;
	private MarqueeText detailsTitleMarquee = null;
	private ImageView detailsShareButton = null;

	String goodsName = null;
	String goodsId = null;
	String goodsPrice = null;
	String goodsUrl = null;
	String goodsDesc = null;

	private String galsarelScheme = "galsarel://";
	private String httpPrefix = "http://";
	private String goodsCommentUrl = "http://www.shop.example/plugins/app/goods.comment.test.php";
	private String showGoodsListPrefix = "showGoodsList";
	private String yngouKey = "yngou";
	private String payUrl = "https://m.yiji.com/cashier/startPay.html";

	/**
	 * Page address built by handleIntent; loadPage appends "&" and the session parameters to it,
	 * so it is expected to already hold a query string.
	 */
	private String targetUrl = "";

	String goOrderInfoName = "goOrderInfo";
	CommonDialog commonDialog = null;
	private Handler handler = new SetWebviewHandler(this);

	/**
	 * The raw intent extra and, for the error panel, its text after being re-encoded as GB18030
	 * bytes and read back as UTF-8.
	 */
	String uri = "";
	String decodedUri = "";
	

	/**
	 * Replaces any previous dialog with a new one on each call; tips is the message, actionFlag is
	 * passed through, and the listener receives this activity.
	 */
	void showActionDialog(String tips, String actionFlag)
			{
		commonDialog = new CommonDialog();
		commonDialog.showMessageDialog(this, actionFlag, tips,true,true,false,
				new SetWebviewDialogListener(this));
	}

	/**
	 * Maps a share platform name to a short flag. QQ, SinaWeibo, Wechat and WechatMoments are
	 * recognised, and both Wechat names give the same flag. Any other name gives an empty string,
	 * and a null code throws NullPointerException.
	 */
	final String mapPlatformCode(String platformCode){
		String flagText = "";

		if(platformCode.equals("QQ")){
			flagText = "androidqq";
		}
		else if(platformCode.equals("SinaWeibo")){
			flagText = "androidsina";
		}
		else if(platformCode.equals("Wechat")){
			flagText = "androidwx";
		}
		else if(platformCode.equals("WechatMoments")){
			flagText = "androidwx";
		}

		return flagText;

	}

	private void handleIntent() {
		uri = this.getIntent().getExtras().getString("uri");
		if(uri == null || uri.equals("")){
			finish();
		}
		else if (uri.startsWith(httpPrefix)) {
			String host = Uri.parse(uri).getHost();
			// Only http hosts containing both words are loaded. The random query parameter makes
			// each load a distinct URL and supplies the "?" that loadPage's "&" relies on.
			if(host != null && host.contains("yngou") && host.contains("galsarel")){
				headerLayout.setVisibility(View.VISIBLE);
				listTitleLayout.setVisibility(View.VISIBLE);
				detailsTitleLayout.setVisibility(View.GONE);
				targetUrl =  uri+"?random="+Math.random();
			}
			else{
				// Other http links are not loaded: the WebView is hidden and the address is shown
				// in the error panel, clickable only when its text still starts with "htt" after
				// the charset conversion.
				detailsTitleLayout.setVisibility(View.GONE);
				listTitleLayout.setVisibility(View.VISIBLE);
				pullWebView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				try {
					// If the charset is unsupported, decodedUri keeps its previous value,
					// initially "".
					decodedUri = new String(uri.getBytes("GB18030"), "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				urlGoodsText.setText(decodedUri);
				urlGoodsText.setTextColor(Color.BLUE);
				if(urlGoodsText.getText().toString().startsWith("htt")){
					urlGoodsText.setOnClickListener(new SetWebviewTipClickListener(this));
				}
				else{
					urlGoodsText.setTextColor(Color.BLACK);
					urlGoodsText.setClickable(false);
				}

				listTitleText.setText("提示");
			}
		} else if(uri.startsWith(payUrl)){
			headerLayout.setVisibility(View.GONE);
			targetUrl =  uri;
			loadPage();
		} else if ((uri.startsWith(galsarelScheme))) {
			headerLayout.setVisibility(View.VISIBLE);
			listTitleLayout.setVisibility(View.GONE);
			detailsTitleLayout.setVisibility(View.VISIBLE);
			String changeUrl = GalsarelApplicaption.getInstance()
					.getConfigManager().getHtmlConf("goods");
			String[] temp = uri.split("&");
			
			String[] tmpGoodsIdStr = temp[0].split("=");
			goodsId = tmpGoodsIdStr[1];
			
			String[] tmpGoodsNameStr = temp[1].split("=");
			goodsName = GalsarelApplicaption.getInstance().getConfigManager()
					.decodePercentUtf8(tmpGoodsNameStr[1]);
			
			String[] tmpGoodsPriceStr = temp[2].split("=");
			goodsPrice = GalsarelApplicaption.getInstance().getConfigManager()
					.urlDecode(tmpGoodsPriceStr[1]);
			
			String[] tmpGoodsUrlStr = temp[3].split("=");
			goodsUrl = GalsarelApplicaption.getInstance().getConfigManager()
					.urlDecode(tmpGoodsUrlStr[1]);
			
			String[] tmpGoodsDescStr = temp[4].split("=");
			goodsDesc = GalsarelApplicaption.getInstance().getConfigManager()
					.decodePercentUtf8(tmpGoodsDescStr[1]);
			
			// The detail page receives only the id and the re-encoded name; price, url and desc
			// are kept for sharing.
			targetUrl = changeUrl + "?goodsId=" + goodsId + "&goodsName="
					+ GalsarelApplicaption.getInstance().getConfigManager().encodeQueryValue(goodsName);
			listTitleText.setText(goodsName);
		} else if(uri.startsWith(showGoodsListPrefix)){
			headerLayout.setVisibility(View.VISIBLE);
			listTitleLayout.setVisibility(View.VISIBLE);
			detailsTitleLayout.setVisibility(View.GONE);
			String changeUrl = GalsarelApplicaption.getInstance()
					.getConfigManager().getHtmlConf("goods_list");
			// The name must be the second &-separated pair. Everything after the prefix is
			// appended unchanged, so showGoodsList?cat=3&goodsName=X yields the goods_list address
			// followed by ?cat=3&goodsName=X.
			String[] temp = uri.split("&");
			String tmpGoodsNameStr = temp[1];
			
			String[] tmpGoodsNameStrArr = tmpGoodsNameStr.split("=");
			goodsName = GalsarelApplicaption.getInstance().getConfigManager()
					.decodePercentUtf8(tmpGoodsNameStrArr[1]);

			String listParams =  uri.substring(showGoodsListPrefix.length());
			targetUrl = changeUrl + listParams;
			detailsTitleMarquee.setText(goodsName);
			detailsTitleMarquee.startScroll();

		}
		else if(uri.startsWith(yngouKey)){
			headerLayout.setVisibility(View.VISIBLE);
			detailsTitleLayout.setVisibility(View.GONE);
			listTitleLayout.setVisibility(View.VISIBLE);
			// Takes the text after the first '=', so yngou?goodsId=42 becomes
			// goodsCommentUrl?goodsId=42.
			String[] temp = uri.split("=");
			goodsId = temp[1];
			targetUrl =  goodsCommentUrl+"?goodsId="+goodsId;
			listTitleText.setText(R.string.goods_mess);
		}
		else {
			detailsTitleLayout.setVisibility(View.GONE);
			listTitleLayout.setVisibility(View.VISIBLE);
			pullWebView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			try {
				decodedUri = new String(uri.getBytes("GB18030"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			urlGoodsText.setText(decodedUri);
			urlGoodsText.setTextColor(Color.BLUE);
			if(urlGoodsText.getText().toString().startsWith("htt")){
				urlGoodsText.setOnClickListener(new SetWebviewOpenClickListener(this));
			}
			else{
				urlGoodsText.setTextColor(Color.BLACK);
				urlGoodsText.setClickable(false);
			}
			listTitleText.setText("提示");
		}
		// Runs for every branch, including the pay branch, which has already called loadPage once.
		updateRefreshLabel();
		loadPage();
	}

	/**
	 * Must run before handleIntent, which sets visibility on these layouts. The title sub-layouts
	 * are looked up inside headerLayout, and the back and share buttons route to onClick.
	 */
	private void initViews() {
		//未识别
		urlGoodsText = (TextView)findViewById(R.id.url_goods_name);
		copyButton = (ImageView)findViewById(R.id.copy_text);
		errorLayout = (RelativeLayout)findViewById(R.id.error_xml);

		//可搜商品提示 、全部商品
		headerLayout = (RelativeLayout) findViewById(R.id.qrcode_layout_title);
		listTitleLayout = (RelativeLayout)headerLayout.findViewById(R.id.list_good_title);
		detailsTitleLayout = (RelativeLayout)headerLayout.findViewById(R.id.detailsgood_title_light);
		listLeftButton = (ImageView)listTitleLayout.findViewById(R.id.list_left);
		listTitleText = (TextView)listTitleLayout.findViewById(R.id.list_title);

		//商品详情
		detailsLeftButton = (ImageView)detailsTitleLayout.findViewById(R.id.details_left_light);
		detailsTitleMarquee = (MarqueeText)detailsTitleLayout.findViewById(R.id.details_title_light);
		detailsShareButton = (ImageView)detailsTitleLayout.findViewById(R.id.details_share_light);

		//可搜商品提示 、全部商品、商品详情
		listLeftButton.setOnClickListener(this);
		detailsLeftButton.setOnClickListener(this);
		detailsShareButton.setOnClickListener(this);

		//未识别
		copyButton.setOnClickListener(new SetWebviewCopyClickListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		pullWebView = (PullToRefreshWebView) findViewById(R.id.qr_webview);
		pullWebView.setPullLoadEnabled(false);
		pullWebView.setScrollLoadEnabled(false);
		pullWebView.setPullRefreshEnabled(false);
		pullWebView.setOnRefreshListener(new SetWebviewRefreshListener(this));
		webView = pullWebView.getRefreshableView();

		webView.getSettings().setBlockNetworkImage(true);// 设置网页加载不显示图片
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间。
		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);//设置WebView属性
		websettings.setSaveFormData(true);
		websettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setHorizontalScrollBarEnabled(false);//是否显示水平滚动条
		webView.setVerticalScrollBarEnabled(false);
		jsBridge = new JsBridge(SetWebview.this, webView, handler);
		webView.addJavascriptInterface(jsBridge, "webitem");
		webView.setWebViewClient(new SetWebviewClient(this));
		webView.setWebChromeClient(new SetWebviewChromeClient(this));
	}

	private void updateRefreshLabel() {
		// The label shows the month, day, hour and minute at the moment this runs.
		String formatTime = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");
		pullWebView.setLastUpdatedLabel(formatTime);
	}
	
	private void showShareDialog() {

		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		
		 oks.setTheme(OnekeyShareTheme.CLASSIC); // 设置风格
		oks.setTitleUrl(goodsUrl);
		oks.setText(this.goodsName + goodsUrl);
		oks.setUrl(goodsUrl);
		oks.setTitle("");
		oks.setImageUrl("");
		oks.setComment(this.goodsName);
		oks.setSite(this.getString(R.string.app_name));
		oks.setSiteUrl(this.goodsUrl);

		oks.setShareContentCustomizeCallback(new SetWebviewShareCallback(this));
		
		// 启动分享GUI
		oks.show(this);
	}
	
	public void loadPage() {
		// Always joins with '&', so targetUrl should already carry a '?' query.
		String thisUrl = targetUrl + "&" + GalsarelApplicaption.getInstance()
				.getConnectionManager().sessionParams();
		webView.loadUrl(thisUrl);
	}

	@Override
	public void onClick(View v) {
		
		// Both back buttons close the activity; the share button exists only in the details
		// header.
		switch (v.getId()) {
		case R.id.list_left: //全部商品
		case R.id.details_left_light:
			finish();
			break;
		case R.id.details_share_light:
			showShareDialog();
			break;
		
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views, then WebView, then intent: handleIntent uses fields set by both earlier calls.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcodewebview);
		initViews();
		initWebView();
		handleIntent();
	}

}
