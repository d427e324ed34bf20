/*
 * Single callback that delivers an integer result together with a target URL.
 */
package com.galsarel.app.jsbridge;

public interface MessageCallback {
	void onResult(int result,String targetUrl);
}
