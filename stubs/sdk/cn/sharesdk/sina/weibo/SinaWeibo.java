/*
 * Stand-in for the ShareSDK Sina Weibo platform class (cn.sharesdk.sina.weibo.SinaWeibo). The
 * callers use only NAME, passed to ShareSDK.getPlatform; the share callbacks compare
 * platform.getName() with "SinaWeibo".
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";

	private SinaWeibo() {
	}
}
