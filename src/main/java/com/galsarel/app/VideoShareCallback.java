/*
 * Fills the ShareSDK parameters for one video share once a platform is chosen. It sets share type
 * 4 and uses the video URL as URL, site URL and title URL. The video name becomes the title and
 * comment, the text is the name followed by the URL, and the site is the app name.
 */
package com.galsarel.app;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class VideoShareCallback implements ShareContentCustomizeCallback{
	final VideoListAdapter adapter;
	String imageUrl=null;
	String title=null;
	String summary=null;
	String shareUrl=null;
	public VideoShareCallback(VideoListAdapter adapter,String imageUrl,String title,String summary,String url){
		this.adapter=adapter;
		this.imageUrl=imageUrl;
		this.title=title;
		this.summary=summary;
		this.shareUrl=url;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		paramsToShare.setShareType(4);
		paramsToShare.setText(this.title+shareUrl);
		paramsToShare.setUrl(shareUrl);
		paramsToShare.setTitle(this.title);
		paramsToShare.setImageUrl(imageUrl);
		paramsToShare.setSiteUrl(shareUrl);
		paramsToShare.setTitleUrl(shareUrl);
		paramsToShare.setComment(this.title);
		paramsToShare.setSite(adapter.context.getResources().getString(R.string.app_name));
		paramsToShare.setImageUrl(imageUrl);
	}
}
