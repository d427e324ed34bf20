/*
 * Opens ShareSDK's one-key share UI for content described by a JSON string. showShareView copies
 * the JSON fields into a ShareBean, and shareShow sets default share parameters from it. Just
 * before a platform shares, ShareContentCustomize overwrites those parameters and adds to the link
 * a source tag that getShareMessage picks from the platform's name.
 */
package com.galsarel.app.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.galsarel.app.R;
import com.galsarel.app.bean.ShareBean;
import com.galsarel.applipaction.GalsarelApplicaption;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtils {

	private void shareShow(Context context,ShareBean shareBean) {
		ShareSDK.initSDK(context); 
		OnekeyShare oks = new OnekeyShare();  
		oks.disableSSOWhenAuthorize();
		 oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setTitleUrl(shareBean.getOrder_shareurl());
		// Title and link are joined with no separator, so a title "Sale" is followed directly by
		// the link text.
		oks.setText(shareBean.getOrder_title_name()+shareBean.getOrder_shareurl());  
		oks.setUrl(shareBean.getOrder_shareurl());
	
		// The callback replaces these per platform, setting the title to the share content and the
		// image to the share image.
		oks.setTitle("");
		oks.setImageUrl(""); 
		oks.setComment(shareBean.getOrder_title_name());  
		oks.setSite(context.getString(R.string.app_name));  
		oks.setSiteUrl(shareBean.getOrder_shareurl());  
			oks.setShareContentCustomizeCallback(new ShareContentCustomize(context,shareBean));
		// 启动分享GUI 
		oks.show(context);  
	
	}
	
	
	private class ShareContentCustomize implements ShareContentCustomizeCallback {

		public ShareBean share=null;
        public Context context;
        public String  shareurl="";
        public String  title="";
        public String  sharecontent="";
        public String  shareimage="";
		public ShareContentCustomize(Context context,ShareBean sharebean) {
			this.context = context;
			if(sharebean!=null){
				share =sharebean;
			}
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// With no bean the fields keep their earlier values, empty strings on first use, so
			// the link is built from an empty URL.
			if(share!=null){
				shareurl =share.getOrder_shareurl();
				title =share.getOrder_title_name();
				sharecontent = share.getOrder_sharecontent();
				shareimage = share.getOrder_shareimage();
				
			}
			// 分享链接带上平台来源
			String URL = GalsarelApplicaption.getInstance().
					getParseResponseData().
					toShareUrl(shareurl,
							getShareMessage(platform.getName())).trim();
			
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setText(title+URL);
			paramsToShare.setUrl(URL);
			// The title slot carries the description, while the bean's title goes into the text
			// and the comment.
			paramsToShare.setTitle(sharecontent);
			paramsToShare.setImageUrl(shareimage);
			paramsToShare.setSiteUrl(URL);
			paramsToShare.setTitleUrl(URL);
			paramsToShare.setComment(title);
			paramsToShare.setSite(context.getString(R.string.app_name));
			paramsToShare.setImageUrl(shareimage);
		}
	}
	
	
	 /**
	  * Maps a ShareSDK platform name to the source tag for the link; both WeChat platforms get one
	  * tag, and any other name gives an empty string.
	  */
	 private String getShareMessage(String thirdname)
	 {
		 String source ="";
		 if(thirdname.equals("QQ")){
			 source="androidqq";
		 }else if(thirdname.equals("SinaWeibo")){
			 source="androidsina";
		 }
		 else if(thirdname.equals("Wechat")){
			 source="androidwx";
		 }
		 else if(thirdname.equals("WechatMoments")){
			 source="androidwx";
		 }
		 return source;
	 }


	// 商品页、列表页的分享：分享信息的 JSON 同 showShareView
	public void showShareView(Context context,String date){
		if(date != null){
			try {
				JSONObject json = new JSONObject(date);

	if(json !=null){

		ShareBean shareBean = new ShareBean();
		String title ="";
		String desc ="";
		String image="";
		String link="";
		String aboutid="";
		String aboutType="";
		
		 // optString returns an empty string for a missing key, so absent fields become empty
		 // instead of failing; only malformed JSON reaches the catch, which logs and shows
		 // nothing.
		 title = json.optString("title");
		 desc = json.optString("desc");
		 image = json.optString("img");
		link = json.optString("link");
		 aboutid = json.optString("aboutId");
		 aboutType =json.optString("aboutType");
		
		shareBean.setGoodsid(aboutid);
		shareBean.setOrder_title_name(title);
		shareBean.setOrder_shareimage(image);
		shareBean.setOrder_sharecontent(desc);
		shareBean.setOrder_shareurl(link);
		shareBean.setSharetype(aboutType);
				shareShow(context,shareBean);
		}
	}catch(JSONException e){
		e.printStackTrace();
	}
		}
}
}
