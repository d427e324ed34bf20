package com.galsarel.app.jsbridge;

import android.content.Context;

/**
 * js bridge提供的相关接口如
 * 显示用户信息-showUserInfo
 * 
 * @ClassName: GalsarelJSBridgeInterface
 */
public class GalsarelJSBridgeInterface {
	
	private Context        context;
	private BridgeWebView  mWebView;
	
	/**
	 * Keeps the web view for the object's lifetime. context is stored, but no method here reads
	 * it.
	 */
	public GalsarelJSBridgeInterface(Context context, BridgeWebView  mWebView) {
		this.context  = context;
		this.mWebView = mWebView;
	}
	
	
	/**
	 * Each method forwards to mWebView.invoke under a fixed handler name, passing data and
	 * callback through unchanged. The name string must match the handler registered by the page,
	 * case included. Renaming a Java method does not change what the page receives.
	 */
	public void showDeviceInfo(String data, CallBackFunction callback){
		mWebView.invoke("showDeviceInfo", data, callback);
	}
	
	public void showUserInfo(String data, CallBackFunction callback){
		mWebView.invoke("showUserInfo", data, callback);
	}
	
	public void showImagePreview(String data, CallBackFunction callback){
		mWebView.invoke("showImagePreview", data, callback);
	}
	
	public void showOptionMenu(String data, CallBackFunction callback){
		mWebView.invoke("showOptionMenu", data, callback);
	}
	
	public void hideOptionMenu(String data, CallBackFunction callback){
		mWebView.invoke("hideOptionMenu", data, callback);
	}
	
	/**
	 * 分享好友
	 * @param data  数据
	 * @param callback 回调
	 */
	public void shareWeixinFriend(String data, CallBackFunction callback){
		mWebView.invoke("shareWeixinFriend", data, callback);
	}
	
	/**
	 * 分享到微信群
	 * @param data 数据
	 * @param callback 回调
	 * @return void
	 */
	public void shareWeixinGroup(String data, CallBackFunction callback){
		mWebView.invoke("shareWeixinGroup", data, callback);
	}
	
	/**
	 * 分享朋友圈
	 * @param data 数据
	 * @param callback 回调
	 * @return void
	 */
	public void shareWeixinTimeline(String data, CallBackFunction callback){
		mWebView.invoke("shareWeixinTimeline", data, callback);
	}
	
	/**
	 * 分享到QQ
	 * @param data 数据
	 * @param callback 回调
	 * @return void
	 */
	public void shareQQ(String data, CallBackFunction callback){
		mWebView.invoke("shareQQ", data, callback);
	}

}
