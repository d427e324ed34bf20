package com.galsarel.app.jsbridge;

/**
 * @ClassName: GalsarelJSBridge
 * @Description: Yanagou提供的JS bridge接口
 */
public interface GalsarelJSBridge {

	/**
	 * 发送信息 data, webview 只发信息js无需返回
	 * 
	 * @param data
	 * @return void
	 */

	void send(String data);

	/**
	 * @param data
	 *            给javasctipt的信息
	 * @param responseCallback
	 *            java用来返回信息给javasctipt的
	 * @return void
	 */

	void send(String data, CallBackFunction responseCallback);

}
