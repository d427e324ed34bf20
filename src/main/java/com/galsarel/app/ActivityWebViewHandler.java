/*
 * Receives a message whose obj is a URL string and runs a UrlRouteTask with this handler and that
 * URL; calling run() rather than start() executes it synchronously on the handler's thread.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

class ActivityWebViewHandler extends Handler{
	final ActivityWebView activityWebView;

	ActivityWebViewHandler(ActivityWebView activityWebView){
		this.activityWebView = activityWebView;
	}

	@Override
    public void handleMessage(Message msg) {
		String url = (String) msg.obj;
		new Thread(new UrlRouteTask(this, url)).run();
    }
}
