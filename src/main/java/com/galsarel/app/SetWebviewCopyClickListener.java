/*
 * Click handler that copies the trimmed urlGoodsText to the system clipboard and confirms with a
 * toast.
 */
package com.galsarel.app;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.galsarel.apptool.utlis.T;

/**
 * SetWebview 复制点击监听
 * 
 */
class SetWebviewCopyClickListener implements View.OnClickListener {

	final SetWebview owner;

	SetWebviewCopyClickListener(SetWebview owner) {
		this.owner = owner;

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Below KitKat the click does nothing: no copy and no toast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ClipboardManager cm = (ClipboardManager) owner.getSystemService(
					Context.CLIPBOARD_SERVICE);
			cm.setText(owner.urlGoodsText.getText().toString().trim());
			T.showShort(owner, "已复制~");
		}
	}

}
