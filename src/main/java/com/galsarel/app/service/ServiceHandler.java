/*
 * Handles only what 1, by running the service's freshenRunnable; other messages are ignored.
 */
package com.galsarel.app.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
	final GalsarelService service;

	ServiceHandler(GalsarelService service) {
		this.service = service;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.service.freshenRunnable.run();
			return;
		default:
		}
	}
}
