/*
 * Builds form parameters for the shop's server endpoints and sends them, either waiting for the
 * reply or through a callback object. Almost every request method follows the same path: check the
 * network, refill the shared params object through commonParams(), add the login pair
 * "uid"/"authcode" read from the settings store, then hand the request to http.post with a
 * callback built from this ServerApi and the caller's Handler. When a request cannot be sent, the
 * caller's Handler gets an integer code through sendMessage instead. getVideoList, getOrderList
 * and loadAppConfig use postSync, parse the JSON reply directly and keep it in lastResponse.
 * Because params is one shared field and each request method clears and refills it, a request's
 * parameters last only until the next call on the same instance.
 */
package com.galsarel.app.callback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galsarel.app.config.AppConstants;
import com.galsarel.app.config.DeviceInfo;
import com.galsarel.app.jsbridge.PrefStore;
import com.galsarel.app.model.AddressDraft;
import com.galsarel.app.model.CartInfo;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.http.AjaxParams;
import com.galsarel.apptool.http.GalsarelHttp;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.MD5;
import com.galsarel.apptool.utlis.SIMCardInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {

	/**
	 * Client from the application singleton. post() delivers the reply to a callback object, while
	 * postSync() returns a value whose toString() is parsed as JSON here.
	 */
	private GalsarelHttp http = null;
	/**
	 * The single parameter set reused by every request. commonParams, sessionParams and
	 * buildGoodsUrl each clear it before refilling it.
	 */
	private AjaxParams params = null;
	/**
	 * Read once in the constructor from Settings.Secure "android_id" and added to every common
	 * parameter set.
	 */
	private String androidId = "";
	/**
	 * Supplies every endpoint URL. It is taken from the application's getUserSession().
	 */
	private UrlConfig urls = null;
	/**
	 * Written only by loadAppConfig. Other methods fetch the settings store again through the
	 * application singleton each time.
	 */
	PrefStore prefs = null;
	/**
	 * Used for network checks, system services and the version code. requestUpgrade also receives
	 * a second Context as an argument.
	 */
	Context context = null;
	/**
	 * Holds the last reply parsed by the synchronous methods. In loadAppConfig it ends up pointing
	 * at the reply's "data" object instead of the whole reply.
	 */
	JSONObject lastResponse;
	
	//构造方法,初始化成员变量
	public ServerApi(Context context){
		// Every collaborator comes from GalsarelApplicaption.getInstance(), so the application
		// object must already be set up before an instance is created.
		this.context = context;
		 http = GalsarelApplicaption.getInstance().getHttp();
		 params = new AjaxParams();
		 androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
		 urls = GalsarelApplicaption.getInstance().getUserSession();
		 prefs = GalsarelApplicaption.getInstance().getSettingsStore();
	}
	
	/**
	 * 初始化通用参数 
	 */
	private AjaxParams commonParams(){
		// Clearing first keeps keys from the previous request out of this one, because the same
		// AjaxParams object serves every call.
		params.clear();
		params.put("terminal", "android");
		params.put("net", GalsarelApplicaption.getInstance().getNetworkUtils().getNetworkType(context));
		params.put("", String.valueOf(AppConstants.screenHeight));
		params.put("", String.valueOf(AppConstants.screenWidth));
		params.put("version", GalsarelApplicaption.getInstance().getToolUtils().getVersionCode(context));
		params.put("", androidId);
		
		// These three flags are copied from the settings store exactly as stored, with no default
		// applied when a flag was never saved.
		params.put("isreceive", GalsarelApplicaption.getInstance().getSettingsStore().getString("isreceive"));
		params.put("issale", GalsarelApplicaption.getInstance().getSettingsStore().getString("issale"));
		params.put("isoriginal", GalsarelApplicaption.getInstance().getSettingsStore().getString("isoriginal"));
		
		// Returns the shared object itself, so callers that write "params = commonParams()"
		// reassign the same instance to the field.
		return params;
	}
	
	/**
	 *获取手机设备号MD5
	 */
	private String deviceIdMd5(){
		// Hashes the telephony device id with the MD5 helper. The result is used as "session_id"
		// by addToCart, submitOrder and sessionParams, so these calls share one device-derived
		// session value.
		MD5 md5 = new MD5();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// On Android, getDeviceId needs the phone-state permission.
		String sessionId = tm.getDeviceId();
		sessionId = md5.getMD5Str(sessionId, 0, 32);
		return sessionId;
	}
	
	/** 生成详情H5页面地址字串 **/
    public String buildGoodsUrl(String baseUrl, String goodsId, String goodsName, String location){
 
        // Clears params without calling commonParams, so the goods URL carries only the four keys
        // put below and none of the terminal or network fields.
        params.clear();
        
        String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
        // Turns a missing uid into an empty string, so the query always contains a "uid" key even
        // for a user who is not logged in.
        if (uid == null || uid.equals(""))  uid = "";
        
        params.put("uid", uid);    
        params.put("goodsId", goodsId);
        params.put("source", location);
        params.put("goodsName", "");

        // The query text is whatever AjaxParams.toString() produces, appended after "?". The base
        // URL therefore must not already contain a query part.
        baseUrl += "?" + params.toString();
 
        return baseUrl;
    }
	/**
	 * 获取视频列表
	 */
	public List getVideoList(String page){
		
		// Synchronous: the reply is read directly from postSync's return value instead of through
		// a callback, and the parsed list is returned to the caller.
		String url = urls.videoTimelineUrl();
		params = commonParams();
		params.put("page", page);
		String result = null;
		// Stays empty when the reply has result false or no videos. If a JSONException occurs
		// partway through, the videos already parsed are returned and the rest are dropped.
		List videoList = new ArrayList();
		
		try {
			result = http.postSync(url, params).toString();
			
			lastResponse = new JSONObject(result);
			if(lastResponse != null){
				
				// getBoolean throws JSONException when "result" is missing. That exception is
				// caught below, and the list comes back empty.
				if(lastResponse.getBoolean("result")){
					JSONArray responseVideos = lastResponse.getJSONObject("data").getJSONArray("videos") ;
					if(responseVideos != null && responseVideos.length() > 0){
						
						for (int i = 0; i < responseVideos.length(); i++) {
							
							Map videoInfo = new HashMap();
							List tempGoodsList = new ArrayList();
							
							JSONObject currentObj = responseVideos.getJSONObject(i);
							String videoId = currentObj.getString("");
							String videoName = currentObj.getString("video_name");
							String videoSummary = currentObj.getString("video_summary");
							String videoImage = currentObj.getString("video_image");
							String videoUrl = currentObj.getString("video_url");
							String videoShareUrl = currentObj.getString("share_video_url");
							// "next_page" is read from "data" inside the loop and copied into
							// every video map. With 3 videos, all three entries carry the same
							// cursor value.
							String nextPage = lastResponse.getJSONObject("data").getString("next_page");
							
							// getJSONArray throws when "video_goods" is absent. Parsing then stops
							// at that video, and only the earlier videos are returned.
							JSONArray goodsObjs = currentObj.getJSONArray("video_goods");
							if(goodsObjs != null){
							
								for (int j = 0; j < goodsObjs.length(); j++) {
									
									// Each good becomes a map with lowercase keys, read by key
									// elsewhere. "addcart" is set to "0" for every good.
									Map tempGood = new HashMap();
									JSONObject itemGood = goodsObjs.getJSONObject(j);
									String goodId = itemGood.getString("goods_id");
									String goodName = itemGood.getString("goods_name");
									String shopPrice = itemGood.getString("shop_price");
									String marketPrice = itemGood.getString("market_price");
									String discount = itemGood.getString("discount");
									String brand = itemGood.getString("brand_name");
									String goodsSn = itemGood.getString("");
									String goodsImage = itemGood.getString("goods_image");
									String goodsUrl = itemGood.getString("goods_url");
									String goodsWeburl = itemGood.getString("weburl");
									
									tempGood.put("goodid",goodId);
									tempGood.put("goodname",goodName);
									tempGood.put("shopprice",shopPrice);
									tempGood.put("marketprice",marketPrice);
									tempGood.put("discount",discount);
									tempGood.put("brandname", brand);
									tempGood.put("cartname", goodsSn);
									tempGood.put("goodsimage", goodsImage);
									tempGood.put("goodsurl", goodsUrl);
									tempGood.put("goodsweburl", goodsWeburl);
									// Starting value of the add-to-cart flag for each parsed good.
									tempGood.put("addcart", "0");
									tempGoodsList.add(tempGood);
								}
							}
							
							// The video map pairs the parsed video fields with its list of goods
							// under "goodslist".
							videoInfo.put("videoid", videoId);
							videoInfo.put("videoname",videoName);
							videoInfo.put("videosummary",videoSummary);
							videoInfo.put("videourl", videoUrl);
							videoInfo.put("videoimage", videoImage);
							videoInfo.put("videoshareurl", videoShareUrl);
							videoInfo.put("nextpage",nextPage);
							videoInfo.put("goodslist",tempGoodsList);
							
							videoList.add(videoInfo);
							
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return videoList;
	}
	/**
	 * 获取订单列表
	 */
	@SuppressWarnings("unchecked")
	public Map getOrderList(String status ,String nextPage, String count){
		
		// Synchronous. The returned map holds "nextpage" and "goodslist" (a List of CartInfo) only
		// when the server reports success. Offline or on failure, the map is empty.
		String url = urls.ordersUrl();
		params = commonParams();
		
		// Unlike the Handler-based methods, this one does not check login: uid and authcode are
		// sent exactly as stored, even when missing.
		String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
		String sessionId = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
		
		params.put("uid", uid);
		params.put("authcode", sessionId);
		params.put("order_status", status);
		params.put("page", nextPage);
		params.put("pagesize", count);
		Map responseMap = new HashMap();
		
        // When offline, the method returns the empty map at once. Since no Handler is involved, no
        // error code is sent.
        if (GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)) {

			try {
				String result = http.postSync(url, params).toString();
				lastResponse = new JSONObject(result);
				if(lastResponse != null){
					
					if(lastResponse.getBoolean("result")){
						
						// "nextpage" is stored before the orders are parsed. A JSONException in
						// any order therefore leaves a map that has "nextpage" but no "goodslist".
						responseMap.put("nextpage", lastResponse.getJSONObject("data").getString("next_cursor"));
						JSONArray responseArray = lastResponse.getJSONObject("data").getJSONArray("orders");
						List orderList = new ArrayList();
					
						for (int i = 0; i < responseArray.length(); i++) {
							
							// Each order becomes a CartInfo: Text1 holds the id, Text2 the order
							// number, Text3 the price, Text4 the add time and Text5 the status.
							// Items holds the goods maps and Address holds the status draft.
							CartInfo orderInfo = new CartInfo();
							String orderId = responseArray.getJSONObject(i).getString("");
							String orderNumber = responseArray.getJSONObject(i).getString("order_number");
							String orderPrice = responseArray.getJSONObject(i).getString("order_price");
							String orderTime = responseArray.getJSONObject(i).getString("addtime");
							String orderStatus = responseArray.getJSONObject(i).getString("order_status");
							JSONArray goodsArray = responseArray.getJSONObject(i).getJSONArray("goods");
							// "act_status" supplies the per-order action flags copied into the
							// AddressDraft below.
							JSONObject orderDraft = responseArray.getJSONObject(i).getJSONObject("act_status");
							
							List tempGoodsList = new ArrayList();
							for (int j = 0; j < goodsArray.length(); j++) {
								
								Map goodsMap = new HashMap();
								String goodImage = goodsArray.getJSONObject(j).getString("goods_image");
								String goodNumber = goodsArray.getJSONObject(j).getString("goods_number");
								String goodName = goodsArray.getJSONObject(j).getString("goods_name");
								goodsMap.put("goodsid", goodsArray.getJSONObject(j).getString("goods_id"));
								goodsMap.put("goodsname",goodName);
								goodsMap.put("goodsnumber", goodNumber);
								goodsMap.put("goodsimage", goodImage);
						    	tempGoodsList.add(goodsMap);
								
							}
							
						 	AddressDraft draft = new AddressDraft();
						 	if(orderDraft != null){
								// Mapping into AddressDraft: "payment" goes to First, "logistics"
								// to Second, "refund" to Third and "canceldeal" to Fourth.
								String returnGoods = orderDraft.getString("payment");
								String getGoods = orderDraft.getString("logistics");
								String evaluation = orderDraft.getString("refund");

								String goodsAddress = orderDraft.getString("canceldeal");//代表取消交易状态
								
								draft.setFourth(goodsAddress);
								draft.setSecond(getGoods);
								draft.setFirst(returnGoods);
								draft.setThird(evaluation);
						 	}
							orderInfo.setText1(orderId);
							orderInfo.setText2(orderNumber);
							orderInfo.setText3(orderPrice);
							orderInfo.setText5(orderStatus);
							orderInfo.setText4(orderTime);
							
							orderInfo.setItems(tempGoodsList);
							orderInfo.setAddress(draft);
							orderList.add(orderInfo);
						}
						
						responseMap.put("goodslist", orderList);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
       
        }
		
		return responseMap;
	}
	
	/**
	 * 设备上报
	 */
	public void reportDeviceInfo(){
		
		// Fire-and-forget: there is no network check and no Handler, and the reply goes only to
		// DeviceCallBack.
		String url = urls.deviceUrl();
		params = commonParams();
		params.put("channel", DeviceInfo.appName);
		params.put("client", DeviceInfo.osVersion);
		// Sends the device id from SimCardInfo as-is, unlike the MD5 value produced by
		// deviceIdMd5.
		params.put("imme", GalsarelApplicaption.getInstance().getSimCardInfo().getDeviceId(context));
		params.put("seller", DeviceInfo.flavorName);
		params.put("version", GalsarelApplicaption.getInstance().getToolUtils().getVersionCode(context));
		http.post(url, params, new DeviceCallBack(ServerApi.this));
		
	}
	
	
	/**
	 * 检测app升级
	 */
	public void requestUpgrade(final Context context, final String isHint){
		// When offline, nothing is sent and nothing is reported. The Context argument and isHint
		// are passed to VersionCheckCallBack, while the field context is used for the network
		// check and the version code.
		if(GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(ServerApi.this.context)){
			
			String url = urls.updateUrl();
			params = commonParams();
			params.put("", GalsarelApplicaption.getInstance().getToolUtils().getVersionCode(ServerApi.this.context));
			params.put("channel",DeviceInfo.appName);
			
			http.post(url, params,new VersionCheckCallBack(ServerApi.this, context, isHint));
			
		}
	
	}
	
	
	/**
	 * 登录后获取用户信息
	 */
	public void getUserInfo(final Handler handler){
		
		// Code 102 is sent only when offline. If uid or authcode is missing, no request is made
		// and no message is sent, so the caller gets no reply at all.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",102);
		}else{
		
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			String url = urls.profileUrl();
			params = commonParams();
			params.put("uid", uid);
			params.put("authcode", authoud);
			if (uid != null && !uid.equals("") && authoud != null && !authoud.equals("")){
				L.v("uid "+uid+"url = "+url);
				http.post(url, params, new UserInfoCallBack(ServerApi.this, handler));
			}
		}
	}
	
	/**
	 * 评论
	 */
	public void submitComment(final Handler handler,Bundle info){
		
		// Code 134 covers both the offline case and the not-logged-in case, so the handler cannot
		// tell them apart.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",134);
		}else{
			
			String url = urls.commentUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authcode = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			if (uid == null || uid.equals("") || authcode == null || authcode.equals("")) {
				sendMessage(handler,"",134);
		    } else {
		    	String orderId=info.getString("orderid");
		    	String goodsId=info.getString("goodsid");
		    	String rank=info.getString("rank");
		    	String content=info.getString("content");
		    	String useName=info.getString("username");
		    	// A missing or empty username is sent as "0".
		    	if(useName==null || useName.equals(""))useName="0";
		    	params.put("uid", uid);
		    	params.put("authcode", authcode);
		    	params.put("orderid", orderId);
		    	params.put("goodsid", goodsId);
		    	params.put("rank",rank);
		    	params.put("content",content);
		    	params.put("username", useName);
				http.post(url, params, new ResultMessageCallBack(ServerApi.this, handler));
			}
		}	
	}	
	
	/**
	 * 发送消息到指定的handler
	 */
	public void sendMessage(Handler handler, Object result, int resultCode){
		// Posts a fresh Message whose what field is the code and whose obj field is the payload.
		// Every early-exit path here passes an empty string as the payload.
		Message msg = new Message();
		msg.what = resultCode;
		msg.obj = result;
		handler.sendMessage(msg);
	}
	
	/**
	 * 获取地区列表
	 */
	public void getRegions(final Handler handler,String pid){
		
		// Code 110 when offline. Otherwise "pid" is sent with no login data, and the JSON reply
		// goes to JsonDataCallBack.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",110);
		}else{
			
			String url = urls.regionUrl();
			params = commonParams();
			
			params.put("pid", pid);
			http.post(url, params, new JsonDataCallBack(ServerApi.this, handler));
			
		}
	}
	
	/**
	 * 密码找回,验证短信验证码是否正确
	 */
	public void verifyField(final Handler handler,String fieldval,String verifycode){
		// Code 104 when offline. There is no login check after that.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",104);
		}else{
			
			String url = urls.findPasswordUrl();
			params = commonParams();
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			params.put("uid", uid);
			params.put("authcode", authoud);
			params.put("fieldval", fieldval);
			params.put("verifycode", verifycode);
			// 找回密码时未登录，uid/authcode 为空也照样发送
			http.post(url, params, new VerifyCallBack(ServerApi.this, handler));
		}
	}
	
	
	/**
	 * 添加商品进购物车
	 */
	public void addToCart(final Handler handler,String goodsId,String goodsNumber,String size){
		// No network check and no login check. The cart is keyed only by the device-derived
		// session_id, so adding to the cart works without a user.
		String url = urls.addCartUrl();
			
		String sessionId = deviceIdMd5();
		
		params = commonParams();

		params.put("session_id", sessionId);
		params.put("goods_id", goodsId);
		// Defaults: an empty or null quantity becomes "1" and an empty or null size becomes "0".
		// For example, addToCart(h, "55", null, "") sends goods_number=1 and size=0.
		if (goodsNumber == null || goodsNumber.equals("")){
			goodsNumber = "1";
		}
		
		if (size == null || size.equals("")) {
			size = "0";
		} 
		
		params.put("goods_number", goodsNumber);
		params.put("size", size);
		http.post(url, params, new MessageOnlyCallBack(ServerApi.this, handler));
	
	}
	
	/**
	 * 注册用户
	 */
	public void registerUser(final Handler handler,String cellphone,String passwd,String extraField,String smscode){
		
		// Code 101 when offline. The password is sent as both "password" and "repassword", and it
		// is also handed to RegisterCallBack.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",101);
		}else{
			
			String url = urls.registerUrl();
			params = commonParams();
			
			params.put("username", cellphone);
			params.put("password", passwd);
			params.put("", extraField);
			params.put("repassword",passwd);
			params.put("verifcode", smscode);
	
			http.post(url, params, new RegisterCallBack(ServerApi.this,passwd, handler));
		}
	}
	
	/**
	 * 验证短信验证码
	 */
	public void verifySmsCode(final Handler handler,String uid,String authcode,String type ,String cellphone,String verifier){
		// Unlike most methods, uid and authcode come from the caller rather than the settings
		// store. Code 129 is used when offline.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",129);
		}else{
			
			String url = urls.verifySmsUrl();
			params = commonParams();
			
			params.put("uid", uid);
			params.put("authcode", authcode);
			params.put("module", type);
			params.put("cellphone", cellphone);
			params.put("verifycode", verifier);
			
			http.post(url, params,new VerifySmsCallBack(ServerApi.this,handler));
		}
	}
	
	/**
	 * 取消订单
	 */
	public void cancelOrders(final Handler handler,List orders){
		// Code 117 is used in three cases: offline, not logged in, and a null order list.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",117);
		}else{
			String url = urls.cancelOrderUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",117);
		    } else if(orders != null){
		    	// For a standard List, toString gives "[12, 34]". The substring from index 1 up to
		    	// the first "]" gives "12, 34", so the ids are sent joined by a comma and a space.
		    	// An empty list sends an empty string.
		    	String orderIDs = orders.toString();
		    	orderIDs = orderIDs.substring(1,orderIDs.indexOf("]"));
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
		    	params.put("orderids", orderIDs);
				http.post(url, params, new CancelOrdersCallBack(ServerApi.this, handler));
			}else{
				sendMessage(handler,"",117);
			}
		}
	}
	
	/**
	 * 添加收货地址
	 */
	public void saveAddress(final Handler handler,Map addressInfo){
		// Code 107 when offline or not logged in. The same code is used by getAddressList.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",107);
		}else{
			
			String url = urls.addAddressUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			params.put("uid", uid);
			params.put("authcode", authoud);
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",107);
		    } else {
		    	// A null map still posts with only the common fields and the login pair. A
		    	// non-null map must contain every key read below, or get(..).toString() throws
		    	// NullPointerException.
		    	if(addressInfo != null){
		    		params.put("name",addressInfo.get("name").toString());
		    		params.put("cellphone",addressInfo.get("cellphone").toString());
		    		params.put("country", addressInfo.get("country").toString());
		    		params.put("province", addressInfo.get("province").toString());
		    		params.put("city", addressInfo.get("city").toString());
		    		params.put("district", addressInfo.get("district").toString());
		    		params.put("harvest_time",addressInfo.get("harvest_time").toString());
		    		// The server's "is_default" flag is read from the map's "type" entry.
		    		params.put("is_default", addressInfo.get("type").toString());
		    		params.put("address",addressInfo.get("address").toString());
		    		params.put("idname",addressInfo.get("idname").toString());
		    		params.put("", addressInfo.get("").toString());
		    	}
		    	
		    	http.post(url, params, new AddressAddCallBack(ServerApi.this, addressInfo,handler));
		    	
			}
		}
	}
	
	/**
	 * 绑定邮箱和手机号码
	 */
	public void bindAccount(final Handler handler,Map data,String type){
		// The error code depends on type: "1" reports 125 and any other value reports 121. The
		// same rule applies to the not-logged-in case below.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			if(type.equals("1")){
				sendMessage(handler,"",125);
			}else{
				sendMessage(handler,"",121);
			}
		}else{
			
			String url = urls.bindAccountUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				if(type.equals("1")){
					sendMessage(handler,"",125);
				}else{
					sendMessage(handler,"",121);
				}
		    } else {
				// An empty map skips every field, including uid and authcode, but the request is
				// still posted. A non-empty map must contain phone, email, smscode and type.
				if(!data.isEmpty()){
					params.put("uid", uid);
					params.put("authcode", authoud);
					params.put("cellphone",data.get("phone").toString().trim());
					params.put("email", data.get("email").toString().trim());
					params.put("smscode", data.get("smscode").toString().trim());
					params.put("type", data.get("type").toString().trim());
				}
				http.post(url, params, new BindPhoneCallBack(ServerApi.this,type, handler));
			}
		}
	}
	
	/**
	 * 快捷登录
	 */
	public void quickLogin(String mobile,String code,final Handler handler){
		
		// Code 100 when offline, the same code used by loginWithPassword and getCaptchaUrl.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",100);
		}else{
			
			String url = urls.quickLoginUrl();
			params = commonParams();
			
			params.put("mobile", mobile);
			params.put("smscode", code);
			http.post(url, params, new LoginCallBack(ServerApi.this, handler));
			
		}
	
	}
	
	/**
	 * 删除购物车商品
	 */
	public void removeCart(String cartinfo,String cartID){
		
		// Has no Handler, so being offline or having no stored uid simply means nothing is sent.
		// cartinfo is sent as session_id without hashing.
		if(GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			
			String url = urls.removeCartUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			if (uid != null && !uid.equals("")){
				
				params.put("uid", uid);
				params.put("session_id",cartinfo);
				params.put("cartids", cartID);
				http.post(url, params, new UpdateCartCallBack(ServerApi.this));
			}
		}
		
	}

	/**
	 * 用户登录
	 */
	public void loginWithPassword(String username,String passwd,final Handler handler){
		// Code 100 when offline. Username and password are sent as given, and the reply goes to
		// PasswordLoginCallBack.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",100);
		}else{
			String url = urls.loginUrl();
			params = commonParams();
			params.put("username", username);
			params.put("password", passwd);
			
			http.post(url, params, new PasswordLoginCallBack(ServerApi.this, handler));
			
		}
	}
	
	
	/**
	 * 获取验证码图片路径
	 */
	public void getCaptchaUrl(String width,String hight,String type,String length,final Handler handler){

		// Makes no network request. It builds the captcha image URL and delivers it to the handler
		// with code 200.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",100);
		}else{
			String BASE_URL = urls.verifyCodeUrl();
			params = commonParams();
			
			params.put("len",length);
			params.put("type", type);
			params.put("width", width);
			params.put("higth", hight);
			
			// The delivered URL includes all the common parameters as well as the four captcha
			// keys, in the order AjaxParams.toString() writes them.
			notifyHandler(handler, BASE_URL+"?"+params.toString(), 200);
			
		}
	}
	
	/**
	 * 积分列表
	 */
	public void getIntegralList(final Handler handler){
		// Code 105 when offline or not logged in. changePasswordByCode uses the same code.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",105);
		}else{
		
			String url = urls.integralUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			params.put("uid", uid);
			params.put("authcode", authoud);
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",105);
		    } else {
		    	http.post(url, params, new IntegralListCallBack(ServerApi.this, handler));
		    }
		}
	}
	
	/**
	 * 通用的异步网咯请求发送消息方法
	 */
	public void notifyHandler(Handler handler,Object object,int code){
		// Does the same thing as sendMessage. getCaptchaUrl uses it to deliver the built URL.
		Message msg = new Message();
		msg.what = code;
		msg.obj = object;
		handler.sendMessage(msg);
	}
	
	/**
	 * 短信验证码重置密码
	 */
	public void changePasswordByCode(final Handler handler,String passwd){
		// Sends the new password twice, as "password" and "repassword". The reply goes to
		// PasswordResetLogoutCallBack.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",105);
		}else{
		
			String url = urls.changePasswordUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			params.put("uid", uid);
			params.put("authcode", authoud);
			params.put("password", passwd);
			params.put("repassword", passwd);
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",105);
		    } else {
				http.post(url, params, new PasswordResetLogoutCallBack(ServerApi.this, handler));
		    }
		}
	}
	
	
	/**
	 * 邮箱绑定(验证)
	 */
	public void sendEmailVerify(final Handler handler,String type ,String mail){
		
		// Code 128 when offline, the same code payOrder uses. No login data is added.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",128);
		}else{
			
			String url = urls.sendEmailUrl();
			params = commonParams();
		
			params.put("module", type);
			params.put("email", mail);
			http.post(url, params, new MessageCallBack(ServerApi.this, handler));
		}
	}
	
	
	/**
	 * 获取订单提交信息
	 */
	public void getCarts(final Handler handler,String sessionId,String page,String isfast,String goodsId){
		// Code 114 when offline or not logged in.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",114);
		}else{
			
			String url = urls.cartsUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");

			// An empty page argument is sent as pagesize "100".
			if(page == null || page.equals("")) {
				page = "100";
			}

			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",114);
		    } else {
		    	// The caller-supplied sessionId is hashed with the same MD5 helper that
		    	// deviceIdMd5 uses.
		    	MD5 md5 = new MD5();
		    	String session = sessionId;
		    	session = md5.getMD5Str(session, 0, 32);
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
		    	params.put("session_id", session);
		    	params.put("pagesize", page);
		    	params.put("isfast", isfast);
		    	params.put("goodsid", goodsId);
		    	L.v("URL "+url);
		    	http.post(url, params, new JsonResultCallBack(ServerApi.this, handler));
		    }
		}
	}
	
	
	/**
	 * 修改收货地址
	 */
	public void updateAddress(final Handler handler,Map addressInfo){
		// Code 108 when offline or not logged in, the same code removeAddress uses. Compared with
		// saveAddress, the map must also contain the "street" key.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",108);
		}else{
			
			String url = urls.updateAddressUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			params.put("uid", uid);
			params.put("authcode", authoud);
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",108);
		    } else {
		    	if(addressInfo != null){
		    		params.put("address_id", addressInfo.get("").toString());
		    		params.put("name",addressInfo.get("name").toString());
		    		params.put("cellphone",addressInfo.get("cellphone").toString());
		    		params.put("country", addressInfo.get("country").toString());
		    		params.put("province", addressInfo.get("province").toString());
		    		params.put("city", addressInfo.get("city").toString());
		    		params.put("district", addressInfo.get("district").toString());
		    		params.put("street", addressInfo.get("street").toString());
		    		params.put("harvest_time",addressInfo.get("harvest_time").toString());
		    		params.put("is_default", addressInfo.get("type").toString());
		    		params.put("address",addressInfo.get("address").toString());
		    		params.put("idname",addressInfo.get("idname").toString());
		    		params.put("", addressInfo.get("").toString());
		    	}
		    	
		    	http.post(url, params, new ActionCallBack(ServerApi.this, handler));
			}
		}
	}
	
	/**
	 * 验证用户名和验证码
	 */
	public void verifyUsernameCode(String username,String verifycode,final Handler handler){
		// Code 103 when offline. No login data is sent, and the reply goes to
		// MessageResultCallBack.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",103);
		}else{
			String url = urls.userVerifyUrl();
			params = commonParams();
			params.put("username", username);
			params.put("verifycode", verifycode);
			
			http.post(url, params, new MessageResultCallBack(ServerApi.this, handler));
		}
	}
	
	/**
	 * 获取应用配置并保存到本地
	 */
	public boolean loadAppConfig(){
		// Returns true only when the server reports success and all eight config entries are
		// present. Any exception, including a missing key, returns false.
		boolean loaded = false;
		String url = urls.webUrl();
		params = commonParams();
		if(GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			try {
				String result = http.postSync(url, params).toString();
				lastResponse = new JSONObject(result);
				// Every value is read before the first putString. A reply that is missing any key
				// therefore throws before anything is saved, and the stored config is left
				// untouched.
				if(lastResponse != null && lastResponse.getBoolean("result")){
					lastResponse = lastResponse.getJSONObject("data");
					JSONObject appConf = lastResponse.getJSONObject("appConf");
					JSONObject payConf = lastResponse.getJSONObject("payConf");
					JSONArray menus = lastResponse.getJSONArray("menus");
					JSONObject orderConf = lastResponse.getJSONObject("orderConf");
					JSONObject shippingAddress = lastResponse.getJSONObject("shippingAddress");
					JSONObject htmlConf = lastResponse.getJSONObject("htmlConf");
					JSONObject webConf = lastResponse.getJSONObject("webConf");
					String serverTime = lastResponse.getString("serverTime");
					// Stored keys differ from the JSON names in places: payConf is saved under
					// "pay" and appConf under "appconf".
					prefs.putString("serverTime", serverTime.toString());
					prefs.putString("webConf", webConf.toString());
					prefs.putString("htmlConf", htmlConf.toString());
					prefs.putString("shippingAddress", shippingAddress.toString());
					prefs.putString("menus", menus.toString());
					prefs.putString("pay", payConf.toString());
					prefs.putString("orderConf", orderConf.toString());
					prefs.putString("appconf", appConf.toString());
					loaded = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return loaded;
	}
	
	/**
	 * 通用参数加上会话和登录信息
	 */
	public AjaxParams sessionParams(){
		// Repeats the commonParams fields and adds the device session, coupon "1" and the login
		// pair. It returns the shared params object for use outside this class.
		params.clear();
		params.put("terminal", "android");
		params.put("net", GalsarelApplicaption.getInstance().getNetworkUtils().getNetworkType(context));
		params.put("", String.valueOf(AppConstants.screenHeight));
		params.put("", String.valueOf(AppConstants.screenWidth));
		params.put("version", GalsarelApplicaption.getInstance().getToolUtils().getVersionCode(context));
		params.put("", androidId);
		params.put("isreceive", GalsarelApplicaption.getInstance().getSettingsStore().getString("isreceive"));
		params.put("issale", GalsarelApplicaption.getInstance().getSettingsStore().getString("issale"));
		params.put("isoriginal", GalsarelApplicaption.getInstance().getSettingsStore().getString("isoriginal"));
		params.put("session_id", deviceIdMd5());
		params.put("coupon", "1");
		params.put("", "new");
		
		String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
		// Only authcode is URL-encoded here, while uid is sent as stored. URLEncoder.encode throws
		// NullPointerException on null, so a stored authcode is required. For example, "a+b/c"
		// becomes "a%2Bb%2Fc".
		String authcode = URLEncoder.encode(GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode"));
		params.put("uid", uid);
		params.put("authcode", authcode);
		return params;
	}
	
	
	/**
	 * 收货地址列表
	 */
	public void getAddressList(Handler handler){
		// Code 107 when offline or not logged in. The reply goes to AddressListCallBack.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",107);
		}else{
			String url = urls.addressListUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			params.put("uid", uid);
			params.put("authcode", authoud);
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",107);
		    } else {
		    	http.post(url, params, new AddressListCallBack(ServerApi.this, handler));
		    }
		}
	}
	
	/**
	 * 删除收货地址
	 */
	public void removeAddress(final Handler handler,String id){
		// Code 108 when offline or not logged in. The address id is sent and is also given to
		// DeleteCallBack.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",108);
		}else{
			
			String url = urls.removeAddressUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			params.put("uid", uid);
			params.put("authcode", authoud);
			if ((uid == null || uid.equals("") || authoud == null || authoud.equals(""))) {
				sendMessage(handler,"",108);
		    } else {
		    	params.put("address_id", id);
		    	http.post(url, params, new DeleteCallBack(ServerApi.this, handler,id));
		    }
		}
	}
	
	
	/**
	 * 支付
	 */
	public void payOrder(final Handler handler,String orderId,String paytype){
		
		// Code 128 when offline or not logged in. The login pair is added only after the login
		// check passes.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",128);
		}else{
			
			String url = urls.payUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",128);
		    } else {
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
		    	params.put("orderid", orderId);
		    	params.put("payment", paytype);
		    	L.v(url);
		    	http.post(url, params, new PayOrderCallBack(ServerApi.this, handler));
		    }
			
		}
	}
	
	/**
	 * 提交订单
	 */
	public void submitOrder(final Handler handler,Map orderDraft){
		// Code 118 in three cases: offline, not logged in, or a null draft.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",118);
		}else{
			
			String url = urls.commitOrderUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			// The device session is computed before the login check, so the telephony lookup
			// happens even when the request is then refused.
			String sessionID = deviceIdMd5();
			
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",118);
		    } else {
		    	
		    	if(orderDraft != null){
		    		// The draft must contain addressid, payment, invoice, isfast and goodsid. Each
		    		// value is trimmed before sending.
		    		String addressId = orderDraft.get("addressid").toString().trim();
		    		String payment = orderDraft.get("payment").toString().trim();
		    		String needInvoice = orderDraft.get("invoice").toString().trim();
		    		String isFast = orderDraft.get("isfast").toString().trim();
		    		String cartIds = orderDraft.get("goodsid").toString().trim();
		    		
		    		params.put("uid", uid);
		    		params.put("authcode", authoud);
		    		params.put("addressid", addressId);
		    		params.put("payment", payment);
		    		params.put("invoice", needInvoice);
		    		params.put("session_id", sessionID);
		    		params.put("isfast", isFast);
		    		params.put("goodsid",cartIds);
		    		// The coupon id and amount are read from AppConstants static fields at send
		    		// time, so whatever coupon was last stored there goes with the order.
		    		params.put("couponid",AppConstants.couponId);
		    		params.put("couponfee",AppConstants.couponMoney);
		    		
					http.post(url, params, new DataCallBack(ServerApi.this, handler));
		    	}else{
		    		sendMessage(handler,"",118);
		    	}
		    	
		    }
		}
	}
	
	/**
	 * 银行列表
	 */
	public void getBankList(final Handler handler){
	// Code 114 when offline or not logged in. The reply goes to BankListCallBack.
	if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",114);
		}else{
		
			String url = urls.bankListUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",114);
		    } else {
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
				http.post(url, params, new BankListCallBack(ServerApi.this, handler));
			}
		}
	}
	
	/**
	 * 确认签收
	 */
	public void confirmReceipt(final Handler handler,String orderID){
		// Code 130 in three cases: offline, not logged in, or a null order id.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",130);
		}else{
			String url = urls.confirmOrderUrl();
			params = commonParams();
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",130);
		    } else if(orderID != null){
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
		    	params.put("orderid",orderID);
		    	
				http.post(url, params, new SubmitCallBack(ServerApi.this, handler));
			}else{
				sendMessage(handler,"",130);
			}
		}
	}
	
	/**
	 * 发送短信验证码
	 */
	public void sendSmsCode(final Handler handler,String module,String cellphone){
		
		// Code 120 when offline. The reply goes to StatusCallBack.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",120);
		}else{
		
			String url = urls.sendSmsCodeUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			// 找回密码时未登录也要发短信，uid/authcode 为空照样发送
		    params.put("uid", uid);
		    params.put("authcode", authoud);
		    params.put("module", module);
		    params.put("cellphone", cellphone);
		    http.post(url, params, new StatusCallBack(ServerApi.this, handler));
		}
		
	}
	
	/**
	 * 退货申请
	 */
	public void applyRefund(final Handler handler,Map data){
		// Code 114 when offline or not logged in.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",114);
		}else{
			String url = urls.refundUrl();
			params = commonParams();
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			
			// The refund fields are read before the login check. A null map or a missing key
			// therefore throws even when the user is not logged in.
			String orderId = data.get("orderid").toString().trim();
			String type = data.get("refund_type").toString().trim();
			String cause = data.get("refund_cause").toString().trim();
			String price = data.get("refund_price").toString().trim();
			String desc = data.get("refund_desc").toString().trim();
			
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",114);
		    } else {
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
		    	params.put("orderid", orderId);
		    	params.put("refund_type", type);
		    	params.put("refund_cause", cause);
		    	params.put("refund_price", price);
		    	params.put("refund_desc", desc);
				http.post(url, params,new RefundCallBack(ServerApi.this, handler));
		    }
			
		}
	}
	
	/**
	 * 用户的银行账号
	 */
	public void getUserBanks(final Handler handler){
		
		// When offline the code is 114, while a missing login reports 125.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",114);
		}else{
			
			String url = urls.userBankUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",125);
		    } else {
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
		    	http.post(url, params, new UserBankCallBack(ServerApi.this, handler));
		    }
		}
	}
	
	/**
	 * 订单详情
	 */
	public void getOrderDetail(final Handler handler, String orderId){
		// Code 119 in three cases: offline, not logged in, or a null order id.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",119);
		}else{
			
			String url = urls.orderDetailUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				sendMessage(handler,"",119);
		    } else if(orderId != null){
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
		    	params.put("orderid", orderId);
		    	http.post(url, params, new JsonCallBack(ServerApi.this, handler));
			}else{
				sendMessage(handler,"",119);
			}
		}
	}
	
	/**
	 * 发送手机验证码
	 */
	public void sendCode(final Handler handler,String modul,String mobile){
		// Code 238 when offline. The keys here are "modul" and "mobile", unlike the "module" and
		// "cellphone" keys used by sendSmsCode.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",238);
		}else{
			
			String url = urls.sendCodeUrl();
			params = commonParams();
			
			params.put("modul", modul);
			params.put("mobile", mobile);
			http.post(url, params, new CodeCallBack(ServerApi.this, handler));
			
		}
	}
	
	
	/**
	 * 第三方登录
	 */
	public void thirdPartyLogin(final Handler handler,Map data){
		// Code 131 when offline. Every key read from the data map must be present, or toString()
		// throws NullPointerException.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",131);
		}else{
			
			String url = urls.thirdPartyUrl();
			params = commonParams();
			
			params.put("api",data.get("api").toString());
			params.put("nickname",data.get("nickname").toString());
			params.put("",(String) data.get(""));
			// The map's "openid" value is sent under the key "hash".
			params.put("hash",data.get("openid").toString());
			params.put("headimgurl",data.get("headimgurl").toString());
			params.put("country",data.get("country").toString());
			params.put("province",data.get("province").toString());
			params.put("city",data.get("city").toString());
			
			http.post(url, params, new ThirdPartyLoginCallBack(ServerApi.this, handler));
			
		}
		
	}
	
	
	/**
	 * 品牌列表
	 */
	public void getBrands(final Handler handler){
		// Code 132 when offline, the same code shake uses. Only the common parameters are sent.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",132);
		}else{
			
			String url = urls.brandsUrl();
			params = commonParams();
			http.post(url, params, new SimpleJsonCallBack(ServerApi.this, handler));
			
		}
	}
	
	/**
	 * 新密码设置[现有密码修改(修改or设置支付密码)]
	 */
	public void changePassword(final Handler handler,String password,String type){
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",114);
			if(type.equals("1")){
				sendMessage(handler,"",114);
			}else if(type.equals("2")){
				sendMessage(handler,"",124);
			}
		}else{
			
			// Posts to the same URL as changePasswordByCode, but with the keys "passwd" and
			// "repasswd" plus "type". The type is also passed to PayPasswordCallBack.
			String url = urls.changePasswordUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			if (uid == null || uid.equals("") || authoud == null || authoud.equals("")) {
				// When the user is not logged in, type "1" reports 114 and type "2" reports 124.
				// Any other type sends no message at all.
				if(type.equals("1")){
					sendMessage(handler,"",114);
				}else if(type.equals("2")){
					sendMessage(handler,"",124);
				}
		    } else {
		    	params.put("uid", uid);
		    	params.put("authcode", authoud);
		    	params.put("passwd", password);
		    	params.put("repasswd", password);
		    	params.put("type", type);
				http.post(url, params, new PayPasswordCallBack(ServerApi.this,type, handler));
		    }
		}
	}
	
	/**
	 * 摇一摇领优惠券
	 */
	public void shake(final Handler handler){
		// Code 132 when offline. There is no login check: uid and authcode are sent as stored,
		// even when empty.
		if(!GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)){
			sendMessage(handler,"",132);
		}else{
			
			String url = urls.shakeUrl();
			params = commonParams();
			
			String uid = GalsarelApplicaption.getInstance().getSettingsStore().getString("uid");
			String authoud = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
			
			params.put("uid", uid);
			params.put("authcode", authoud);
			
			http.post(url, params, new DataOrMessageCallBack(ServerApi.this, handler));
			
		}
	}
	
}
