package com.galsarel.app.adapter;

import android.os.Handler;
import android.os.Message;

import com.galsarel.apptool.utlis.T;

/**
 * Shows the String carried by message 117 or 217 as a short toast in the OrdersAdapter's context,
 * and ignores all other messages.
 */
class OrdersHandler extends Handler {
    final OrdersAdapter adapter;
    
    OrdersHandler(OrdersAdapter ordersAdapter){
    	adapter = ordersAdapter;
    }
    @Override
    public void handleMessage(Message msg){
    	
    	switch (msg.what){
    	case 117:
    		  String response = (String)msg.obj;
    		  T.showShort(adapter.context, response);
		break;
        case 217:
        	  String response1 = (String)msg.obj;
    		  T.showShort(adapter.context, response1);
		break;
    	default:
    		break;
    	}
    }

}
