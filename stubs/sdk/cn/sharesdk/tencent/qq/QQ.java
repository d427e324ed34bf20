/*
 * Stand-in for the ShareSDK QQ platform class (cn.sharesdk.tencent.qq.QQ). The callers use only
 * NAME, passed to ShareSDK.getPlatform; the share callbacks compare platform.getName() with "QQ".
 */
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";

	private QQ() {
	}
}
