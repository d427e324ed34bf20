/*
 * Handles the goods detail title buttons: back closes the screen with the slide-out animation
 * pair, and share opens the share dialog.
 */
package com.galsarel.app;

import android.view.View;

class GoodsDetailClickListener implements View.OnClickListener
{
	final GoodsDetail activity;

	GoodsDetailClickListener(GoodsDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 左边返回图标
			case R.id.details_left_light:
				// 隐藏网页加载等待的等待提示框
				if (this.activity.progressDialog.isShowing()) {
					this.activity.progressDialog.dismiss();
				}
				// Dismissing the dialog first keeps it from outliving the finished activity.
				this.activity.finish();
				this.activity.overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
				break;
			case R.id.details_share_light:
				this.activity.showShareDialog();
				break;
		}
	}

}
