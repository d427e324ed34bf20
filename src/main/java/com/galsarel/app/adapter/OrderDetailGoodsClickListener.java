/*
 * Opens the goods detail screen when a goods image in the order detail list is tapped.
 */
package com.galsarel.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.galsarel.app.GoodsDetail;
import com.galsarel.app.jsbridge.AppHelper;

import java.util.Map;

class OrderDetailGoodsClickListener implements View.OnClickListener{
    final OrderDetailAdapter adapter;
    
    OrderDetailGoodsClickListener(OrderDetailAdapter orderDetailAdapter){
    	adapter =orderDetailAdapter;
    }

	@Override
	public void onClick(View v) {
		 // The tag is the goods Map that OrderDetailAdapter stored on the image. goodsid,
		 // goodsname, wximg, wxurl and goodsSummary must all be present, because each is converted
		 // with toString.
		 Map info = (Map)v.getTag();
		 Bundle bundle = new Bundle();
		 
		 String id = info.get("goodsid").toString().trim();
	     String name = info.get("goodsname").toString().trim();
	
	     String wximg = info.get("wximg").toString().trim();
	     String wxurl = info.get("wxurl").toString().trim();
	     
	     String summary = info.get("goodsSummary").toString().trim();
	     // The trimmed values are joined into key=value pairs separated by "&". The result is
	     // passed to GoodsDetail under the "curl" extra.
	     String url = "goodsid=" + id + "&" + "goodsname=" + name + "&" + "wximg=" + wximg + "&"
				   + "wxurl=" + wxurl  + "&" + "goodsSummary=" + summary;
	
		  bundle.putString("curl", url);
		  
		  AppHelper.openActivityWithExtras(adapter.context, GoodsDetail.class, bundle);
	}

}
