package com.galsarel.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * SetWebview 打开点击监听
 * 
 */
class SetWebviewOpenClickListener implements View.OnClickListener {

	final SetWebview owner;

	SetWebviewOpenClickListener(SetWebview owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		// Opens the text as shown. If no app handles its scheme, nothing is opened.
		Uri uri = Uri.parse(owner.urlGoodsText.getText().toString());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			owner.startActivity(it);
		} catch (ActivityNotFoundException e) {
			// no app can open this text
		}
	}

}
