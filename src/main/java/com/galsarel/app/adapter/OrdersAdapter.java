/*
 * Shows a user's orders. Each element is a CartInfo: getText1 is the order number, getText2 the
 * count, getText3 the price, getText4 the date, getText5 the status code. Each CartInfo's goods
 * Maps supply the name and image shown. removeOrder and updateOrderStatus find orders by getText1
 * and refresh the list. Images come from the application's image downloader, with
 * ImageLoadListener filling in bitmaps that arrive later.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.OrdersActivity;
import com.galsarel.app.R;
import com.galsarel.app.model.CartInfo;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;
import java.util.Map;

public class OrdersAdapter extends BaseAdapter {

     Context context;
     private LayoutInflater inflater;
     private ArrayList  orders;    
     
     public OrdersAdapter(ArrayList orderList, Context Context){
    	    this.orders = orderList;
    	    this.context  = Context;
    		this.inflater = LayoutInflater.from(Context);
     }

     /**
      * A bitmap returned at once is shown directly. Otherwise the thread_login_one drawable is
      * shown as a placeholder until the listener delivers the download.
      */
     private void loadImage(ImageView imageView, String url){
    	 Bitmap bitmap = GalsarelApplicaption.getInstance().getImageDownLoader().
    		downloadImage(url,new ImageLoadListener(this, imageView));
    	 if (bitmap != null)
    		 imageView.setImageBitmap(bitmap);
    	 else {
    		 Bitmap bitmap2 = GalsarelApplicaption.getInstance().getIOFormat().drawable2Bitmap(context.getResources().getDrawable(R.drawable.thread_login_one));
    		 
    		 imageView.setImageBitmap(bitmap2);
    		 
    	 }
       }  
	 
    public void removeOrder(String ordersn){
    	   
    	   // Every order with a matching number is removed, and OrdersActivity.updateEmptyView is
    	   // told after each removal.
    	   for (int index = 0; index < orders.size(); index ++){
    		   if (((CartInfo)orders.get(index)).getText1().equals(ordersn) ){
    			   // Decrementing index makes the loop re-check the element that shifted into this
    			   // slot. For [X, Y, Y], removing "Y" checks both Y entries and leaves [X].
    			   orders.remove(index--);
    			   OrdersActivity.updateEmptyView(orders);
    			   
    		   }
    	   }
    	   this.notifyDataSetChanged();
       }
       
       public void updateOrderStatus(String ordersn,String stateCode ){
    	   
    	   // Only the status code changes. getView turns it into display text through the config
    	   // manager.
    	   for (int index = 0; index < orders.size(); index ++){
    		   if (((CartInfo)orders.get(index)).getText1().equals(ordersn) ){
    			    ((CartInfo)orders.get(index)).setText5(stateCode);
    		   }
    	   }
    	   this.notifyDataSetChanged();
       }
	
	public void setOrders(ArrayList orders){
	    this.orders = orders;
	    this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrdersViewHolder holder;
		
		if (convertView == null){
		   holder = new OrdersViewHolder(this);
		   convertView = inflater.inflate(R.layout.layout_orders_item, null);
		   holder.image = (ImageView)convertView.findViewById(R.id.iv_unpaid_goods_image);
		   holder.date = (TextView)convertView.findViewById(R.id.tv_orders_date);
		   holder.name = (TextView)convertView.findViewById(R.id.tv_name);
		   holder.price = (TextView)convertView.findViewById(R.id.tv_price);
		   holder.number = (TextView)convertView.findViewById(R.id.tv_number);
		   holder.state = (TextView)convertView.findViewById(R.id.tv_state);
		   
		   convertView.setTag(holder);
		}else {
		   holder = (OrdersViewHolder)convertView.getTag();
		}
		
		CartInfo cart;
		String imageUrl = "";
		String name = "";
		cart = (CartInfo)orders.get(position);
		// The goods list comes from cart.getItems(), so this new list is discarded.
		ArrayList goods = new ArrayList();
	    goods.clear();
		goods = (ArrayList)cart.getItems();
		L.i("goods" + goods);
		if (goods != null){
		  // Each pass overwrites name and imageUrl, so the row shows the last goods item. With
		  // null goods, both stay empty strings.
		  for(int i=0; i<goods.size(); i++){
			String number = ((Map)goods.get(i)).get("goodsnumber").toString().trim();
			name = ((Map)goods.get(i)).get("goodsname").toString()
					.trim();
			imageUrl = ((Map)goods.get(i)).get("goodsimage").toString()
		    		.trim();
			L.i("url" + imageUrl);
		  }
		}
		loadImage(holder.image, imageUrl);
		holder.date.setText(cart.getText4());
		holder.name.setText(name);
		holder.price.setText(cart.getText3());
		holder.number.setText(cart.getText2());
		// The status code in getText5 is mapped to display text by the config manager.
		holder.state.setText(GalsarelApplicaption.getInstance().getConfigManager().getOrderStatus(cart.getText5()));
		return convertView;
	}
	
    

    
	
	/**
	 * An OrdersHandler tied to this adapter. It shows the text of its messages as toasts using the
	 * adapter's context.
	 */
	private Handler handler = new OrdersHandler(this);
}
