/*
 * When the timer fires, this refreshes the application's online state and opens GalsarelActivity,
 * passing savedState as extras when it is present. It then cancels the timer and finishes the
 * loading screen. It runs on the Timer's own thread, not the UI thread.
 */
package com.galsarel.app;

import java.util.TimerTask;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;

class LoadingTimerTask extends TimerTask {
	final LoadingActivity loadingActivity;

	LoadingTimerTask(LoadingActivity loadingActivity){
		this.loadingActivity = loadingActivity;
	}

	public void run() {
		// the app's config (pages, menus, payments) from the server, once per start, off the main thread
		GalsarelApplicaption.getInstance().isOnline();
		if(loadingActivity.savedState!=null){
			AppHelper.openActivityWithExtras(loadingActivity, GalsarelActivity.class, loadingActivity.savedState);
			// Cancelling the timer stops any later scheduled runs from opening the main screen
			// again.
			if(loadingActivity.timer!=null){
				loadingActivity.timer.cancel();
			}
		}else{
			AppHelper.openActivity(loadingActivity, GalsarelActivity.class);
			if(loadingActivity.timer!=null){
				loadingActivity.timer.cancel();
			}
		}
		loadingActivity.finish();
	}
}
