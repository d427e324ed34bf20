/*
 * Handles goods detail messages: 8 routes a link URL through GoodsDetailUrlRunnable, and 224
 * checks a cart JSONObject and opens ClearingActivity unless the cart is empty.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.T;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsDetailHandler extends Handler {

	final GoodsDetail activity;
	
	GoodsDetailHandler(GoodsDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 8:
				String url = (String) msg.obj;
				// Because run() is called directly, the routing finishes on this handler's thread
				// before handleMessage returns.
				new Thread(new GoodsDetailUrlRunnable(this, url)).run();
				break;
			case 224:
				activity.jsonData = (JSONObject) msg.obj;
				try {
					// Any code but "10008" forwards the JSON as text with source "first"; a
					// missing code key is only logged.
					if (activity.jsonData.getString("code").equals("10008")) {
						T.showShort(activity, "购物车暂无商品");
						return;
					} else {
						Intent intent = new Intent(activity, ClearingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("source", "first");
						bundle.putString("json", activity.jsonData.toString());
						intent.putExtras(bundle);
						activity.startActivity(intent);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
