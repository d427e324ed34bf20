/*
 * A single-method callback that receives an integer state code.
 */
package com.galsarel.app;

public interface StatusCallback {
	public void notifyState(int state);
}
