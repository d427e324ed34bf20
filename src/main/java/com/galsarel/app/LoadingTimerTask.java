package com.galsarel.app;

import java.util.TimerTask;

import com.galsarel.app.jsbridge.AppHelper;

class LoadingTimerTask extends TimerTask {
	final LoadingActivity loadingActivity;

	LoadingTimerTask(LoadingActivity loadingActivity){
		this.loadingActivity = loadingActivity;
	}

	public void run() {
		if(loadingActivity.savedState!=null){
			AppHelper.openActivityWithExtras(loadingActivity, GalsarelActivity.class, loadingActivity.savedState);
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
