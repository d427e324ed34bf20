package com.galsarel.app.payment.signing;

/**
 * 支付宝订单信息
 *
 * Builds the order string handed to the Alipay SDK. Both callers (ClearingActivity.requestPay and
 * OrdersDetailActivity.payWithAlipay) pass the values in the order (trade number, subject, body,
 * price, notify url), then append "&sign=\"" + URL-encoded sign(orderInfo) + "\"&" + getSignType().
 * The application holds the one instance (GalsarelApplicaption.getCacheStore()).
 */
public class AlipayOrderBuilder {

	/**
	 * The mobile order string: key="value" pairs joined by &.
	 */
	public String getOrderInfo(String outTradeNo, String subject, String body, String totalFee,
			String notifyUrl) {
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("out_trade_no=\"").append(outTradeNo).append("\"");
		orderInfo.append("&subject=\"").append(subject).append("\"");
		orderInfo.append("&body=\"").append(body).append("\"");
		orderInfo.append("&total_fee=\"").append(totalFee).append("\"");
		orderInfo.append("&notify_url=\"").append(notifyUrl).append("\"");
		orderInfo.append("&service=\"mobile.securitypay.pay\"");
		orderInfo.append("&payment_type=\"1\"");
		orderInfo.append("&_input_charset=\"utf-8\"");
		return orderInfo.toString();
	}

	/**
	 * NO SIGNATURE: the signature would be RSA/SHA1 over the order string with the merchant's
	 * private key, but the app's code and settings name no such key, and the callers pass none.
	 * Without a key nothing can be signed, so this returns "" (an unsigned order, which Alipay
	 * refuses; the PayTask stand-in answers unpaid either way).
	 */
	public String sign(String content) {
		return "";
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
