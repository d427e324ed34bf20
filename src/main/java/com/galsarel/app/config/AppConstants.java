/*
 * Holds app-wide static values: the download folder on external storage, parallel arrays pairing
 * tab labels, keys and screen classes, drawable id arrays for tabs, payment choices and menus, and
 * some mutable fields that other code can assign at run time. Arrays read together share their
 * order, so an entry added to one must go at the same index in its partners.
 */
package com.galsarel.app.config;

import android.os.Environment;

import com.galsarel.app.GoodsDetail;
import com.galsarel.app.HomeActivity;
import com.galsarel.app.MyCenterActivity;
import com.galsarel.app.R;
import com.galsarel.app.SearchClientActivity;
import com.galsarel.app.ShopCartActivity;

import java.io.File;

public class AppConstants {
	/**
	 * Resolved once when the class loads; downloadPath is built from its string form.
	 */
	public static final File externalStorageDir  = Environment.getExternalStorageDirectory();
	
	public static final String downloadPath = externalStorageDir+"/shopapp/down/";
	
	/**
	 * tabNames, tabKeys and tabActivities each have five entries in the same order, so index i
	 * lines up across all three.
	 */
	public static String[] tabNames = {"首页","搜索","购物车","个人中心","更多详情"};
	
	public static String[] tabKeys = {"home","search","shoppingcart","persioncenter","moredetails"};
	
	public static Class[] tabActivities = {
		HomeActivity.class,
		SearchClientActivity.class,
		ShopCartActivity.class,
		MyCenterActivity.class,
		GoodsDetail.class
	};
	/**
	 * Six ids; the last three repeat the first three in the same order.
	 */
	public static final int[] tabIcons = {
		R.drawable.sliding_7, 
		R.drawable.sliding_3, 
		R.drawable.sliding_4,
		// ids 3-5: the goods screens' "more" menu (ids 2-5), favourites, cart, my centre
		R.drawable.sliding_7, 
		R.drawable.sliding_3, 
		R.drawable.sliding_4 };

	public static String baseUrl = "http://demo.shopapp.example/h5";
	
	public static String couponId = "0";
	
	public static String couponMoney = "0";
	
	public static String[] couponStatusNames={"未使用优惠券","已使用优惠券"};
	
	public static String[] couponStatusKeys={"dontused","used"};
	
	/**
	 * Four icons that match paymentNames index for index.
	 */
	public static final int[] paymentIcons={
		R.drawable.zhifubao,
		R.drawable.yinhangka,
		R.drawable.caifutong,
		R.drawable.weixin
	};
	
	public static final String[] paymentNames={
		"支付宝","银行卡支付","财付通","微信"
	};
	
	
	/**
	 * Eight ids that skip center_icon_05; menuIconsAlt below has six ids and does include it.
	 */
	public static final int[] menuIcons={
		R.drawable.center_icon_01,	
		R.drawable.center_icon_02,	
		R.drawable.center_icon_03,
		R.drawable.center_icon_04,
		R.drawable.center_icon_06,
		R.drawable.center_icon_07,
		R.drawable.center_icon_08,
		R.drawable.center_icon_09	
	};
	
	public static final int[] slidingIcons = {
		R.drawable.sliding_1, 
		R.drawable.sliding_7, 
		R.drawable.sliding_3, 
		R.drawable.sliding_4 };
	
	public static final int[] menuIconsAlt={
		R.drawable.center_icon_01,	
		R.drawable.center_icon_02,	
		R.drawable.center_icon_03,
		R.drawable.center_icon_04,
		R.drawable.center_icon_05,
		R.drawable.center_icon_06
	};
	//手机宽度和高度
	public static int screenWidth=800;
	/**
	 * Neither size is final, so 800 and 480 stay in effect only until other code assigns new
	 * values.
	 */
	public static int screenHeight=480;
	
}
