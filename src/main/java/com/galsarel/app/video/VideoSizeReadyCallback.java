/*
 * Lets a caller learn when VideoSizeChangedHandler has stored a new video size.
 */
package com.galsarel.app.video;

public interface VideoSizeReadyCallback {
	void onSizeReady();
}
