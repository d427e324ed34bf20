package com.galsarel.app.bean;

/**
 * One goods of a goods list; jumpJson is the JSON handed to JsBridgeJump on a tap.
 */
public class ClassificationItemBean {
	private String jumpJson;

	public String getJumpJson() {
		return jumpJson;
	}
}
