/*
 * Stand-in for the ShareSDK WeChat platform class (cn.sharesdk.wechat.friends.Wechat). The
 * callers use only NAME, passed to ShareSDK.getPlatform; the share callbacks compare
 * platform.getName() with "Wechat".
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";

	private Wechat() {
	}
}
