/*
 * Forwards WebView chrome events to the owning ActivityWebView. Load progress sets the activity's
 * progress value, and each page title that arrives is written to the activity's title label and
 * logged. Window creation and touch-icon events fall through to the default WebChromeClient
 * behaviour.
 */
package com.galsarel.app;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galsarel.apptool.utlis.L;

/**
 * 更新网页加载进度和标题
 *
 */
class ActivityWebChromeClient extends WebChromeClient {
	/**
	 * Activity whose progress value and title label this client updates; it is set once in the
	 * constructor.
	 */
	final ActivityWebView activity;
	
	ActivityWebChromeClient(ActivityWebView activity){
		this.activity=activity;
	}
	
	 @Override  
	 public boolean onCreateWindow(WebView view, boolean isDialog,  
	           boolean isUserGesture, Message resultMsg) {  
	        // Delegates to the default, which returns false, so this client opens no new window.
	        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);  
	    }  
	
	@Override
	public void onProgressChanged(WebView v, int progress) {
	        // WebView reports progress from 0 to 100 and it is multiplied by 100, so 50 becomes
	        // 5000.
	        activity.setProgress(progress * 100);
	}
	
	@Override  
    public void onReceivedTitle(WebView view, String title) {  
        activity.titleLabel.setText(title);
        activity.titleLabel.refresh();
        L.v("title=="+title);
        super.onReceivedTitle(view, title);  
    }  
	
	@Override  
	public void onReceivedTouchIconUrl(WebView view, String url,  
	        boolean precomposed) {  
	    super.onReceivedTouchIconUrl(view, url, precomposed);  
	} 
	
}
