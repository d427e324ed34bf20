package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

class CollectHandler extends Handler {
	final CollectActivity activity;

	CollectHandler(CollectActivity collectActivity) {
		activity = collectActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Message 10 carries a link string. run() is called directly, so the dispatch happens on
		// this thread.
		case 10:
			String url = (String)message.obj;
			
			(new Thread(new UrlDispatchRunnable(this, url))).run();
			break;
		}
	}

	
}
