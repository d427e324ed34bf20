/*
 * Stand-in for the ShareSDK framework entry class (cn.sharesdk.framework.ShareSDK), which no Maven
 * registry serves. Written from its callers in this project: the Application and the share screens
 * call initSDK(Context); LoginActivity, MyCenterActivity and AccountActivity call
 * getPlatform(Context, String) with Wechat.NAME, QQ.NAME or SinaWeibo.NAME.
 *
 * No platform is reachable here, so nobody is signed in unless a test sets a user with
 * setSignedInUser(...).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, String> signedInIds = new HashMap<String, String>();
	private static final HashMap<String, HashMap<String, Object>> signedInInfos =
			new HashMap<String, HashMap<String, Object>>();

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}

	/**
	 * Test-facing: marks a user as signed in on the named platform ("Wechat", "QQ", "SinaWeibo").
	 * showUser then reports onComplete with a copy of userInfo (the profile keys the caller reads),
	 * and getDb().getUserId() returns userId. A null userId signs the platform out again.
	 */
	public static synchronized void setSignedInUser(String platformName, String userId,
			HashMap<String, Object> userInfo) {
		if (userId == null) {
			signedInIds.remove(platformName);
			signedInInfos.remove(platformName);
		} else {
			signedInIds.put(platformName, userId);
			signedInInfos.put(platformName,
					userInfo == null ? new HashMap<String, Object>() : new HashMap<String, Object>(userInfo));
		}
	}

	static synchronized String signedInUserId(String platformName) {
		return signedInIds.get(platformName);
	}

	static synchronized HashMap<String, Object> signedInUserInfo(String platformName) {
		HashMap<String, Object> info = signedInInfos.get(platformName);
		return info == null ? null : new HashMap<String, Object>(info);
	}

	static void signOut(String platformName) {
		setSignedInUser(platformName, null, null);
	}
}
