package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

class HongbaoHandler2 extends Handler {
	final Myhongbaoactivity hongbaoActivity;

	HongbaoHandler2(Myhongbaoactivity hongbaoActivity){
		this.hongbaoActivity = hongbaoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
