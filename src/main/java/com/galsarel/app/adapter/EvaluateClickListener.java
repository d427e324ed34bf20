/*
 * Handles a tap on an evaluation row's button. It reads the row map at the position captured when
 * the row was bound. If that map's "comment" count is 0, it opens EvaluationActivity with the
 * goods name, image, goods id and order id as string extras. Any other count shows a short toast
 * instead.
 */
package com.galsarel.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.galsarel.app.EvaluationActivity;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.Map;

class EvaluateClickListener implements View.OnClickListener {
	
	final EvaluationAdapter owner;
	private final int position;

	EvaluateClickListener(EvaluationAdapter evaluationAdapter, int position) {
		this.owner=evaluationAdapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		// The "comment" value must be an Integer. The position indexes the adapter's current items
		// list.
		int count = ((Integer) ((Map) owner.items.get(position)).get("comment")).intValue();
		if (count==0) {
			Bundle bundle =new Bundle();
			// Each of these four keys must be present, since toString is called on its value.
			String goodsName = ((Map) owner.items.get(position)).get("goodsname").toString();
			String goodsImage = ((Map) owner.items.get(position)).get("goodsimage").toString();
			String goodsid = ((Map) owner.items.get(position)).get("goodsid").toString();
			String orderid = ((Map) owner.items.get(position)).get("orderid").toString();
			bundle.putString("goodsname", goodsName);
			bundle.putString("goodsimage", goodsImage);
			bundle.putString("goodsid", goodsid);
			bundle.putString("orderid", orderid);
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivityWithExtras(owner.context, EvaluationActivity.class, bundle);
		}else {
			T.showShort(owner.context, "您已经评价过该商品~");
		}
	}

}
