package com.galsarel.app;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.galsarel.app.config.SharedValues;
import com.galsarel.applipaction.GalsarelApplicaption;

class WebShareCallback implements ShareContentCustomizeCallback {
	final ActivityWebView activity;
	
	WebShareCallback(ActivityWebView activity){
		this.activity=activity;
	}
	
	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		// The share URL is rebuilt from the page tag, the text and a code for the chosen platform.
		// The result is kept local, so the shared field keeps the original page URL for any
		// later share.
		String shareUrl = GalsarelApplicaption.getInstance()
				.getConnectionManager().buildGoodsUrl(SharedValues.shareUrl, activity.tag,
						SharedValues.text, activity.toPlatformCode(platform.getName())).trim();
		paramsToShare.setShareType(4);
		paramsToShare.setText(SharedValues.text + shareUrl);
		paramsToShare.setUrl(shareUrl);
		paramsToShare.setTitle(SharedValues.title);
		paramsToShare.setImageUrl(SharedValues.imageUrl);
		paramsToShare.setSiteUrl(shareUrl);
		paramsToShare.setTitleUrl(shareUrl);
		paramsToShare.setComment(SharedValues.text);
		paramsToShare.setSite(activity.getString(R.string.app_name));
		paramsToShare.setImageUrl(SharedValues.imageUrl);
	}

}
