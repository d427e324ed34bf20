/*
 * Overrides no AjaxCallBack method, so replies get only the base class behaviour.
 */
package com.galsarel.app.callback;

import com.galsarel.apptool.http.AjaxCallBack;

/**
 * 更新购物车,不处理返回
 * 
 */
class UpdateCartCallBack extends AjaxCallBack {

	final ServerApi owner;

	UpdateCartCallBack(ServerApi owner) {
		this.owner = owner;
	}
}
