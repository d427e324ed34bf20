/*
 * Supplies an expandable list of delivery addresses to ClearingActivity. Each entry of
 * defaultAddresses is a group row, and the children of group n come from the n-th list in
 * addressGroups. The constructor creates the lists and immediately requests the address list
 * through the application's connection manager, passing an AddressHandler. That handler later
 * fills the lists and calls notifyDataSetChanged, so the adapter shows nothing until the reply
 * arrives. Both group and child rows are drawn by bindItemView, and a status string tells the two
 * kinds apart.
 */
package com.galsarel.app.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.ClearingActivity;
import com.galsarel.app.R;
import com.galsarel.app.model.UserInfo;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.List;

public class ClearingAddressListAdapter extends BaseExpandableListAdapter{
    String[] fruitNames = {
			"测试","西瓜","苹果","桃子","栗子","爆米花","西瓜",
			"苹果","桃子","栗子","爆米花","西瓜",
			"苹果","桃子","栗子","爆米花","西瓜",
			"苹果","桃子","栗子","爆米花","西瓜",
			"苹果","桃子","栗子","爆米花","西瓜",
			"苹果","桃子","栗子","爆米花","西瓜",
			"苹果","桃子","栗子","爆米花"

	};

	private LayoutInflater inflater;
	/**
	 * These lists are package-visible because AddressHandler reads, clears and replaces them
	 * directly.
	 */
	List addresses = null;
	List defaultAddresses = null;
	ArrayList addressGroups = null;
	ClearingActivity activity;
	private String status = "0";

    public ClearingAddressListAdapter(ClearingActivity Activity){
    	this.activity = Activity;
    	inflater = LayoutInflater.from(Activity);
    	addresses = new ArrayList();
    	defaultAddresses = new ArrayList();
    	addressGroups = new ArrayList();
    	// The handler field is initialized by its declaration before this constructor body runs,
    	// so registerHandler already has a non-null handler here.
    	registerHandler();
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// When there is no data, 0 is returned as a placeholder object instead of an address.
		if (!addressGroups.isEmpty())
	       return ((List) addressGroups.get(groupPosition)).get(childPosition);
		else
			return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView,  ViewGroup parent) {
		// A new row is inflated on every call, and "2" marks it as a non-default address.
		return bindItemView(childPosition, RelativeLayout.inflate(activity, R.layout.shopping_adress_update_list, null),
				(List) addressGroups.get(groupPosition), "2");
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		((List) addressGroups.get(groupPosition)).size();
		if (!addressGroups.isEmpty())
			return ((List) addressGroups.get(groupPosition)).size();
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// As in getChild, 0 stands in when there is no default address.
		if (!defaultAddresses.isEmpty())
		   return defaultAddresses.get(groupPosition);
		else
			return 0;
	}

	@Override
	public int getGroupCount() {
		// Driven by defaultAddresses, so the list stays empty until AddressHandler promotes at
		// least one address.
		return defaultAddresses.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// "1" marks the row as the default address, and the position indexes defaultAddresses.
		return bindItemView(groupPosition, RelativeLayout.inflate(activity, R.layout.shopping_adress_update_list, null),
				defaultAddresses, "1");
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Fills the widgets from the UserInfo at position. getText2 is the name, getText3 the phone,
	 * getText14 the detail and getText9 the time. Status "2", or an empty status, uses round_btn_1
	 * and hides the down arrow and more button. Status "1" uses round_btn_2 and leaves them
	 * visible. An empty list leaves the inflated layout unchanged.
	 */
	private View bindItemView(int position, View convertView, List list, String changeStatus){

		// callers always pass a freshly inflated view, so a new holder is built each time
		AddressViewHolder holder = new AddressViewHolder(this);
		if (convertView != null){
			holder.checkImage = (ImageView)convertView.findViewById(R.id.imageView_ischeck);
			holder.userName = (TextView)convertView.findViewById(R.id.user_name);
			holder.phone = (TextView)convertView.findViewById(R.id.user_phone);
			holder.detail = (TextView)convertView.findViewById(R.id.adress_matter);
			holder.timer = (TextView)convertView.findViewById(R.id.adress_timer);
			holder.moreButton  = (TextView)convertView.findViewById(R.id.address_more);
			holder.downArrow = (ImageView)convertView.findViewById(R.id.image_down);
			holder.rightArrow = (ImageView)convertView.findViewById(R.id.image_right);
			convertView.setTag(holder);
		}

		if (!list.isEmpty()){
			holder.userName.setText(((UserInfo)list.get(position)).getText2());

			holder.phone.setText(((UserInfo)list.get(position)).getText3());
			holder.detail.setText(((UserInfo)list.get(position)).getText14());
			holder.timer.setText(((UserInfo)list.get(position)).getText9());
			String isdefault  = ((UserInfo)list.get(position)).getText10();
			
			if (changeStatus.equals("") || changeStatus == null || changeStatus.equals("2")){
				holder.checkImage.setBackgroundResource(R.drawable.round_btn_1);
				holder.downArrow.setVisibility(View.GONE);
				holder.moreButton.setVisibility(View.GONE);
			}else if (changeStatus.equals("1")){
			    holder.checkImage.setBackgroundResource(R.drawable.round_btn_2);	
			}
		}

		return convertView;
	}
	
    private void registerHandler(){
    	GalsarelApplicaption.getInstance().getConnectionManager().getAddressList(handler);
    }

    /**
     * Requests fresh data and redraws the current lists at once. The new data arrives later
     * through AddressHandler.
     */
    public void refresh(){
    	registerHandler();
    	notifyDataSetChanged();
    }

    private Handler handler = new AddressHandler(this);

    //swap the default address with choiced address 
    public void swapDefaultAddress(int groupPosition, int childPosition){
    	// The child is read from addressGroups but removed from addresses. This works because
    	// AddressHandler stores addresses itself as the group's list. For example, default [B] and
    	// children [A, C] with swap(0, 1) give children [A, B] and default [C].
    	UserInfo user = (UserInfo)((List) addressGroups.get(groupPosition)).get(childPosition);
       if (user != null){
    	   addresses.remove(childPosition);
           addresses.add((UserInfo)defaultAddresses.get(groupPosition));
           defaultAddresses.clear();
           defaultAddresses.add(user);
           this.notifyDataSetChanged();
       }
    }
}
