/*
 * Drives page-load feedback for ActivityWebView. A loading dialog is shown when a page starts. It
 * is dismissed when the page finishes, or when a load fails while the network is up. After each
 * finished page, the JavaScript bridge is called to register click handling and to push device and
 * user info. Without a network, a failed load is replaced by the bundled offline error page. SSL
 * errors always cancel the load.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsarel.applipaction.GalsarelApplicaption;

class ActivityWebViewClient extends WebViewClient {
	final ActivityWebView activity;
	
	ActivityWebViewClient(ActivityWebView activity){
		this.activity=activity;
	}
	
	@Override  
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {  
	    super.doUpdateVisitedHistory(view, url,isReload);  
	}  

	@Override
	public void onPageFinished(WebView view, String url) {
		// Network images are unblocked only once the page is done, and JavaScript is enabled
		// before the bridge calls that follow.
		activity.webView.getSettings().setBlockNetworkImage(false);
		view.getSettings().setJavaScriptEnabled(true);//开启javascript功能
		activity.jsBridge.loadItemClickListner(13);
		activity.jsBridge.getdeviceinfo();
		activity.jsBridge.getuserinfo();
		// The isShowing checks keep show and dismiss from being repeated when several callbacks
		// fire for one page.
		if(activity.loadingDialog.isShowing()){
			activity.loadingDialog.dismiss();
		}
	    super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(!activity.loadingDialog.isShowing()){
		activity.loadingDialog.show();
		}
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		boolean isNetworkAvailable=GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(activity);
		if(!isNetworkAvailable){
			// The dialog is left open here: loading the offline page runs onPageStarted and then
			// onPageFinished, and onPageFinished dismisses it.
			activity.webView.loadUrl("file:///android_asset/error.html");//网络不可用则进离线网页
		}else{
			if(activity.loadingDialog.isShowing()){
				activity.loadingDialog.dismiss();
			}
		super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {   
	    handler.cancel();// 证书无效时中止加载
	}
}
