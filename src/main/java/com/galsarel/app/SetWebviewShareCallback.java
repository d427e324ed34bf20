package com.galsarel.app;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * SetWebview 分享回调
 * 
 */
class SetWebviewShareCallback implements ShareContentCustomizeCallback {

	final SetWebview owner;

	SetWebviewShareCallback(SetWebview owner) {
		this.owner = owner;
	}

	/**
	 * Runs for each share. The built link is kept local, so goodsUrl keeps the page link for a
	 * later share.
	 */
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// 生成分享链接
		String shareUrl = GalsarelApplicaption
				.getInstance()
				.getConnectionManager()
				.buildGoodsUrl(owner.goodsUrl, owner.goodsId,
						owner.goodsName, owner.mapPlatformCode(platform.getName()))
				.trim();
		// 分享传递参数
		paramsToShare.setShareType(4);
		// The page title and the link are joined with no separator.
		paramsToShare.setText(String.valueOf(owner.listTitleText.getText()) + shareUrl);// 设置分享文本
		paramsToShare.setUrl(shareUrl);
		paramsToShare.setTitle(owner.goodsDesc);// 标题
		paramsToShare.setImageUrl(owner.goodsPrice);
		paramsToShare.setSiteUrl(shareUrl);
		paramsToShare.setTitleUrl(shareUrl); // 标题的超链接
		paramsToShare.setComment(owner.goodsName); // 对分享内容的评论
		paramsToShare.setSite(owner.getString(R.string.app_name)); // 自定义网站名称
		paramsToShare.setImageUrl(owner.goodsPrice);// 网络图片

	}

}
