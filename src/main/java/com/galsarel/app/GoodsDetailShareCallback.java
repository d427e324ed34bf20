/*
 * Fills ShareSDK share parameters just before a share goes out, building a goods link per platform
 * so that each target gets its own URL.
 */
package com.galsarel.app;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.galsarel.applipaction.GalsarelApplicaption;

class GoodsDetailShareCallback implements ShareContentCustomizeCallback {
	final GoodsDetail activity;
	
	GoodsDetailShareCallback(GoodsDetail activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		// The link is built from paramThree, goodsId, goodsName and a code derived from the
		// platform name, then trimmed and kept in shareUrl.
		activity.shareUrl = GalsarelApplicaption.getInstance().getConnectionManager()
				.buildGoodsUrl(activity.paramThree,activity.goodsId,activity.goodsName,activity.toPlatformCode(platform.getName())).trim();
		paramsToShare.setShareType(4);
		// The text is the goods name followed directly by the link, with no separator.
		paramsToShare.setText(activity.goodsName + activity.shareUrl);
		paramsToShare.setUrl(activity.shareUrl);
		paramsToShare.setTitle(activity.paramFour);
		paramsToShare.setImageUrl(activity.paramTwo);
		paramsToShare.setSiteUrl(activity.shareUrl);
		paramsToShare.setTitleUrl(activity.shareUrl);
		paramsToShare.setComment(activity.goodsName);
		paramsToShare.setSite(activity.getString(R.string.app_name));
		paramsToShare.setImageUrl(activity.paramTwo);
	}
}
