/*
 * Stand-in for the WeChat SDK API handle (com.tencent.mm.sdk.openapi.IWXAPI). Written from its
 * callers ClearingActivity/ClearingHandler and OrdersDetailActivity (registerApp, sendReq), plus
 * handleIntent, the way this SDK hands results back: an activity that receives the result intent
 * passes it with an IWXAPIEventHandler, which gets onResp(BaseResp).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
