/*
 * Two-way callback with one method for confirming and one for declining.
 */
package com.galsarel.app.jsbridge;

public interface ActionCallback {
	void onPositive();
	void onNegative();
}
