/*
 * Hosts a pull-to-refresh BridgeWebView that loads the configured "search" page with server
 * parameters appended, and passes "jumpWebViewTarget" calls from the page to the app's jump logic.
 * initViews turns on only pull-down refresh and points both refresh callbacks and the first load
 * at loadUrl. It also sets a WebViewFinish built with searchpullview as the page-finish callback.
 * returnBridgeWebView and showToast let outside code reach the web view and show the empty-search
 * message.
 */
package com.galsarel.app.fragment;

import android.view.View;

import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.jsbridge.BridgeHandler;
import com.galsarel.app.jsbridge.BridgeWebView;
import com.galsarel.app.jsbridge.CallBackFunction;
import com.galsarel.app.jsbridge.DefaultHandler;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

public class ClassificationFragment extends BaseFragment {
	
	String TAG="ClassificationFragment";
	
	public BridgeWebView mWebView;
	
	private PullToRefreshWebView searchpullview=null;

	
	public int setLayoutSource() {
		return R.layout.classificationfragment;
	}

	public String getName() {
		// Logs the literal "TAG" followed by the name, each time the name is requested.
		L.v("TAG"+TAG);
		return TAG;
	}

	public void initViews(View view) {
		super.initViews(view);
		
		searchpullview=(PullToRefreshWebView) view.findViewById(R.id.search_webview);
		
		// Pull-up and scroll loading are off, and pull-down is on; both refresh callbacks just
		// reload the page.
		searchpullview.setPullLoadEnabled(false);
		searchpullview.setScrollLoadEnabled(false);
		searchpullview.setPullRefreshEnabled(true);
		searchpullview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BridgeWebView>() {

			public void onPullDownToRefresh(
					PullToRefreshBase<BridgeWebView> refreshView) {

				loadUrl();
				
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<BridgeWebView> refreshView) {
				
				loadUrl();
				
			}
		});
		
		mWebView=searchpullview.getRefreshableView();
	
		mWebView.setDefaultHandler(new DefaultHandler());
		//阻塞网络图片加载
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.setFinishCallBack(new WebViewFinish(searchpullview));
		// The page's data string is passed to jumpHome with the "home" source. function is never
		// called, so the page gets no reply.
		mWebView.on("jumpWebViewTarget",new BridgeHandler() {
	            public void handler(String data, CallBackFunction function) {
	        		
	        		GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(getActivity(), data,"home");
	            }
	        });
		
		loadUrl();
	}

	

	/**
	 * 加载url 
	 */
	public void loadUrl() {	
		// The URL is the configured base, then "&", then the text from toWebSever(), so base S and
		// parameters P give "S&P". It is rebuilt on each refresh, so changed parameters take
		// effect on reload.
		String url = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("search");
		L.v("url"+url);
		
		String URL_read=url+"&"+GalsarelApplicaption.getInstance().getParseResponseData().toWebSever();
		L.v("URL_read"+URL_read);
		mWebView.loadUrl(URL_read);
		
	}
	


	
	/**
	 * 返回BridgeWebView
	 * @return mWebView mWebView
	 */
	public BridgeWebView returnBridgeWebView() {
		return mWebView;
	}
	

	public void showToast() {
		T.showShort(getActivity(), "搜索字段不能为空！！！");
		
	}



	
}
