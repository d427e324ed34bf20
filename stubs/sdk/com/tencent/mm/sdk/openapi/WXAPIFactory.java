/*
 * Stand-in for the WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory). Written from its
 * callers ClearingActivity and OrdersDetailActivity: createWXAPI(Context, null), then
 * registerApp(...) and sendReq(PayReq).
 *
 * It plays the WeChat app: sendReq records the request (getLastSentReq()) and answers a PayReq as
 * WeChat does, by starting the calling app's <package>.wxapi.WXPayEntryActivity (package of the
 * context createWXAPI was given) with the result in the extras: getType() 5 (pay) and errCode -2
 * (cancelled, unpaid), or errCode 0 (paid) only if a test called setPaidForTest(true).
 * handleIntent(intent, handler) reads that result from the intent into handler.onResp(resp); an
 * intent without one returns false.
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
	private static final String EXTRA_TYPE = "wxapi.type";
	private static final String EXTRA_ERR_CODE = "wxapi.errCode";

	private static boolean paidForTest;
	private static BaseReq lastSentReq;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	/** Test-facing: true makes the next pay answer errCode 0 (paid); false (default) -2. */
	public static synchronized void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Test-facing: the last request passed to sendReq, or null. */
	public static synchronized BaseReq getLastSentReq() {
		return lastSentReq;
	}

	/** Records the request and returns the errCode WeChat answers it with. */
	private static synchronized int record(BaseReq req) {
		lastSentReq = req;
		return paidForTest ? ERR_OK : ERR_USER_CANCEL;
	}

	private static final class StandInApi implements IWXAPI {

		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			int errCode = record(req);
			if (req instanceof PayReq) {
				String app = context.getPackageName();
				context.startActivity(new Intent().setClassName(app, app + ".wxapi.WXPayEntryActivity")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_TYPE, TYPE_PAY)
						.putExtra(EXTRA_ERR_CODE, errCode));
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (handler == null || intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			final int type = intent.getIntExtra(EXTRA_TYPE, 0);
			BaseResp resp = new BaseResp() {
				@Override
				public int getType() {
					return type;
				}
			};
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
			handler.onResp(resp);
			return true;
		}
	}
}
