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
		// The result is written back into the shared field, so any later share starts from the
		// already built URL.
		SharedValues.shareUrl = GalsarelApplicaption.getInstance()
				.getConnectionManager().buildGoodsUrl(SharedValues.shareUrl, activity.tag,
						SharedValues.text, activity.toPlatformCode(platform.getName())).trim();
		paramsToShare.setShareType(4);
		paramsToShare.setText(SharedValues.text + SharedValues.shareUrl);
		paramsToShare.setUrl(SharedValues.shareUrl);
		paramsToShare.setTitle(SharedValues.title);
		paramsToShare.setImageUrl(SharedValues.imageUrl);
		paramsToShare.setSiteUrl(SharedValues.shareUrl);
		paramsToShare.setTitleUrl(SharedValues.shareUrl);
		paramsToShare.setComment(SharedValues.text);
		paramsToShare.setSite(activity.getString(R.string.app_name));
		paramsToShare.setImageUrl(SharedValues.imageUrl);
	}

}
