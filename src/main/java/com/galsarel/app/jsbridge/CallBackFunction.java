/*
 * One-method callback through which a string result is handed back.
 */
package com.galsarel.app.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
