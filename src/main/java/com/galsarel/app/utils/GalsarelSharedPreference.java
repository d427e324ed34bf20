/*
 * Wraps one app-private SharedPreferences file named "galsarel" as a string-only key/value store.
 * The constructor opens the file and makes a single Editor that every write, clear and remove call
 * reuses and commits at once. Reads go straight to the preferences object, so they see each
 * committed change. init seeds a fixed set of default keys by calling write for each one.
 */
package com.galsarel.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GalsarelSharedPreference {

	/**
	 * Assigned once in the constructor and never replaced, so every method works on the same file.
	 */
	private SharedPreferences preferences = null;
	/**
	 * A single Editor is shared by all mutating methods, and each of them commits right after its
	 * change, so no edit is left pending between calls.
	 */
	private SharedPreferences.Editor editor;

	public GalsarelSharedPreference(Context context)

	{
		// MODE_PRIVATE keeps the file readable only by this app; any instance built with the same
		// name opens the same stored data.
		preferences = context.getSharedPreferences("galsarel", Context.MODE_PRIVATE);
		// 向Preferences中写入数据，必须通过edit得到一个Preferences.Editor
		editor = preferences.edit();
	}

	// 从preferences中读出数据
	public String read(String key) {
		// Returns null when the key is absent; getString throws ClassCastException if the key
		// holds a non-String value.
		return preferences.getString(key, null);
	}

	// 从preferences中读出数据,数据不存在时返回一个默认值
	public String readDefault(String key, String defaultValue) {
		// Same lookup as read, but an absent key yields defaultValue instead of null, e.g.
		// readDefault("login", "0") gives "0" before init has run.
		return preferences.getString(key, defaultValue);
	}

	// 向preferences中写入一个数据
	public void write(String key, String value) {

		// commit() writes synchronously on the calling thread, so write blocks until the file is
		// saved.
		editor.putString(key, value);

		// 必须执行commit(),否则无效。
		editor.commit();
	}

	// 清除preferences中所有的数据
	public void clear() {
		// Removes every key, including those seeded by init, so read returns null for all of them
		// until init or write runs again.
		editor.clear();
		editor.commit();
	}

	// 清除preferences中的一条数据
	public void clearItem(String key) {
		// Removing a key that is not stored leaves the file unchanged.
		editor.remove(key);
		editor.commit();
	}

	// 删除preferences中的一条数据
	public void remove(String key) {
		// Does exactly what clearItem does.
		editor.remove(key);
		editor.commit();
	}

	// 写入默认配置
	public void init() {
		// Overwrites any existing value for each key it touches, so calling it after login resets
		// stored user fields as well as configuration; every write commits on its own.
		write("global", "0");
		write("isreceive", "0");
		write("issale", "0");
		write("isoriginal", "0");
		write("serverTime", "1450417555");
		// JSON blobs are stored as raw strings, leading space included; callers must parse them
		// after read.
		write("webConf", " {\"icp\": \"京ICP备00000000号\",\"isVideoShop\": \"0\",\"keywords\": \"Louis Vuitton\",\"logo\": \"http://cdn.images.shop.example/logo/logo.png\",\"name\": \"示例购\",\"summary\": \"示例购（北京）电子商务有限公司，简称：示例购（SHOP.EXAMPLE）成立于2014年9月，注册资金5000万。示例购是示例传媒集团旗下企业，由示例东方、示例奢华街、示例美国公司共同创立，示例购宗旨是“向世界推广中国名品，向中国引进世界名品，打造国际化名品电商平台，满足中国和世界人民对不同文化名品的了解和需求”。示例购主要渠道包括自主平台、电商平台、电视购物、传统品牌店、社交媒体，在充分利用示例传媒资源有效变现的同时，将拓展更多优质渠道.\",\"tel\": \"400-000-0000\"}");
		write("htmlConf", "{\"aboutus\": \"http://h5.shop.example/v2/about.php?t=1450420286\",\"bonus\": \"http://h5.shop.example/v2/bonus.php?t=_1450420286\",\"cart\": \"http://h5.shop.example/v2/cart.php?t=_1450420286\",\"catalog\": \"http://h5.shop.example/v2/catalog.php?t=_1450420286\",\"collect\": \"http://h5.shop.example/v2/favoriters.php\",\"contactus\": \"http://h5.shop.example/contactus.php\",\"coupon\": \"http://h5.shop.example/v2/coupons.php?t=_1450420286\",\"customs\": \"http://h5.shop.example/customs.php\",\"findpasswd\": \"http://h5.shop.example/v2/findpasswd.php?t=_1450420286\",\"goods\": \"http://h5.shop.example/v2/goods.php?t=_1450420286\",\"goods_list\": \"http://h5.shop.example/v2/goodses.php?t=_1450420286\",\"help\": \"http://h5.shop.example/help.php\",\"home\": \"http://h5.shop.example/v2/index.php\",\"integral\": \"http://h5.shop.example/integral.php\",\"loading\": \"http://static.store.example/app/images/loading.jpg\",\"pad_collect\": \"http://h5.shop.example/pad-favoriters.php\",\"pad_search\": \"http://h5.shop.example/pad-search.php\",\"record\": \"http://h5.shop.example/v2/record.php?t=_1450420286\",\"refund\": \"http://h5.shop.example/v2/refund.php?t=1450420286\",\"search\": \"http://h5.shop.example/v2/catalog.php?t=_1450420286\",\"tv\": {\"cart\": \"http://h5.shop.example/tv/cart.php\",\"goods\": \"http://h5.shop.example/tv/goods.php\",\"goodses\": \"http://h5.shop.example/tv/goodses.php\",\"home\": \"http://h5.shop.example/tv/index.php\",\"loading\": \"http://static.store.example/app/images/tv.loading.png\",\"loadingurl\": \"http://m.store.example\"},\"wallet\": \"http://h5.shop.example/wallet.php\"}");
		write("menus", "[{\"function\": \"jumpWebViewTarget\",\"id\": \"0\",\"name\": \"%E6%8E%A8%E8%8D%90\",\"target\": \"showHome\",\"url\": \"http://h5.shop.example/v2/index.php?version=20\"},{\"function\": \"jumpWebViewTarget\",\"id\": 1,\"name\": \"%E8%85%95%E8%A1%A8\",\"target\": \"showGoodsList\",\"url\": \"http://h5.shop.example/v2/goodses.php?catId=1&catName=%E8%85%95%E8%A1%A8\"},{\"function\": \"jumpWebViewTarget\",\"id\": 36,\"name\": \"%E7%8F%A0%E5%AE%9D\",\"target\": \"showGoodsList\",\"url\": \"http://h5.shop.example/v2/goodses.php?catId=36&catName=%E7%8F%A0%E5%AE%9D\"},{\"function\": \"jumpWebViewTarget\",\"id\": 15,\"name\": \"%E9%85%8D%E9%A5%B0\",\"target\": \"showGoodsList\",\"url\": \"http://h5.shop.example/v2/goodses.php?catId=15&catName=%E9%85%8D%E9%A5%B0\"},{\"function\": \"jumpWebViewTarget\",\"id\": 62,\"name\": \"%E7%AE%B1%E5%8C%85\",\"target\": \"showGoodsList\",\"url\": \"http://h5.shop.example/v2/goodses.php?catId=62&catName=%E7%AE%B1%E5%8C%85\"}]");
		write("pay", " {\"list\": {\"alipay\": {\"config\": {\"partner\": \"YOUR_ALIPAY_PARTNER_ID\",\"private_key\":\"YOUR_ALIPAY_PRIVATE_KEY\",\"seller\": \"seller@shop.example\"},\"name\": \"支付宝\",\"open\": \"1\"},\"unionpay\": {\"config\": {\"payment_type\": \"00\"},\"name\": \"银联支付\",\"open\": \"1\"},\"weixin\":{\"config\": {\"wxappid\": \"YOUR_WECHAT_APP_ID\"},\"name\": \"微信\",\"open\": \"1\"}},\"status\": [\"未付款\",\"已付款\"]}");
		write("appconf", "{\"android\": \"http://api.shop.example/dl/app.apk\",\"ios\": \"https://itunes.apple.com/cn/app/idYOUR_APP_STORE_ID\",\"update\": \"api.store.example/commo/app/update.json\",\"version\": \"17\",\"yijifu\": \"https://m.yiji.com/cashier/startPay.html\"}");
		write("shippingAddress", " {\"status\": [\"未发货\",\"已发货\",\"已收货\",\"备货中\"],\"time\": [\"周一至周五/工作日收货\",\"周六日/节假日收货\",\"收货时间不限\"],\"url\": \"http://api.store.example/common/region.json\",\"version\": 8}");
		write("orderConf", " {\"status\": {\"1\": \"待付款\",\"2\": \"已付款\",\"3\": \"已取消\",\"4\": \"交易成功\"}}");
		write("advConf", "{\"click_url\": \"galsarel://goodsShowList?catId=36&catName=奢华珠宝\",\"expires_time\": 1450420316,\"show_images\": \"http://static.store.example/app/images/loading.jpg\"}");
		// These keys are seeded with "" rather than left absent, so after init read returns ""
		// instead of null for them.
		write("isdevice", "");// 是否绑定设备
		write("deviceId", "");// 设备ID
		write("status", "");
		write("login", "0");// 登录状态
		write("username", "");// 用户名
		write("uid", "");// 登录ID
		write("authcode", "");// 认证码
		write("password", "");// 密码
		write("registype", "");// 注册方式
		write("paypasswd", "");
		write("bindphone", "");
		write("isAutoLogin", "");
		// "0" is stored as text, so callers compare strings rather than numbers.
		write("updatemsg", "0");// 判断更新
		write("screenWidth", "");// 屏幕宽度
		write("screenHeight", "");// 屏幕高度

		// 客服电话
		write("renrengou_phone_number", "0755-00000000");

	}
}
