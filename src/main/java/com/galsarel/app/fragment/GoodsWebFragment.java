/*
 * Hosts a pull-to-refresh bridge web view for one goods page. initViews wires pull-down reload,
 * the bridge's default handler and finish callback, and a jumpWebViewTarget handler, then loads
 * the page. setUrl must run before initViews, because the first load happens there and url starts
 * empty.
 */
package com.galsarel.app.fragment;

import android.view.View;

import com.galsarel.app.GoodsDetails;
import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.jsbridge.BridgeHandler;
import com.galsarel.app.jsbridge.BridgeWebView;
import com.galsarel.app.jsbridge.CallBackFunction;
import com.galsarel.app.jsbridge.DefaultHandler;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * 商品详情页的一个标签页：显示 GoodsDetailBean 给出的 H5 页面（商品、详情、评价）。
 * The url is set before the fragment is shown; pulling down reloads it, and the page's links go
 * through JsBridgeJump as from the goods detail screen.
 */
public abstract class GoodsWebFragment extends BaseFragment {

	public BridgeWebView mWebView;
	private PullToRefreshWebView pullView = null;
	private String url = "";

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int getLayoutId() {
		return R.layout.goods_web_fragment;
	}

	@Override
	public void initViews(View view) {
		pullView = (PullToRefreshWebView) view.findViewById(R.id.goods_webview);
		// Only pull down is enabled here; both listener methods reload the same url.
		pullView.setPullLoadEnabled(false);
		pullView.setScrollLoadEnabled(false);
		pullView.setPullRefreshEnabled(true);
		pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BridgeWebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<BridgeWebView> refreshView) {
				loadUrl();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<BridgeWebView> refreshView) {
				loadUrl();
			}
		});
		mWebView = pullView.getRefreshableView();
		mWebView.setDefaultHandler(new DefaultHandler());
		mWebView.setFinishCallBack(new WebViewFinish(pullView));
		mWebView.on("jumpWebViewTarget", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Passes the page's data unchanged, with GoodsDetails' simple name as the third
				// argument, and never answers through function.
				GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(getActivity(), data,
						GoodsDetails.class.getSimpleName());
			}
		});
		loadUrl();
	}

	/**
	 * 加载url：页面地址后接与网页一致的公共参数
	 */
	public void loadUrl() {
		// Each load appends an & and the shared parameters, so "...?id=5" becomes "...?id=5&"
		// followed by them; the string is rebuilt on every call, so a refresh asks toWebSever
		// again.
		mWebView.loadUrl(url + "&" + GalsarelApplicaption.getInstance().getParseResponseData().toWebSever());
	}
}
