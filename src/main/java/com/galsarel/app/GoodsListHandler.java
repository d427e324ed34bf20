package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

/**
 * Code 7 carries a page URL clicked in the goods list, which GoodsListUrlRunnable routes.
 */
class GoodsListHandler extends Handler {

	final GoodsList activity;

	GoodsListHandler(GoodsList activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 7:
				String url = (String) msg.obj;
				new Thread(new GoodsListUrlRunnable(this, url)).run();
				break;
		}
	}
}
