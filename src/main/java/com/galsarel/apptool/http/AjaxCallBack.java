package com.galsarel.apptool.http;

/**
 * 请求回调。GalsarelHttp 在主线程调用它：成功时 onSuccess 收到响应内容(String)，失败时 onFailure 收到异常和说明。
 */
public class AjaxCallBack<T> {

	public AjaxCallBack() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
