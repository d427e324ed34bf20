/*
 * Handles the two header buttons of ActivityWebView. The back button steps back through the
 * WebView history and closes the activity once no history is left. The share button opens the
 * share dialog.
 */
package com.galsarel.app;

import android.view.View;

public class ActivityWebClickListener implements View.OnClickListener {
	final ActivityWebView activity;
	
	
	public ActivityWebClickListener(ActivityWebView activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
             case R.id.details_left_light:
                    // 跳转到上一个页面
                    if (activity.webView.canGoBack()){
                    	activity.webView.goBack();
                    }else{
                    	// Reached on the first page of the history, so back leaves the screen
                    	// instead of doing nothing.
                    	activity.finish();
                    }
                    break;
             case R.id.details_share_light:
  				    activity.showShareDialog();// 显示分享框
                    break;
             default:
                    break;
             }
    }
}
