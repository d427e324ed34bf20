/*
 * Feeds an expandable address list from data fetched asynchronously through the application's
 * parse layer. The constructor calls getDate, which passes the handler to getAllAddressList, and
 * the reply arrives in handleMessage. Case 207 splits the returned addresses into group rows (type
 * "1", or the last entry if none is typed) and one child list. Both kinds of row use the same
 * layout and are styled by getView from a "1" or "2" marker. updateChild swaps a chosen child into
 * the group slot and sends an update with type forced to "1" through the same handler. A message
 * with what 1 refetches everything.
 */
package com.galsarel.app.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.ClearingActivity;
import com.galsarel.app.R;
import com.galsarel.app.bean.AddressBeans;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	/**
	 * Child rows; after case 207 this is the very list object stored in childarray, so removals
	 * here also change what getChild returns.
	 */
	private List<AddressBeans> lisMapChild = null;
	private List<AddressBeans> lisMapGroup = null;

	/**
	 * The children of group n are the n-th list here; case 207 adds only one list, at index 0.
	 */
	private ArrayList<List<AddressBeans>> childarray = null;
	ClearingActivity context;

	private String type_ = "0";

	String[] child = { "测试", "西瓜", "苹果", "桃子", "栗子", "爆米花", "西瓜",
			"苹果", "桃子", "栗子", "爆米花", "西瓜", "苹果", "桃子", "栗子", "爆米花",
			"西瓜", "苹果", "桃子", "栗子", "爆米花", "西瓜", "苹果", "桃子", "栗子",
			"爆米花", "西瓜", "苹果", "桃子", "栗子", "爆米花", "西瓜", "苹果", "桃子",
			"栗子", "爆米花" };

	public ExpandableAdapter(ClearingActivity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		lisMapChild = new ArrayList<AddressBeans>();
		lisMapGroup = new ArrayList<AddressBeans>();

		childarray = new ArrayList<List<AddressBeans>>();

		getDate();
	}

	// 获取指定组位置，指定子列表项处的数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the boxed Integer 0 instead of an address when no child list has been loaded
		// yet.
		return !childarray.isEmpty() ? childarray.get(groupPosition).get(
				childPosition) : 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so getView always
		// receives a non-null view and builds a new holder.
		convertView = RelativeLayout.inflate(context,
				R.layout.shopping_adress_update_list, null);
		return getView(childPosition, convertView, childarray.get(groupPosition),
				"2");
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		childarray.get(groupPosition).size();
		// The count comes from childarray, not lisMapChild, though after case 207 both refer to
		// the same list.
		return !childarray.isEmpty() ? childarray.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Like getChild, this yields the boxed Integer 0 rather than null when there are no
		// groups.
		return !lisMapGroup.isEmpty() ? lisMapGroup.get(groupPosition) : 0;
	}

	@Override
	public int getGroupCount() {
		return lisMapGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Groups share the child layout; only the "1" marker passed below distinguishes their
		// styling.
		convertView = RelativeLayout.inflate(context,
				R.layout.shopping_adress_update_list, null);
		return getView(groupPosition, convertView, lisMapGroup, "1");
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View getView(int position, View convertView,
			List<AddressBeans> lisMaps, String isgroup) {
		// The holder is filled straight from the view's ids and stored as its tag; it is never
		// read back, since each call gets a newly inflated view.
		ViewHolder holder = new ViewHolder();

		if (convertView != null) {
			holder.checkimage = (ImageView) convertView
					.findViewById(R.id.imageView_ischeck);
			holder.username = (TextView) convertView.findViewById(R.id.user_name);
			holder.userphone = (TextView) convertView
					.findViewById(R.id.user_phone);
			holder.matter = (TextView) convertView
					.findViewById(R.id.adress_matter);
			holder.timers = (TextView) convertView.findViewById(R.id.adress_timer);
			holder.moreadress = (TextView) convertView
					.findViewById(R.id.address_more);
			holder.editerbtn = (ImageView) convertView
					.findViewById(R.id.image_down);
			holder.iv_right = (ImageView) convertView
					.findViewById(R.id.image_right);
			convertView.setTag(holder);
		}

		if (!lisMaps.isEmpty()) {
			holder.username.setText(lisMaps.get(position).getName());
			holder.userphone.setText(lisMaps.get(position).getPhone());

			holder.matter.setText(lisMaps.get(position).getNewaddress());
			holder.timers.setText(lisMaps.get(position).getTime());
			String flag = lisMaps.get(position).getType();

			// "2" is what getChildView passes: children get the round_btn_1 background and hide
			// the down arrow and the more-address text.
			if (isgroup.equals("")||isgroup == null||isgroup.equals("2")) {
				holder.checkimage.setBackgroundResource(R.drawable.round_btn_1);
				holder.editerbtn.setVisibility(View.GONE);
				holder.moreadress.setVisibility(View.GONE);
			} else {
				// "1" comes from getGroupView, and groups keep both of those views visible with
				// the round_btn_2 background.
				if (isgroup.equals("1")) {
					holder.checkimage.setBackgroundResource(R.drawable.round_btn_2);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView checkimage;
		TextView username;
		TextView userphone;
		TextView matter;
		TextView timers;
		TextView moreadress;
		ImageView editerbtn;
		ImageView iv_right;
	}

	/**
	 * The re-fetch is asynchronous; notifyDataSetChanged here only redraws the current lists, and
	 * case 207 refreshes again when the data arrives.
	 */
	public void UpdateAdapter() {
		getDate();
		this.notifyDataSetChanged();
	}

	/**
	 * Example: group [A], children [B, C]; updateChild(0, 1) removes C from the children, appends
	 * A to give [B, A], and makes C the only group. The group index also selects the group being
	 * replaced.
	 */
	public void updateChild(int group, int child) {
		AddressBeans map_chil = childarray.get(group).get(child);
		if (map_chil != null) {
			// The child is removed by index from lisMapChild, which matches childarray.get(group)
			// only while group is 0.
			lisMapChild.remove(child);
			lisMapChild.add(lisMapGroup.get(group));
			lisMapGroup.clear();
			setType(map_chil);
			lisMapGroup.add(map_chil);
			notifyDataSetChanged();
		}
	}

	private void getDate() {
		GalsarelApplicaption.getInstance().getParseResponseData()
				.getAllAddressList(handler);
	}

	/**
	 * A no-arg Handler binds to the looper of the thread that builds the adapter, so the list
	 * changes below run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				UpdateAdapter();
				break;

			case 107:
				// When the stored "authcode" is missing (default "0"), the activity's translucent
				// status is switched on before the lists are emptied.
				String permits = GalsarelApplicaption.getInstance()
						.getGalsarelSharedPreference().readDefault("authcode", "0");
				if (permits.equals("0")) {
					context.setTranslucentStatus(true);
				}
				String data = (String) msg.obj;

				lisMapChild.clear();
				lisMapGroup.clear();
				childarray.clear();
				notifyDataSetChanged();
				break;
			case 108:
				String shibai = (String) msg.obj;
				L.v("设值失败");

				break;
			case 207:
				if (!lisMapChild.isEmpty()) {
					lisMapChild.clear();
				}
				if (!lisMapGroup.isEmpty()) {
					lisMapGroup.clear();
				}
				if (!childarray.isEmpty()) {
					childarray.clear();
				}
				// msg.obj must be a List<AddressBeans>; the cast is unchecked, and this list
				// object becomes the adapter's child list.
				lisMapChild = (List<AddressBeans>) msg.obj;
				if (!lisMapChild.isEmpty()) {

					// An entry whose type is "1" is moved out of the child list into the group
					// list as the loop finds it.
					for (int i = 0; i < lisMapChild.size(); i++) {
						String flag = lisMapChild.get(i).getType();
						if (flag != null && !flag.equals("")) {
							if (flag.equals("1")) {
								lisMapGroup.add(lisMapChild.get(i));
								lisMapChild.remove(i);
							}
						}
					}

					// Example: [A, B, C] with no entry typed "1" gives group [C] and children [A,
					// B].
					if (lisMapGroup.isEmpty()) {
						int num = lisMapChild.size();
						lisMapGroup.add(lisMapChild.get(num - 1));
						lisMapChild.remove(num - 1);
					}

					childarray.add(lisMapChild);

				} else {
					// An empty reply leaves all three lists empty and only changes the activity's
					// status bar mode.
					context.setTranslucentStatus(true);
				}

				notifyDataSetChanged();

				break;
			case 208:

				String suess = (String) msg.obj;
				L.v("设置成功");

				break;

			default:
				break;
			}
		}

	};

	/**
	 * Always marks the address as type "1". The server reply comes back to this adapter's handler.
	 */
	public void setType(AddressBeans map_sp) {

		GalsarelApplicaption.getInstance().getParseResponseData()
				.updateAdress(handler, conversionMap(map_sp, "1"));

	}

	/**
	 * Region, city and district must be non-null, or the substring calls throw. Each keeps only
	 * the text after its first ':'; with no colon, indexOf gives -1 and the whole string is kept,
	 * so "12:Beijing" becomes "Beijing".
	 */
	private Map<String, Object> conversionMap(AddressBeans adressBeans,
			String type) {
		Map<String, Object> maps = new HashMap<String, Object>();
		if (maps != null) {
			maps.clear();
		}
		if (adressBeans != null) {

			String region = adressBeans.getRegion();
			region = region.substring(region.indexOf(":") + 1,
					region.length());

			String Citys = adressBeans.getRegion_city();
			Citys = Citys.substring(Citys.indexOf(":") + 1, Citys.length());

			String dis = adressBeans.getDistrict();
			dis = dis.substring(dis.indexOf(":") + 1, dis.length());

			String str = "";
			// A null or empty street is sent as "".
			if (adressBeans.getStreet() != null
					&& !adressBeans.getStreet().equals("")) {

				str = adressBeans.getStreet();
				str = str.substring(str.indexOf(":") + 1, str.length());
			}
			maps.put("id", adressBeans.getId());
			maps.put("name", adressBeans.getName());
			maps.put("cellphone", adressBeans.getPhone());
			maps.put("country", adressBeans.getCountry());
			maps.put("province", region);
			maps.put("city", Citys);
			maps.put("district", dis);
			maps.put("street", str);
			maps.put("address", adressBeans.getAdress());
			maps.put("harvest_time", adressBeans.getTime());
			maps.put("idname", adressBeans.getIdname());
			maps.put("idno", adressBeans.getIdno());
			// This local shadows the field of the same name. A non-empty type argument overrides
			// the bean's own type.
			String type_;
			if (type != null && !type.equals("")) {
				type_ = type;
			} else {
				type_ = adressBeans.getType();
			}

			maps.put("type", type_);
		}
		return maps;
	}

}
