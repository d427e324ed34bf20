/*
 * Handles clicks on the goods list screen by view id. Back closes the screen with the finish
 * transition, and share passes fixed title and text to the config manager's share call. The price
 * and discount headers each flip a sort direction, rebuild listUrl from fullUrl plus one sort
 * parameter, swap the arrow icon and reload the list.
 */
package com.galsarel.app;

import android.view.View;

import com.galsarel.applipaction.GalsarelApplicaption;

class GoodsListClickListener implements View.OnClickListener{
	final GoodsList goodsList;

	GoodsListClickListener(GoodsList goodsList){
		this.goodsList = goodsList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_left:
			// The progress dialog is dismissed before finish so it is not still showing when the
			// screen closes.
			if(goodsList.progressDialog.isShowing()){
				goodsList.progressDialog.dismiss();
			}
			goodsList.finish();
	        goodsList.overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			break;
		case R.id.list_share:
			//开始分享api调用
			GalsarelApplicaption.getInstance().getConfigManager().shareContent(goodsList, "示例商城", "测试", "这是测试", null);
			break;
		case R.id.relative_price:
			// A true priceSorted means the last load was ascending, so this click switches to
			// descending. For example, fullUrl "list?cat=1" becomes "list?cat=1&price=DESC".
			// Because listUrl is reset from fullUrl first, a price sort replaces any discount sort
			// instead of adding to it.
			if(goodsList.priceSorted){
				goodsList.listUrl = goodsList.fullUrl;
				goodsList.listUrl = goodsList.listUrl+"&price=DESC";
				goodsList.priceSortArrow.setBackgroundResource(R.drawable.down);
				goodsList.priceSorted = false;
			}else{
				goodsList.listUrl = goodsList.fullUrl;
				goodsList.listUrl = goodsList.listUrl+"&price=ASC";
				goodsList.priceSortArrow.setBackgroundResource(R.drawable.up);
				goodsList.priceSorted = true;
			}
			goodsList.loadUrl(goodsList.listUrl);
			break;
		case R.id.relative_discount:
			// Uses the same toggle as price, with its own flag, so each header keeps its own
			// direction between clicks.
			if(goodsList.discountSorted){
				goodsList.listUrl = goodsList.fullUrl;
				goodsList.listUrl = goodsList.listUrl+"&discount=DESC";
				goodsList.discountSortArrow.setBackgroundResource(R.drawable.down);
				goodsList.discountSorted = false;
			}else{
				goodsList.listUrl = goodsList.fullUrl;
				goodsList.listUrl = goodsList.listUrl+"&discount=ASC";
				goodsList.discountSortArrow.setBackgroundResource(R.drawable.up);
				goodsList.discountSorted = true;
			}
			goodsList.loadUrl(goodsList.listUrl);
			break;
		}
	}

}
