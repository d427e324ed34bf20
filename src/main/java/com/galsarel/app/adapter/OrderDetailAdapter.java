/*
 * Lists the goods of one order. Each element is a Map with goodsimage, goodsname, goodsnumber and
 * goodsprice. Images load asynchronously through Universal Image Loader, set up by
 * ImageLoaderConfig. Each row's image carries its Map as a tag, and an
 * OrderDetailGoodsClickListener opens the goods detail screen from it. setOrders swaps in a new
 * list and refreshes.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsarel.app.R;
import com.galsarel.app.jsbridge.ImageLoaderConfig;

import java.util.List;
import java.util.Map;

public class OrderDetailAdapter extends BaseAdapter {

     /**
      * Package-visible so OrderDetailGoodsClickListener can start an activity from it.
      */
     Context context;
	
    private LayoutInflater inflater = null;
	
	private List orders = null;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public void setOrders(List orders){
	    this.orders = orders;
	    this.notifyDataSetChanged();
	}
	
	public OrderDetailAdapter(Context Context, List orders){
		this.context = Context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
		imageLoader = ImageLoaderConfig.initImageLoader(context);
		displayOptions = ImageLoaderConfig.createDisplayOptions();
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
		
	   OrderDetailViewHolder holder;
	   if (convertView ==  null){
		   holder = new OrderDetailViewHolder(this);
		   convertView = inflater.inflate(R.layout.list_orders_detaile, null);
		   holder.image = (ImageView)convertView.findViewById(R.id.orders_image);
		   holder.name = (TextView)convertView.findViewById(R.id.orders_name);
		   holder.amount = (TextView)convertView.findViewById(R.id.orders_amount_number);
		   holder.num = (TextView)convertView.findViewById(R.id.orders_num);
		   
		   convertView.setTag(holder);

	   }else {
		   holder = (OrderDetailViewHolder)convertView.getTag();
	   }
	   
	   if (!orders.isEmpty()){
		   // The image's tag holds the whole goods Map, which OrderDetailGoodsClickListener reads back on
		   // click.
		   holder.image.setTag(orders.get(position));
		   // All four keys must be present with non-null values, because each is converted with
		   // toString.
		   String imageUrl = ((Map)orders.get(position)).get("goodsimage")
		    		.toString();
		    
		   String name = ((Map)orders.get(position)).get("goodsname")
		       		.toString();
		   String number = ((Map)orders.get(position)).get("goodsnumber")
		      		.toString();
		   String price = ((Map)orders.get(position)).get("goodsprice")
		     		.toString();
		   // displayImage loads asynchronously into the ImageView with the shared display options,
		   // so recycled rows are refilled by the library.
		   imageLoader.displayImage(imageUrl, holder.image, displayOptions);

           // Long names are cut to 35 characters plus "...". For example, a 40-character name
           // shows its first 35 characters followed by "...", 38 characters in all.
           if (name.length() > 35){
        	  String nameString = name.substring(0, 35); 
        	  holder.name.setText(nameString + "...");
           }else {
        	  holder.name.setText(name);
           }
           
           holder.amount.setText(price);
           
		   holder.num.setText(number);
	   }
	   // A new listener is attached on every bind. It reads the Map from the view's tag at click
	   // time, so it follows whatever this row currently shows.
	   holder.image.setOnClickListener(new OrderDetailGoodsClickListener(this));
		return convertView;
	}

}
