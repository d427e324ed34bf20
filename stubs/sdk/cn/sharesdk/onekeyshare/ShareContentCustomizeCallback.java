/*
 * Stand-in for the OnekeyShare per-platform content callback
 * (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback). Implemented by the project's
 * GoodsDetailShareCallback, SetWebviewShareCallback, WebShareCallback, VideoShareCallback and
 * ShareUtils; OnekeyShare.show calls it once for the platform picked, before sharing.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
