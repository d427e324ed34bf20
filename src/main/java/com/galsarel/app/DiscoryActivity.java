/*
 * Shows a discovery web page inside a pull-to-refresh BridgeWebView. The title and address can be
 * overridden by a JSON config stored in shared preferences under "discoverConf". loadDiscoveryPage
 * rereads that config on every call, and it runs on create, on pull-down and when a jump callback
 * asks for a refresh. The page calls the "jumpWebViewTarget" bridge handler, which registers a
 * PageJumpCallback with the application's jump helper and then passes the page's data to jumpHome.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivity;
import com.galsarel.app.jsbridge.BridgeHandler;
import com.galsarel.app.jsbridge.BridgeWebView;
import com.galsarel.app.jsbridge.CallBackFunction;
import com.galsarel.app.jsbridge.DefaultHandler;
import com.galsarel.app.publicmsg.PageJumpCallback;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>发现页面</p>
 **/
public class DiscoryActivity extends BaseActivity{

	/**
	 * Passed to jumpHome along with the page's data.
	 */
	private String TAG = DiscoryActivity.class.getSimpleName();
	private RelativeLayout headerLayout = null; // 头部
	private ImageView leftButton,searchButton; // 后退和搜索按键
	private TextView titleView; // 标题
	/**
	 * These defaults hold until a stored config supplies "name" and "href"; after that the fields
	 * keep the last parsed values.
	 */
	private String title = "发现",url = "http://m.shop.example/event/double.php?version=35"; // 发现页面的网址
	private PullToRefreshWebView refreshWebView = null; // 刷新控件
	private BridgeWebView webView; // 具体内部对象
	
	/**
	 * <p>初始化头部布局</p>
	 */
	private void initHeader(){
		headerLayout = (RelativeLayout)findViewById(R.id.header_car);
		leftButton = (ImageView)headerLayout.findViewById(R.id.shopcart_left);
		searchButton = (ImageView)headerLayout.findViewById(R.id.shopcart_search);
		titleView = (TextView)headerLayout.findViewById(R.id.shopcart_title);
		// Both header buttons are hidden, so the header only shows the title.
		leftButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
	}
	
	/**
	 * <p>初始化webview</p>
	 */
	private void initWebView(){
		refreshWebView = (PullToRefreshWebView)findViewById(R.id.distory_pull_webview);
		// Only pull-down is enabled, and it reloads the whole page.
		refreshWebView.setPullLoadEnabled(false);
		refreshWebView.setScrollLoadEnabled(false);
		refreshWebView.setPullRefreshEnabled(true);
		refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BridgeWebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<BridgeWebView> refreshView) {
				loadDiscoveryPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<BridgeWebView> refreshView) {
				loadDiscoveryPage();
			}
		});
		webView = refreshWebView.getRefreshableView();
		webView.setDefaultHandler(new DefaultHandler());
		webView.setFinishCallBack(new BaseActivity.RefreshFinishCallback(refreshWebView));
		// Blocking network images tells the WebView not to fetch images from the network for this
		// page.
		webView.getSettings().setBlockNetworkImage(true);
		webView.registerHandler("jumpWebViewTarget", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Calls without data are ignored.
				if(data != null){
					L.v("DATA" + data);
					// The callback is registered before jumpHome so it is already in place for the
					// jump. Its refreshCart reloads this page.
					GalsarelApplicaption.getInstance().getJsBridgeJump().setJsBridgeJumpCallback(new PageJumpCallback(DiscoryActivity.this, webView) {
						@Override
						public void refreshCart() {
							loadDiscoveryPage();
						}
					});
					GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(DiscoryActivity.this, data, TAG);
				}
			}
		});
	}
	
	/**
	 * <p>加载发现的页面</p>
	 */
	private void loadDiscoveryPage(){
		try {
			String data = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().readDefault("discoverConf", "");
			// Without a stored config, the current title and url are kept.
			if(data != null && !data.equals("")){
				 JSONObject jsonObject = new JSONObject(data);
				 title = jsonObject.getString("name");
				 url = jsonObject.getString("href");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		titleView.setText(title);
		// The common parameters are joined with "&", not "?", so they are added after the query
		// string that url already carries.
		String hrefUrl = url + "&" + GalsarelApplicaption.getInstance().getParseResponseData().getCommonParams();
		webView.loadUrl(hrefUrl);
	}
	
	/**
	 * <p>生命周期</p>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initHeader must run before loadDiscoveryPage, which sets titleView's text.
		setContentView(R.layout.distorylayout);
		initHeader();
		initWebView();
		loadDiscoveryPage();
	}
}
