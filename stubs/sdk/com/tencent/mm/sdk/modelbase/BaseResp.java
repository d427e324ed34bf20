/*
 * Stand-in for the WeChat SDK response base class (com.tencent.mm.sdk.modelbase.BaseResp).
 * Written from its caller ClearingActivity.onResp, which reads getType() (5 = pay response) and
 * the public field errCode (0 paid, -2 cancelled).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}
