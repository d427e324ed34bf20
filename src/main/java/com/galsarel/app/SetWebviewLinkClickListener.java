/*
 * Click handler on the error layout's URL text. When the text starts with "htt", it opens it in an
 * external viewer through the shop's redirect router.
 */
package com.galsarel.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SetWebviewLinkClickListener implements View.OnClickListener {

	final SetWebviewClient owner;

	SetWebviewLinkClickListener(SetWebviewClient owner) {
			this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.urlGoodsText.getText().toString().startsWith("htt")) {
			Uri uri = Uri
					.parse("http://www.shop.example/plugins/track/router.php?router=Redirect&url="
							+ Uri.encode(owner.owner.urlGoodsText.getText().toString()));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// owner.owner is the SetWebview behind the web client.
			owner.owner.startActivity(it);
		}
	}

}
