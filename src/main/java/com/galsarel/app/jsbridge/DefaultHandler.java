package com.galsarel.app.jsbridge;

/**
 * Handler for page messages that name no handler: it only acknowledges them, when the page asked
 * for a reply.
 */
public class DefaultHandler implements BridgeHandler {

	/** The acknowledgement sent back. */
	static final String ACKNOWLEDGEMENT = "DefaultHandler response data";

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack(ACKNOWLEDGEMENT);
		}
	}
}
