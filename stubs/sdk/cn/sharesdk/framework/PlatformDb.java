/*
 * Stand-in for the ShareSDK per-platform account store (cn.sharesdk.framework.PlatformDb).
 * Written from its caller LoginActivity, which reads platform.getDb().getUserId() after a
 * successful showUser. Returns the id a test set through ShareSDK.setSignedInUser, else null.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private final String platformName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String getUserId() {
		return ShareSDK.signedInUserId(platformName);
	}
}
