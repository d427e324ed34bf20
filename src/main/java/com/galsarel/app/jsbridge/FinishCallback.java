package com.galsarel.app.jsbridge;

/**
 * Lets the host close the current H5 page or update its title.
 */
public interface FinishCallback {

	/**
	 * @param isFinish 是否要结束当前H5页面
	 * @return void
	 */
	public void webViewFinish(boolean isFinish);
	
	/**
	 * @param title webView的title
	 * @return void
	 */
	public void webViewTitle(String title);

}
