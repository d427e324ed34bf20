/*
 * Builds a share popup once, in the constructor, and reuses it for every show and dismiss. The
 * popup holds a grid of share targets and is shown full-width at the bottom of a given view.
 * Tapping a cell closes the popup and passes only the cell's position to the application's
 * userShare helper.
 */
package com.galsarel.app.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.galsarel.app.R;
import com.galsarel.app.adapter.ShareAdapter;
import com.galsarel.applipaction.GalsarelApplicaption;

public class SharePopupWindowManager {

	PopupWindow sharePopupWindow;
	Context context;
	LayoutInflater inflater;
	
	public SharePopupWindowManager(Context con){
		this.context=con;
		inflater = LayoutInflater.from(context);
		
		initPopuWindow();
	}
	
	private PopupWindow initPopuWindow() {
		
		View shareView = inflater.inflate(R.layout.share_popupwindow, null);
		GridView sharegrid = (GridView) shareView.findViewById(R.id.social_gridview);
		sharegrid.setAdapter(new ShareAdapter(context));
		sharegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override	
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the popup before the share UI opens; the field is read at click time,
				// after the constructor has assigned it below.
				sharePopupWindow.dismiss();
				GalsarelApplicaption.getInstance().getUtils().userShare(context, position);
			}
		});
		sharePopupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,(int)context.getResources().getDimension(R.dimen.share_popup_height), true);
		sharePopupWindow.setAnimationStyle(R.style.popupAnimation);
		sharePopupWindow.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it, so with setOutsideTouchable a tap off the popup closes it.
		sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		return sharePopupWindow;
	}

	public void sharePopupWindwShowing(View view){
	
		sharePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
	public void sharePopupWindowDismiss()
	{
		sharePopupWindow.dismiss();
	}
	
}
