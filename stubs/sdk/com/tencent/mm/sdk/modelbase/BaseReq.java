/*
 * Stand-in for the WeChat SDK request base class (com.tencent.mm.sdk.modelbase.BaseReq). The
 * callers use it only as the parameter type of IWXAPIEventHandler.onReq and IWXAPI.sendReq, and
 * through its subclass PayReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
