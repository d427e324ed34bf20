/*
 * Stand-in for the ShareSDK platform class (cn.sharesdk.framework.Platform) and its nested
 * ShareParams. Written from its callers in this project:
 * - LoginActivity: showUser(null), setPlatformActionListener(listener), getDb().getUserId(),
 *   getName(); LoginHandler/MyCenterActivity/AccountActivity: removeAccount().
 * - the share callbacks: getName() (compared with "QQ", "SinaWeibo", "Wechat", "WechatMoments"),
 *   SHARE_WEBPAGE (used interchangeably with setShareType(4)) and the ShareParams setters.
 * - OnekeyShare (stand-in) calls share(ShareParams).
 *
 * Results go to the listener on the main thread, posted, so a listener set right after showUser
 * (as LoginActivity does) receives them. showUser answers "not signed in" with
 * onError(platform, 8, ...) unless a test set a user through ShareSDK.setSignedInUser; then it
 * answers onComplete(platform, 8, userInfo). share(...) always completes.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;

	/** Action code of showUser, as the callers test it. */
	private static final int ACTION_USER_INFO = 8;
	/** Action code reported for a share; any value other than 8 fits the callers. */
	private static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return new PlatformDb(name);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void removeAccount() {
		ShareSDK.signOut(name);
	}

	public void showUser(String account) {
		final HashMap<String, Object> info = ShareSDK.signedInUserInfo(name);
		post(new Runnable() {
			@Override
			public void run() {
				PlatformActionListener l = listener;
				if (l == null) {
					return;
				}
				if (info != null) {
					l.onComplete(Platform.this, ACTION_USER_INFO, info);
				} else {
					l.onError(Platform.this, ACTION_USER_INFO,
							new Throwable("not signed in on " + name));
				}
			}
		});
	}

	public void share(ShareParams params) {
		post(new Runnable() {
			@Override
			public void run() {
				PlatformActionListener l = listener;
				if (l != null) {
					l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static class ShareParams {
		private int shareType;
		private String text;
		private String url;
		private String title;
		private String titleUrl;
		private String imageUrl;
		private String siteUrl;
		private String site;
		private String comment;

		public ShareParams() {
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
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

		// Test-facing getters: what a share carried (see OnekeyShare.getLastShareParams()).

		public int getShareType() {
			return shareType;
		}

		public String getText() {
			return text;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getSiteUrl() {
			return siteUrl;
		}

		public String getSite() {
			return site;
		}

		public String getComment() {
			return comment;
		}
	}
}
