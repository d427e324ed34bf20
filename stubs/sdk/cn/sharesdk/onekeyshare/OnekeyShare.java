/*
 * Stand-in for the OnekeyShare share UI (cn.sharesdk.onekeyshare.OnekeyShare), the library that
 * ships with ShareSDK. Written from its callers (GoodsDetail, SetWebview, ActivityWebView,
 * VideoListAdapter, ShareUtils, Utils.userShare): new OnekeyShare(), disableSSOWhenAuthorize(),
 * setTheme(OnekeyShareTheme), setPlatform(String), the content setters,
 * setShareContentCustomizeCallback(...) and show(Context).
 *
 * There is no share UI here: show(Context) acts as if the user picked one platform (Wechat unless
 * a test chose another through setPlatformChosenForTest, or the one setPlatform named), fills the ShareParams with the values
 * set, lets the customize callback change them for that platform, and shares; the platform reports
 * onComplete to its listener on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

	private static String chosenPlatform = Wechat.NAME;
	private static Platform.ShareParams lastShareParams;
	private static String lastSharePlatform;

	private String text;
	private String url;
	private String title;
	private String titleUrl;
	private String imageUrl;
	private String siteUrl;
	private String site;
	private String comment;
	private ShareContentCustomizeCallback customizeCallback;
	private String platformName;

	public OnekeyShare() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	/** Shares straight to the named platform, without the platform list. */
	public void setPlatform(String platformName) {
		this.platformName = platformName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		Platform platform = ShareSDK.getPlatform(context, platformName != null ? platformName : chosenPlatform);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(text);
		params.setUrl(url);
		params.setTitle(title);
		params.setTitleUrl(titleUrl);
		params.setImageUrl(imageUrl);
		params.setSiteUrl(siteUrl);
		params.setSite(site);
		params.setComment(comment);
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		synchronized (OnekeyShare.class) {
			lastShareParams = params;
			lastSharePlatform = platform.getName();
		}
		platform.share(params);
	}

	/**
	 * Test-facing: the platform the stand-in "user" picks in show(): "Wechat" (default),
	 * "WechatMoments", "QQ" or "SinaWeibo".
	 */
	public static synchronized void setPlatformChosenForTest(String platformName) {
		chosenPlatform = platformName;
	}

	/** Test-facing: the parameters of the last share that show() ran, or null. */
	public static synchronized Platform.ShareParams getLastShareParams() {
		return lastShareParams;
	}

	/** Test-facing: the platform the last share that show() ran went to, or null. */
	public static synchronized String getLastSharePlatform() {
		return lastSharePlatform;
	}
}
