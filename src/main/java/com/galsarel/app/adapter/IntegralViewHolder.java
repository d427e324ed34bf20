package com.galsarel.app.adapter;

import android.widget.TextView;

 /**
  * Caches the three text widgets of one points row for IntegralAdapter.getView.
  */
 class IntegralViewHolder {
	
	 TextView giveIntegral;
     TextView date;
     TextView method;
    final IntegralAdapter adapter;
    
    IntegralViewHolder(IntegralAdapter intergralAdapter){
       adapter = intergralAdapter;	
    	
    }

}
