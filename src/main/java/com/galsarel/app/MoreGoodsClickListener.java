/*
 * Closes the MoreGoods screen when its title back button is clicked; other view ids do nothing.
 */
package com.galsarel.app;

import android.view.View;

class MoreGoodsClickListener implements View.OnClickListener{
	final MoreGoods moreGoods;

	MoreGoodsClickListener(MoreGoods goods){
		this.moreGoods = goods;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			moreGoods.finish();
			break;
		}
	}
}
