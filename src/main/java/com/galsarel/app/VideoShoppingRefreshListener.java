/*
 * Starts a fresh VideoLoadTask with no arguments on a pull in either direction; a new task is
 * built each time because an AsyncTask instance can execute only once.
 */
package com.galsarel.app;

import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;

class VideoShoppingRefreshListener implements PullRefreshListener{

	final VideoShopping activity;
	
	VideoShoppingRefreshListener(VideoShopping activity){
		this.activity=activity;
	}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        new VideoLoadTask(activity).execute(new String[0]);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        new VideoLoadTask(activity).execute(new String[0]);
    }
}
