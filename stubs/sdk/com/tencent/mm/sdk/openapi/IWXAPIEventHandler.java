/*
 * Stand-in for the WeChat SDK result handler (com.tencent.mm.sdk.openapi.IWXAPIEventHandler).
 * Implemented by ClearingActivity; IWXAPI.handleIntent delivers results to it.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
