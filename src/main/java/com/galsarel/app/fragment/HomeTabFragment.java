/*
 * One home tab: a pull-to-refresh wrapper around a bridge web view that loads the address set
 * through setMsgName. The web view is set up in onViewCreated, and the page is loaded only in
 * onActivityCreated, after that setup. Pulling down reloads the page. The page can ask the app to
 * navigate through "jumpWebViewTarget" and can report touch movement through "touchMove".
 */
package com.galsarel.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.jsbridge.BridgeHandler;
import com.galsarel.app.jsbridge.BridgeWebView;
import com.galsarel.app.jsbridge.CallBackFunction;
import com.galsarel.app.jsbridge.DefaultHandler;
import com.galsarel.app.publicmsg.PageJumpCallback;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

/**
 * 首页切换内容的fragment
 */
public class HomeTabFragment extends BaseFragment {

	/** 打印 */
	private static final String TAG = "HomeTabFragment";

	/** webView **/
	public BridgeWebView mWebView;
	/**
	 * Pulling down is the only gesture enabled; both its callbacks reload the page.
	 */
	private PullToRefreshWebView homepullview = null;

	/**
	 * Base page address, set by the home pager before the fragment is attached; loadUrl adds the
	 * app's request parameters to it.
	 */
	private String mMsgName;

	public void setMsgName(String msgName) {
		this.mMsgName = msgName;
	}

	private Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// need load webView in here! don't load any where else
		loadUrl();

	}
	/**
	 * init all views
	 *
	 * @param view
	 */
	private void initView(View view) {

		homepullview= (PullToRefreshWebView)view.findViewById(R.id.home_pull_webview);
		homepullview.setPullLoadEnabled(false);
		homepullview.setScrollLoadEnabled(false);
		homepullview.setPullRefreshEnabled(true);
		homepullview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BridgeWebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<BridgeWebView> refreshView) {
				loadUrl();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<BridgeWebView> refreshView) {
				loadUrl();
			}
		});
		mWebView=(BridgeWebView)homepullview.getRefreshableView();
		mWebView.setDefaultHandler(new DefaultHandler());
		// The finish callback is handed the pull wrapper, so the refresh indicator can be ended
		// when loading completes.
		mWebView.setFinishCallBack(new BaseFragment.WebViewFinish(homepullview));
		// 设置不从网络上加载图片
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.on("jumpWebViewTarget", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				L.v("data" + data);
				// Before each navigation, installs a callback whose refreshCart reloads this tab,
				// then passes the page data to the jump helper with the "home" source.
				GalsarelApplicaption.getInstance().getJsBridgeJump().setJsBridgeJumpCallback(new PageJumpCallback(mActivity, mWebView) {
					@Override
					public void refreshCart() {
						loadUrl();
					}
				});
				GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(mActivity, data, "home");
			}
		});

		mWebView.on("touchMove", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Forwards the page's touch-move notice to the web view.
				mWebView.setMove();
			}

		});
		mWebView.send("hello");

		setLastUpdateTime();
	}
	  // WebView加载web资源
	public void loadUrl() {
		// Joins the base address, an "&" and the string from toWebSever() into one URL; mWebView
		// must already exist, so this cannot run before initView.
		String URL_read=mMsgName+"&"+GalsarelApplicaption.getInstance().getParseResponseData().toWebSever();
		L.v("URL_read"+URL_read);
		mWebView.loadUrl(URL_read);
	}


	/**
	 * 刷新数据的更新时间
	 */
	private void setLastUpdateTime() {
		// Labels the pull header with the current time in month-day hour:minute form.
		String text = GalsarelApplicaption.getInstance().getDateUtils().getDateFormatStr("MM-dd HH:mm");
		homepullview.setLastUpdatedLabel(text);
	}

	public BridgeWebView returnBridgeWebView(){
		 // Used by the home screen to make search calls into this page.
		 return mWebView;
	}

	@Override
	public int setLayoutSource() {
		return R.layout.fragment_home_tab;
	}

	@Override
	public String getName() {
		return TAG;
	}
}
