/*
 * Handles messages posted to the order screen. Codes 117 and 217 toast the message text, and code
 * 300 merges a newly loaded page of orders into the list. It reads and writes the activity's
 * fields resultMap, orderList, goodsList, pageIndex and adapter directly, so resultMap must be set
 * before 300 arrives, as OrdersLoadTask does.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galsarel.app.model.CartInfo;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;

class CancelOrdersHandler extends Handler {
	final CancelOrdersActivity activity;
	
	CancelOrdersHandler(CancelOrdersActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
    {
			switch (msg.what) {
		case 117:
			String message = (String) msg.obj;
			T.showShort(activity, message);
			if(activity.loadingDialog.isShowing()){
				activity.loadingDialog.dismiss();
			}
			break;
			
		case 217:
			T.showShort(activity, (String) msg.obj);
			if(activity.loadingDialog.isShowing()){
				activity.loadingDialog.dismiss();
			}
			break;
			
		  // Code 300 follows each finished load. An empty result adds nothing, and the "no orders"
		  // layout shows only when no earlier page was loaded either. A non-empty result stores
		  // its "nextpage" value in pageIndex for the next request.
		  case 300:
		        //通知显示用数据
		        if (activity.resultMap.isEmpty()) {
					if (activity.orderList.isEmpty()) {
				        if(activity.loadingDialog.isShowing()){
				        	activity.loadingDialog.dismiss();
				        }
						activity.noOrdersLayout.setVisibility(View.VISIBLE);
					}else{
						activity.noOrdersLayout.setVisibility(View.GONE);
					}
				}else{
		        //页面索引
		        	activity.pageIndex =  activity.resultMap.get("nextpage").toString().trim();
		        	activity.goodsList = (ArrayList)activity.resultMap.get("goodslist");
			        if(activity.goodsList != null){
						// New orders are appended, so each page builds on the earlier ones in
						// orderList. goodsList is then cleared because orderList now holds its
						// items.
						for (int index = 0; index < activity.goodsList.size(); index++) {
							activity.orderList.add((CartInfo)activity.goodsList.get(index));
						}
			        	activity.goodsList.clear();
				        //数据设置
				        activity.adapter.setItems(activity.orderList);
			        }
			        if(activity.loadingDialog.isShowing()){
			        	activity.loadingDialog.dismiss();
			        }
				}
		        	
			break;
		  default:
			break;
			}
    }
}
