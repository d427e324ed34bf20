/*
 * Acts as a bridge: page JavaScript calls into it, and it answers by loading javascript: URLs into
 * the same WebView. Device and user data go back to page functions of the same name. Share and
 * coupon choices are stored in static fields for other code to read, and navigation requests go to
 * the caller's Handler.
 */
package com.galsarel.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.app.publicmsg.WebConfiger;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.MD5;
import com.galsarel.apptool.utlis.T;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebviewJavascriptInterface{
	private Context context;
	
	private Handler mHandler;
	
	private WebView mWebView;
	
	public WebviewJavascriptInterface(Context context,WebView mWebview,Handler mHandler){
		
		this.context = context;
		this.mHandler =mHandler;
		mWebView = mWebview;
	}
	
	
	
	
	public void getdeviceinfo(){
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("terminal", "android");
		
		map.put("net", GalsarelApplicaption.getInstance().getNetworkUtils().getNetworkType(context));
	
		map.put("w", String.valueOf(GlobalConstant.SCREEN_W));
		
		map.put("h",String.valueOf(GlobalConstant.SCREEN_H));
		map.put("version",GalsarelApplicaption.getInstance().getToolUtils().getVersionCode(context));
		
		map.put("cid",Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) );
	
		// Holds the hashed telephony device id from getDeviceId, not a session value.
		map.put("session_id",this.getDeviceId());
		
		// The map goes in as its toString form, such as {terminal=android, w=1080}, which is not
		// JSON; key order is unspecified and quotes are not escaped.
		mWebView.loadUrl("javascript:getdeviceinfo('"+map.toString()+"')");
		
		
	}
	
	public void getuserinfo(){
		
		String uid = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("uid");
		String authcode = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("authcode");
		// Only the authcode is URL-encoded, using the platform default charset; uid goes in as
		// read.
		authcode =URLEncoder.encode(authcode);
		mWebView.loadUrl("javascript:getuserinfo('"+uid+"','"+authcode+"')");
		
		
	}
	
	
	public void openWebviewItem(String openUrl,int flag){
		
		Message msg = new Message();
		// The flag becomes Message.what, so the caller's handler picks the action by flag and
		// reads the URL from obj.
		msg.what = flag;
		msg.obj = openUrl;
		
		L.v("open"+openUrl);
		mHandler.sendMessage(msg);

	}
	
	public void getChoiceCoupon(String couponid,String couponvalue){
		
	
		GlobalConstant.COUPONS_ID = couponid;
		GlobalConstant.COUPONS_VALUES = couponvalue;

	}
	/**
	 * 回调分享
	 * title|content|url|image
	 * @param msg
	 */
	public void callbackShareInfo(String msg){
		
		try{
			// A limit of -1 keeps trailing empty fields, so "t|c|u|" gives four parts with an
			// empty image. Fewer than four parts are ignored, extra parts are dropped, and
			// exceptions are swallowed.
			String[] matter = msg.split("\\|", -1);
			if(matter.length < 4){
				return;
			}
			
			WebConfiger.title_name = matter[0];
			WebConfiger.sharecontent = matter[1];
			WebConfiger.shareurl = matter[2];
			WebConfiger.shareimage = matter[3];
			
			L.v(WebConfiger.title_name+"==="+WebConfiger.sharecontent+"===="+WebConfiger.shareurl+"===="+WebConfiger.shareimage);
			
		}catch(Exception e){
			
		}
		
	}
	
	public void toast(String msg){
		
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public void toastPrompt(String proment){
		
		T.showLong(context, proment);
	}

	public void addFavoriter(String curl){
		
		
	}
	
	
	public void addCart(String curl){
		
	}
	
	public void cartGoClearing(){
		
	}
	
	
	public void cancleUserLoginDialog(){
		
		mWebView.loadUrl("javascript:cancleUserLoginDialog()");
	}
	
	
	public void loadItemClickListner(int flag){
		
		// The script expects this object as window.webitem. It sets an onclick on every link whose
		// href is not "javascript:void(0);" and on every button, and each handler calls
		// openWebviewItem with the element's href and this flag.
		String url = "javascript:(function(){var objs = document.getElementsByTagName(\"a\"); for(var i=0;i<objs.length;i++)  {if(objs[i].href != \"javascript:void(0);\") {    objs[i].onclick=function()      {          window.webitem.openWebviewItem(this.href,"+flag+");      }  }}var btnobjs = document.getElementsByTagName(\"button\"); for(var i=0;i<btnobjs.length;i++)  {    btnobjs[i].onclick=function()      {          window.webitem.openWebviewItem(this.href,"+flag+");      }  }})()";
		mWebView.loadUrl(url);
		
	}
	
	//用于唯一区分设备
	private String getDeviceId(){
		// Reading the device id needs the phone-state permission; the id is then passed to the MD5
		// helper.
		final TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		MD5 md5 = new MD5();
		String device = manager.getDeviceId();
		return md5.getMD5Str(device,0,32);
	}
	
}
