/*
 * Receives the add-to-cart replies for a GoodsAdapter. Code 136 toasts the message text, notifies
 * the listener with goodId and marks selectedGoods as added. Code 236 only toasts.
 */
package com.galsarel.app.adapter;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.T;

class GoodsMessageHandler extends Handler{
	
	final GoodsAdapter adapter;
	
	GoodsMessageHandler(GoodsAdapter goodsAdapter) {
		adapter=goodsAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 136:
			String data=(String) msg.obj;
			T.showShort(adapter.context, data);
			adapter.listener.onCartAdded(adapter.goodId);
			adapter.markAddedToCart(adapter.selectedGoods);
			break;
		case 236:
			String data1=(String) msg.obj;
			T.showShort(adapter.context, data1);
			break;
		default:
			break;
		}
	}

}
