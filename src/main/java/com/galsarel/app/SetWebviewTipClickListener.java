/*
 * Click handler that shows SetWebview's action dialog for its current uri, titled "提示".
 */
package com.galsarel.app;

import android.view.View;

/**
 * SetWebview 提示点击监听
 * 
 */
class SetWebviewTipClickListener implements View.OnClickListener {

	final SetWebview owner;

	SetWebviewTipClickListener(SetWebview owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showActionDialog(owner.uri, "提示");
	}

}
