package com.galsarel.app;

import com.galsarel.app.jsbridge.ActionCallback;
import com.galsarel.apptool.utlis.T;

/**
 * The dialog closes on both outcomes; only success shows a toast.
 */
class SettingClearCacheListener implements ActionCallback {

	final SettingActivity owner;

	SettingClearCacheListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPositive() {
		owner.clearCacheDialog.dismiss();
		T.showShort(owner, "清除缓存成功!");
	}

	@Override
	public void onNegative() {
		owner.clearCacheDialog.dismiss();
	}
}
