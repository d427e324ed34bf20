/*
 * Builds the HTTP endpoint addresses the app calls by appending fixed paths to one of three base
 * addresses read at construction. When galsarel.server is set, every base, and the fallbacks
 * inside brandsUrl and shakeUrl, collapse to that single value. Otherwise each base keeps its own
 * default host. Each method builds a new string on every call, so reassigning a base field changes
 * only later results.
 */
package com.galsarel.app.callback;

/**
 * Holds no other state. Each instance reads the property once, so setting it after construction
 * has no effect on that instance.
 */
public class UrlConfig {

	// 测试时由系统属性 galsarel.server 指定同一个服务器根地址
	String server = System.getProperty("galsarel.server");
	/**
	 * Field initializers run in source order, so server must stay above these three; below them it
	 * would still be null here and the defaults would always win.
	 */
	String apiBaseUrl = server != null ? server : "http://api.shop.example";
	/**
	 * This base alone ends with a slash because webLoginUrl appends a path without one; with
	 * server set to S, webLoginUrl gives S + "/user.php".
	 */
	String imworkBaseUrl = server != null ? server + "/" : "http://dev.shop.example:8080/";
	/**
	 * Only sendCodeUrl and quickLoginUrl use this base, with paths under /shop rather than /app.
	 */
	String wsBaseUrl = server != null ? server : "http://ws.shop.example:8080";

	public String userBankUrl() {
		// With server S this returns S + "/app/user/bank.json"; with no property it uses the
		// default API host.
		return apiBaseUrl + "/app/user/bank.json";

	}

	public String refundUrl() {
		return apiBaseUrl + "/app/user/order/refund.json";
	}

	public String sendEmailUrl() {
		return apiBaseUrl + "/app/send/email.json";
	}

	public String verifySmsUrl() {
		return apiBaseUrl + "/app/sms/verify.json";
	}

	public String cartsUrl() {
		return apiBaseUrl + "/app/carts.json";
	}

	public String thirdPartyUrl() {
		return apiBaseUrl + "/app/user/thirdparty.json";
	}

	public String brandsUrl() {
		// Uses its own default host instead of a field and already carries a query string, so
		// callers adding parameters must join with & rather than ?.
		return (server != null ? server : "http://store.example") + "/common/brands.json?style=letter";
	}

	public String shakeUrl() {
		// Also bypasses the base fields, pointing at a PHP script on a separate default host.
		return (server != null ? server : "http://m.store.example") + "/plugins/bonus/app.shake.php";
	}

	public String commentUrl() {
		return apiBaseUrl + "/app/user/order/goods/comment.json";
	}

	public String videoTimelineUrl() {
		return apiBaseUrl + "/app/video/timeline.json";
	}

	public String addCartUrl() {
		return apiBaseUrl + "/app/add/cart.json";
	}

	public String removeCartUrl() {
		return apiBaseUrl + "/app/remove/cart.json";
	}

	public String sendCodeUrl() {
		return wsBaseUrl + "/shop/user/sendcode.json";
	}

	public String quickLoginUrl() {
		return wsBaseUrl + "/shop/user/quicklogin.json";
	}

	public String deviceUrl() {
		return apiBaseUrl + "/app/device.json";
	}

	public String webUrl() {
		return apiBaseUrl + "/app/web.json";
	}

	public String updateUrl() {
		return apiBaseUrl + "/app/update.json";
	}

	public String verifyCodeUrl() {
		return apiBaseUrl + "/app/verifycode.json";
	}

	public String loginUrl() {
		return apiBaseUrl + "/app/user/login.json";
	}

	public String registerUrl() {
		return apiBaseUrl + "/app/user/register.json";
	}

	public String profileUrl() {
		return apiBaseUrl + "/app/user/profile.json";
	}

	public String payUrl() {
		return apiBaseUrl + "/app/user/order/pay.json";
	}

	public String userVerifyUrl() {
		return apiBaseUrl + "/app/user/verify.json";
	}

	public String findPasswordUrl() {
		return apiBaseUrl + "/app/user/findpasswd.json";
	}

	public String changePasswordUrl() {
		return apiBaseUrl + "/app/user/uppasswd.json";
	}

	public String integralUrl() {
		return apiBaseUrl + "/app/user/integral.json";
	}

	public String regionUrl() {
		return apiBaseUrl + "/app/region.json";
	}

	public String addressListUrl() {
		return apiBaseUrl + "/app/user/address.json";
	}

	public String addAddressUrl() {
		return apiBaseUrl + "/app/user/add/address.json";
	}

	public String updateAddressUrl() {
		return apiBaseUrl + "/app/user/update/address.json";
	}

	public String removeAddressUrl() {
		return apiBaseUrl + "/app/user/remove/address.json";
	}

	public String ordersUrl() {
		return apiBaseUrl + "/app/user/orders.json";
	}

	public String cancelOrderUrl() {
		return apiBaseUrl + "/app/user/order/cancel.json";
	}

	public String commitOrderUrl() {
		return apiBaseUrl + "/app/user/order/commit.json";
	}

	public String orderDetailUrl() {
		return apiBaseUrl + "/app/user/order/detail.json";
	}

	public String confirmOrderUrl() {
		return apiBaseUrl + "/app/user/order/confirm.json";
	}

	public String sendSmsCodeUrl() {
		return apiBaseUrl + "/app/sms/send/verifycode.json";
	}

	public String bindAccountUrl() {
		return apiBaseUrl + "/app/account/bind.json";
	}

	public String payPasswordUrl() {
		return apiBaseUrl + "/app/user/paypasswd.json";
	}

	public String bankListUrl() {
		return apiBaseUrl + "/app/bank.json";
	}

	public String uploadAvatarUrl() {
		return apiBaseUrl + "/app/user/avatar.json";
	}

	public String updateProfileUrl() {
		return apiBaseUrl + "/app/user/update/profile.json";
	}

	public String addCollectUrl() {
		return apiBaseUrl + "/app/user/add/collect.json";
	}

	public String addressDetailUrl() {
		return apiBaseUrl + "/app/user/address/detail.json";
	}

	public String evaluationUrl() {
		return apiBaseUrl + "/app/user/order/goods/evaluation.json";
	}

	public String couponsUrl() {
		return apiBaseUrl + "/app/user/coupons.json";
	}

	/**
	 * Coupon exchange uses the add/coupon path.
	 */
	public String exchangeCouponUrl() {
		return apiBaseUrl + "/app/user/add/coupon.json";
	}

	/**
	 * Concatenates without a slash, relying on imworkBaseUrl ending in one.
	 */
	public String webLoginUrl() {
		return imworkBaseUrl + "user.php";
	}

	public String resetPasswordUrl() {
		return apiBaseUrl + "/app/user/resetpasswd.json";
	}

	public String refundStatusUrl() {
		return apiBaseUrl + "/app/user/order/refund/status.json";
	}

	public String refundImageUrl() {
		return apiBaseUrl + "/app/user/order/refund/image.json";
	}

	public String messagesUrl() {
		return apiBaseUrl + "/app/user/messages.json";
	}

	public String updateMessageUrl() {
		return apiBaseUrl + "/app/user/update/message.json";
	}

	public String adUrl() {
		return apiBaseUrl + "/app/ad.json";
	}

	public String giftGoodsUrl() {
		return apiBaseUrl + "/app/gift/goods.json";
	}

	public String goodsDetailUrl() {
		return apiBaseUrl + "/app/goods/detail.json";
	}

	public String removeCollectUrl() {
		return apiBaseUrl + "/app/user/remove/collect.json";
	}

	public String collectsUrl() {
		return apiBaseUrl + "/app/user/collects.json";
	}

	public String historyUrl() {
		return apiBaseUrl + "/app/user/history.json";
	}

	public String removeHistoryUrl() {
		return apiBaseUrl + "/app/user/remove/history.json";
	}

	/**
	 * Despite the method name, the path is the cart update endpoint /app/update/cart.json.
	 */
	public String cartNumberUrl() {
		return apiBaseUrl + "/app/update/cart.json";
	}

}
