/*
 * Stand-in for the WeChat SDK pay request (com.tencent.mm.sdk.modelpay.PayReq). Written from its
 * callers ClearingHandler and OrdersDetailActivity, which fill these public fields from the
 * order's "wx" JSON and pass the request to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;

	public PayReq() {
	}
}
