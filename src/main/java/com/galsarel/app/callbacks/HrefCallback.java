package com.galsarel.app.callbacks;

/**
 * Receives a result as JSON text, e.g. {"hrefNative": url} from the search dialog.
 */
public interface HrefCallback {
	void onResult(String result);
}
