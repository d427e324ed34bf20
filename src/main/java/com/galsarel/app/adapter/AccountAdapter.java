/*
 * Shows a fixed account menu whose row labels come from a string array resource, one row per
 * label. getView inflates a row only when no recycled view is offered. It stores the child views
 * and their inflated visibilities in a ViewHolder tag, and on every bind resets those visibilities
 * before applying per-row overrides. Row 0 shows the avatar and arrow and hides the username and
 * bottom view, while row 1 shows the bottom view. upDate only asks the list to rebind, which
 * reloads the avatar for row 0.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.galsarel.applipaction.GalsarelApplicaption;

public class AccountAdapter extends BaseAdapter {

	private   LayoutInflater layoutInflater = null;
	private Context context = null;
	/**
	 * Row labels; their count is the row count, and getItem returns the label itself.
	 */
	private String[] arrayMsg = null;
	private ImageLoader loader;
	private DisplayImageOptions opt;
	public AccountAdapter(final Context context) {
		this.context=context;
		// The loader and display options are created once and reused for each avatar load.
		this.loader=ImageLoaderConfig.initImageLoader(context);
		this.opt=ImageLoaderConfig.createDisplayOptions();
		this.layoutInflater=LayoutInflater.from(context);
		arrayMsg = context.getResources().getStringArray(R.array.persion_msg_array);
	}
	@Override
	public int getCount() {
		return arrayMsg.length;
	}

	@Override
	public Object getItem(int position) {
		return arrayMsg[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
         if(convertView==null)
         {
        	 holder=new ViewHolder();
        	 convertView=layoutInflater.inflate(R.layout.auccout_adapter_item, null);
        	 holder.name=(TextView) convertView.findViewById(R.id.account_listitem_name);
        	 holder.username=(TextView) convertView.findViewById(R.id.account_listitem_right);
        	 holder.headportrait=(ImageView) convertView.findViewById(R.id.account_listitem_icon);
        	 holder.arrow=(ImageView) convertView.findViewById(R.id.account_right);
        	 holder.bottom_view=convertView.findViewById(R.id.bottom_view);
        	 // The visibilities the layout gives each view are saved once per inflated row, as the
        	 // baseline every later bind restores.
        	 holder.headportraitVisibility=holder.headportrait.getVisibility();
        	 holder.usernameVisibility=holder.username.getVisibility();
        	 holder.arrowVisibility=holder.arrow.getVisibility();
        	 holder.bottomVisibility=holder.bottom_view.getVisibility();
        	 convertView.setTag(holder);
         }else{
        	 holder=(ViewHolder) convertView.getTag();
         }
         if(arrayMsg.length>0)
         {
        	 holder.name.setText(arrayMsg[position]);
         }
         // A recycled row may have last shown position 0 or 1, so the baseline is restored first;
         // without it those overrides would stay on other rows.
         holder.headportrait.setVisibility(holder.headportraitVisibility);
         holder.username.setVisibility(holder.usernameVisibility);
         holder.arrow.setVisibility(holder.arrowVisibility);
         holder.bottom_view.setVisibility(holder.bottomVisibility);
         if(position==0)
         {
        	 holder.headportrait.setVisibility(View.VISIBLE);
        	 // The avatar URL is read from the stored avatar preference and loaded only when the
        	 // network check passes; otherwise no image is set on this bind.
        	 if(GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context))
        	 {
        			String url=GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("avatar");
                    loader.displayImage(url,holder.headportrait, opt);
        	 }
          holder.arrow.setVisibility(View.VISIBLE);
          holder.username.setVisibility(View.GONE);
          holder.bottom_view.setVisibility(View.GONE);
         }
        
         if(position==1)
         {
        	holder.bottom_view.setVisibility(View.VISIBLE);
         }
         
		return convertView;
	}
	
	
	
class ViewHolder{
	 TextView name=null;
	 ImageView headportrait=null;
	 TextView username=null;
	 ImageView arrow=null;
	 View bottom_view=null;
	 int headportraitVisibility;
	 int usernameVisibility;
	 int arrowVisibility;
	 int bottomVisibility;
 }

 /**
  * The bitmap argument is not read; the call just triggers a rebind.
  */
 public void upDate(Bitmap bitmap){
	
	 notifyDataSetChanged();
}
	





}
