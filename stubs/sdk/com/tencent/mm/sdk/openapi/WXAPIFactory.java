/*
 * Stand-in for the WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory). Written from its
 * callers ClearingActivity and OrdersDetailActivity: createWXAPI(Context, null), then
 * registerApp(...) and sendReq(PayReq).
 *
 * No WeChat app is here. sendReq records the request (getLastSentReq()). The next
 * handleIntent(intent, handler), on any IWXAPI, answers the recorded PayReq once with
 * handler.onResp(resp): getType() 5 (pay) and errCode -2 (cancelled, unpaid), or errCode 0 (paid)
 * only if a test called setPaidForTest(true). With no request pending it returns false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	/** getType() of a pay response, as ClearingActivity.onResp tests it. */
	private static final int TYPE_PAY = 5;
	private static final int ERR_OK = 0;
	private static final int ERR_USER_CANCEL = -2;

	private static boolean paidForTest;
	private static BaseReq lastSentReq;
	private static BaseReq pendingReq;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi();
	}

	/** Test-facing: true makes the next pay answer errCode 0 (paid); false (default) -2. */
	public static synchronized void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Test-facing: the last request passed to sendReq, or null. */
	public static synchronized BaseReq getLastSentReq() {
		return lastSentReq;
	}

	private static synchronized boolean record(BaseReq req) {
		lastSentReq = req;
		pendingReq = req;
		return true;
	}

	private static synchronized BaseResp takeResponse() {
		if (!(pendingReq instanceof PayReq)) {
			return null;
		}
		pendingReq = null;
		BaseResp resp = new BaseResp() {
			@Override
			public int getType() {
				return TYPE_PAY;
			}
		};
		resp.errCode = paidForTest ? ERR_OK : ERR_USER_CANCEL;
		return resp;
	}

	private static final class StandInApi implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return record(req);
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (handler == null) {
				return false;
			}
			BaseResp resp = takeResponse();
			if (resp == null) {
				return false;
			}
			handler.onResp(resp);
			return true;
		}
	}
}
