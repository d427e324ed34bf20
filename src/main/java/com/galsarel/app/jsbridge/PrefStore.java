/*
 * Wraps one private SharedPreferences file of string settings. getString returns null for a key
 * never written. Each putString commits synchronously through a single shared editor, so the write
 * is on disk before the call returns. putDefaults writes a full starting set: feature flags, a
 * server time, JSON configuration blobs and empty login fields. It overwrites whatever was stored,
 * so running it again also logs the user out.
 */
package com.galsarel.app.jsbridge;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PrefStore(Context context) {
		prefs = null;
		prefs = context.getSharedPreferences("galsarel", Context.MODE_PRIVATE);
		// This one editor is created here and reused by every putString.
		editor = prefs.edit();
	}

	public String getString(String name) {
		return prefs.getString(name, null);
	}

	public void putString(String name, String value) {
		editor.putString(name, value);
		editor.commit();
	}

	public void putDefaults(){
		// Feature switches start at "0".
		putString("global","0");
		putString("isreceive","0");
		putString("issale","0");
		putString("isoriginal","0");
		putString("serverTime", "1421046122");
		// Site profile JSON read field by field through AppHelper.getWebConf, for example name,
		// logo or tel.
		putString("webConf","{\"summary\":\"示例商城（北京）电子商务有限公司，简称：示例商城（SHOP.EXAMPLE）成立于2014年9月，注册资金5000万。示例商城是示例传媒集团（EMG）旗下企业，由示例东方(EXO)、示例商街、美国示例公司共同创立，示例商城宗旨是“向世界推广中国名品，向中国引进世界名品，打造国际化名品电商平台，满足中国和世界人民对不同文化名品的了解和需求”。示例商城主要渠道包括自主平台、电商平台、电视购物、传统品牌店、社交媒体，在充分利用集团媒体资源有效变现的同时，将拓展更多优质渠道.\",\"logo\":\"http://images.shop.example/logo/shop.png\",\"icp\":\"京ICP备00000000号\",\"tel\":\"400-000-0000\",\"name\":\"示例商城\"}");
		// Page URL map read through AppHelper.getHtmlConf, keyed by page names such as home, cart
		// and coupon.
		putString("htmlConf","{\"home\":\"http://shop.example/plugins/app/index.php\",\"loading\":\"http://h5.mall.example/loading.php\",\"goods_list\":\"http://shop.example/plugins/app/goodses.php\",\"goodsmore\":\"http://h5.mall.example/goodsmore.php\",\"goods\":\"http://h5.mall.example/goods.php\",\"cart\":\"http://h5.mall.example/cart.php\",\"wallet\":\"http://h5.mall.example/wallet.php\",\"integral\":\"http://h5.mall.example/integral.php\",\"help\":\"http://h5.mall.example/help.php\",\"search\":\"http://h5.mall.example/search.php\",\"refund\":\"http://h5.mall.example/refund.php\",\"contactus\":\"http://h5.mall.example/contactus.php\",\"aboutus\":\"http://h5.mall.example/aboutus.php\",\"customs\":\"http://h5.mall.example/customs.php\",\"coupon\":\"http://h5.mall.example/coupons.php\",\"collect\":\"http://h5.mall.example/favoriters.php\"}");
		
		// Menu list stored as a JSON array. Each entry has id, pid, icon URLs for the normal and
		// pressed states, a target url and a child list, and the names are kept percent-encoded.
		putString("menus","[{\"id\":\"0\",\"pid\":\"0\",\"defaultIconUrl\":\"http://static.shop.example/m/images/cat/home.png\",\"childrenMenu\":[],\"url\":\"http://h5.mall.example/home.php\",\"pressIconUrl\":\"http://static.shop.example/m/images/cat/homeon.png\",\"name\":\"%E9%A6%96%E9%A1%B5\"},{\"id\":\"1\",\"pid\":\"0\",\"defaultIconUrl\":\"http://static.shop.example/m/images/cat/watch.png\",\"childrenMenu\":[],\"url\":\"yanagou://showGoodsList?catId=1&catName=%E5%90%8D%E8%A1%A8\",\"pressIconUrl\":\"http://static.shop.example/m/images/cat/watchon.png\",\"name\":\"%E5%A5%A2%E5%8D%8E%E5%90%8D%E8%A1%A8\"},{\"id\":\"15\",\"pid\":\"0\",\"defaultIconUrl\":\"http://static.shop.example/m/images/cat/accessories.png\",\"childrenMenu\":[],\"url\":\"yanagou://showGoodsList?catId=15&catName=%E9%85%8D%E9%A5%B0\",\"pressIconUrl\":\"http://static.shop.example/m/images/cat/accessorieson.png\",\"name\":\"%E6%97%B6%E5%B0%9A%E9%85%8D%E9%A5%B0\"},{\"id\":\"36\",\"pid\":\"0\",\"defaultIconUrl\":\"http://static.shop.example/m/images/cat/jewelry.png\",\"childrenMenu\":[],\"url\":\"yanagou://showGoodsList?catId=36&catName=%E7%8F%A0%E5%AE%9D\",\"pressIconUrl\":\"http://static.shop.example/m/images/cat/jewelryon.png\",\"name\":\"%E9%92%BB%E7%9F%B3%E7%8F%A0%E5%AE%9D\"},{\"id\":\"61\",\"pid\":\"0\",\"defaultIconUrl\":\"http://static.shop.example/m/images/cat/clothing.png\",\"childrenMenu\":[],\"url\":\"yanagou://showGoodsList?catId=61&catName=%E6%9C%8D%E8%A3%85%E9%9E%8B%E5%B8%BD\",\"pressIconUrl\":\"http://static.shop.example/m/images/cat/clothingon.png\",\"name\":\"%E6%9C%8D%E8%A3%85%E9%9E%8B%E5%B8%BD\"},{\"id\":\"62\",\"pid\":\"0\",\"defaultIconUrl\":\"http://static.shop.example/m/images/cat/bags.png\",\"childrenMenu\":[],\"url\":\"yanagou://showGoodsList?catId=62&catName=%E7%AE%B1%E5%8C%85\",\"pressIconUrl\":\"http://static.shop.example/m/images/cat/bagson.png\",\"name\":\"%E5%90%8D%E5%93%81%E7%AE%B1%E5%8C%85\"}]");
		// Payment JSON with an array of status labels and a list of methods, each with id, config
		// text, image, text and code.
		putString("pay","{\"status\":[\"未付款\",\"已付款\"],\"list\":[{\"id\":\"4\",\"config\":\"a:2:{i:0;a:3:{s:4:\"name\";s:14:\"paypal_account\";s:4:\"type\";s:4:\"text\";s:5:\"value\";s:21:\"pay@mail.shop.example\";}i:1;a:3:{s:4:\"name\";s:15:\"paypal_currency\";s:4:\"type\";s:6:\"select\";s:5:\"value\";s:3:\"USD\";}}\",\"image\":\"http://images.shop.example/pay/paypal.png\",\"text\":\"paypal\",\"code\":\"paypal\"},{\"id\":\"3\",\"config\":\"a:0:{}\",\"image\":\"http://images.shop.example/pay/cod.png\",\"text\":\"货到付款\",\"code\":\"cod\"},{\"id\":\"2\",\"config\":\"a:0:{}\",\"image\":\"http://images.shop.example/pay/bank.png\",\"text\":\"银行汇款/转帐\",\"code\":\"bank\"}]}");
	
		// App download and update locations, plus a version value.
		putString("appconf","{\"android\":\"http://demo.mall.example/app/shop.apk\",\"update\":\"http://203.0.113.3/app/update.json\",\"ios\":\"https://itunes.apple.com/cn/app/id000000000\",\"version\":\"1\"}");
		
		// Shipping status labels and delivery-time options, with a region data URL and its
		// version.
		putString("shippingAddress","{\"status\":[\"未发货\",\"已发货\",\"已收货\",\"备货中\"],\"time\":[\"周一至周五/工作日收货\",\"周六日/节假日收货\",\"收货时间不限\"],\"url\":\"http://api.mall.example/app/region.json\",\"version\":8}");
		// Order status labels keyed by status code, which AppHelper.getOrderStatus looks up.
		putString("orderConf","{\"status\":{\"3\":\"已取消\",\"2\":\"已付款\",\"1\":\"待付款\",\"4\":\"交易成功\"}}");
	
		// Device and account keys start empty. A login of "0" together with an empty username and
		// authcode makes AppHelper.isLoggedIn return false.
		putString("isdevice","");	
		putString("deviceId","");
		putString("status","");
		putString("login","0");
		putString("username","");
		putString("uid","");
		putString("authcode","");
		putString("password","");
		putString("registype","");
		putString("paypasswd","");
		putString("bindphone","");
		putString("isAutoLogin","");
		putString("updatemsg","0");
		// Screen sizes are stored as empty text until written.
		putString("screenWidth","");
		putString("screenHeight","");
	}
	
	
}
