/*
 * A single callback method that receives two long counters and a boolean flag.
 */
package com.galsarel.apptool.entityhandler;

public interface EntityCallBack {
	public void callBack(long current, long count, boolean flag);
}
