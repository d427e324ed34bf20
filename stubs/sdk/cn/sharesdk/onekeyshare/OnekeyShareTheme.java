/*
 * Stand-in for the OnekeyShare theme choice (cn.sharesdk.onekeyshare.OnekeyShareTheme), part of
 * the OnekeyShare library shipped with ShareSDK. The callers only pass CLASSIC to setTheme.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
