/*
 * handler receives string data and can reply through the given CallBackFunction.
 */
package com.galsarel.app.jsbridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
