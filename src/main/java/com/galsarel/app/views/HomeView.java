/*
 * A RelativeLayout subclass that keeps a context, page URL, layout id and home data, and can
 * prepare a BridgeWebView for JavaScript calls. setHomeMsg takes the entry list out of the given
 * HomeData. setBridgeWebViewClisck installs a default handler and two named handlers on a web
 * view, then sends it a first message. The setters only store values and none of them loads the
 * URL or builds views.
 */
package com.galsarel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.galsarel.app.bean.HomeData;
import com.galsarel.app.jsbridge.BridgeHandler;
import com.galsarel.app.jsbridge.BridgeWebView;
import com.galsarel.app.jsbridge.CallBackFunction;
import com.galsarel.app.jsbridge.DefaultHandler;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.List;

public class HomeView extends RelativeLayout {

	private Context mContext = null;
	private BridgeWebView webView  = null;
	private String url = "";
	private int layout = 0;
	private LayoutInflater inflater = null;
	private HomeData homeMsg = null;
	private List<Object> entries = new ArrayList<Object>();
	private List<Object> homeEntries = new ArrayList<Object>();

	public HomeView(Context context) {
		super(context);
		mContext = context;

	}


	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public HomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	private void setBridgeWebViewClisck(BridgeWebView webView2) {
		webView2.setDefaultHandler(new DefaultHandler());
		webView2.getSettings().setBlockNetworkImage(true);
		webView2.getSettings().setBlockNetworkImage(true);
		// Page calls under this name pass their data string to the app-wide jump helper, tagged
		// with the source "home"; the callback function is not invoked, so the page gets no reply.
		webView2.registerHandler("jumpWebViewTarget", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(getContext(), data, "home");

			}

		});

		webView2.registerHandler("touchMove", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				webView2.handleTouchMove();
			}

		});

		webView2.send("hello");

	}


	public void setHomeMsg(HomeData homeMsg) {
		this.homeMsg = homeMsg;
		// A null homeMsg throws here, and the previous homeEntries list is replaced by the
		// returned one rather than merged.
		homeEntries = homeMsg.getItems();
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
