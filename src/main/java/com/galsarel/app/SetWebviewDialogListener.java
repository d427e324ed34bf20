/*
 * Button handler for SetWebview's common dialog. Every button dismisses it, and OK first opens
 * urlGoodsText in an external viewer through the shop's redirect router.
 */
package com.galsarel.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.galsarel.app.dialog.DialogButtonListener;

class SetWebviewDialogListener implements DialogButtonListener {

	final SetWebview owner;

	SetWebviewDialogListener(SetWebview owner) {
		this.owner = owner;
	}

	@Override
	public void onResetClick(Dialog dialog, int which) {
		owner.commonDialog.dismissDialog();
	}

	@Override
	public void onOkClick(Dialog dialog, int which) {
		Uri uri = Uri
				.parse("http://www.shop.example/plugins/track/router.php?router=Redirect&url="
						+ Uri.encode(owner.urlGoodsText.getText().toString()));
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		owner.startActivity(it);
		owner.commonDialog.dismissDialog();
	}

	@Override
	public void onCancelClick(Dialog dialog, int which) {
		owner.commonDialog.dismissDialog();
	}
}
