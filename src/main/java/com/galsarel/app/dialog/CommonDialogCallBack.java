/*
 * Callbacks for CommonlyDiloag's buttons: ok receives type 1, cancel 2 and reset 0.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;

public interface CommonDialogCallBack {
	/**
	 * 区分点击取消按钮还是点击重试按钮
	 * reset:表示态度为重来
	 */
	public void cancel(Dialog commonDialog,int type);
	public void ok(Dialog commonDialog,int type);
	public void reset(Dialog commonDialog,int type);
}
