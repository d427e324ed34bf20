package com.galsarel.app.interfaces;

/**
 * 消息接口：两个方法分别返回消息ID以及消息主体
 */
public interface MessageInterFace {

	/**
	 * Implementations return both the identifier and the body as plain strings.
	 */
	String getID();//消息ID

	String getMatter();//消息主题

}
