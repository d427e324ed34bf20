/*
 * Backs the shipping address list with a List<UserInfo> that only the handler replaces or clears.
 * The constructor shows a loading dialog and requests the list. The list reply and the results of
 * updates and deletes all come back as messages to the one handler, which swaps in or clears
 * items, or reloads the whole list after a change. Deleting goes through a confirmation dialog
 * that reads the deleteId set by the row's delete button. Editing hands a map built by toEditMap
 * to ShoppingAddressUpdate, and setting a default sends toParams with type "1".
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.ShoppingAddressUpdate;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.dialog.MessageDialog;
import com.galsarel.app.jsbridge.ActionCallback;
import com.galsarel.app.jsbridge.DataHolder;
import com.galsarel.app.model.UserInfo;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表适配器. The constructor requests the user's addresses; rows appear once the handler
 * receives the list (207). Each row can be edited, deleted or set as the default address.
 */
public class AddressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	private List<UserInfo> items = null;
	private LoadingDialog progressDialog = null;
	private MessageDialog messageDialog = null;
	/**
	 * Holds the id of the row whose delete button was pressed last; the dialog reads it when the
	 * delete is confirmed.
	 */
	private String deleteId = null;

	/**
	 * The dialog is made first because loadAddresses shows it, and context is set before
	 * initDeleteDialog reads its resources. handler is a field initializer, so it is already
	 * assigned when the request goes out.
	 */
	public AddressAdapter(Context context) {
		progressDialog = LoadingDialog.createLoadingDialog(context);

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		items = new ArrayList<UserInfo>();
		loadAddresses();
		initDeleteDialog();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position as an Integer, not the address at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// Views are looked up once per inflated row and kept in its ItemHolder tag, so a recycled
		// row reuses them.
		if (convertView == null) {
			holder = new ItemHolder(this);

			convertView = inflater.inflate(R.layout.shopping_adress_list_item,
					null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.user_phone);
			holder.countView = (TextView) convertView
					.findViewById(R.id.adress_matter);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.type_imaget);
			holder.editButton = (Button) convertView
					.findViewById(R.id.image_editer);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.image_delete);
			holder.defaultButton = (Button) convertView
					.findViewById(R.id.image_type);
			convertView.setTag(holder);

		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		UserInfo userInfo = items.get(position);
		// priceView shows the phone (text3) and countView the address line (text14).
		holder.nameView.setText(userInfo.getText2());
		holder.priceView.setText(userInfo.getText3());
		holder.countView.setText(userInfo.getText14());
		/* 判断是否设定为默认地址 */
		if ("1".equals(userInfo.getText10())) {
			holder.imageView
					.setBackgroundResource(R.drawable.address_default_icon);
		} else {
			holder.imageView
					.setBackgroundResource(R.drawable.address_undefault_icon);
		}

		/* 编辑地址 */
		holder.editButton.setTag(userInfo);
		// The tag is reset on every bind, so a recycled button acts on the address now shown in
		// its row.
		holder.editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfo address = (UserInfo) v.getTag();
				Intent intent = new Intent(context, ShoppingAddressUpdate.class);
				Bundle bundle = new Bundle();
				DataHolder dataHolder = new DataHolder();
				dataHolder.setMap(toEditMap(address));
				bundle.putSerializable("map", dataHolder);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		/* 删除地址 */
		holder.deleteButton.setTag(userInfo);
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfo address = (UserInfo) v.getTag();
				String id = address.getText1();
				// A null or empty id neither records deleteId nor opens the dialog.
				if (id != null && !id.equals("")) {
					deleteId = id;
					messageDialog.show();
				}
			}
		});

		/* 设置默认地址 */
		holder.defaultButton.setTag(userInfo);
		// A new ItemClickListener is made on each bind and given this adapter; the address it
		// needs is in the button's tag.
		holder.defaultButton.setOnClickListener(new ItemClickListener(this));

		return convertView;
	}

	/* 获取地址列表 */
	private void loadAddresses() {
		// Only the 207 and 107 branches of the handler dismiss the dialog shown here.
		GalsarelApplicaption.getInstance().getConnectionManager()
				.getAddressList(handler);
		progressDialog.show();
	}

	/**
	 * Map handed to ShoppingAddressUpdate: region values stay "name:id" as the list returns them.
	 */
	private Map<String, Object> toEditMap(UserInfo userInfo) {
		// A null userInfo yields an empty map.
		Map<String, Object> maps = new HashMap<String, Object>();
		if (userInfo != null) {
			maps.put("id", userInfo.getText1());
			maps.put("name", userInfo.getText2());
			maps.put("cellphone", userInfo.getText3());
			maps.put("country", userInfo.getText4());
			maps.put("province", userInfo.getText5());
			maps.put("city", userInfo.getText6());
			maps.put("district", userInfo.getText7());
			maps.put("street", userInfo.getText11());
			maps.put("address", userInfo.getText8());
			maps.put("harvest_time", userInfo.getText9());
			maps.put("idname", userInfo.getText12());
			maps.put("idno", userInfo.getText13());
			maps.put("type", userInfo.getText10());
		}
		return maps;
	}

	/**
	 * Parameters for the update request: region values cut to the id after ":".
	 */
	private Map<String, Object> toParams(UserInfo userInfo, String type) {
		// A null userInfo yields an empty map.
		Map<String, Object> maps = new HashMap<String, Object>();
		if (userInfo != null) {
			String province = userInfo.getText5();
			// Keeps the part after the first ':', so "Beijing:2" becomes "2". A value with no ':'
			// stays whole because indexOf returns -1. Province, city and district must be
			// non-null.
			province = province.substring(province.indexOf(":") + 1, province.length());
			String city = userInfo.getText6();
			city = city.substring(city.indexOf(":") + 1, city.length());
			String district = userInfo.getText7();
			district = district.substring(district.indexOf(":") + 1, district.length());
			String street = "";
			// Street may be null or empty, and is then sent as an empty string.
			if (userInfo.getText11() != null && !userInfo.getText11().equals("")) {
				street = userInfo.getText11();
				street = street.substring(street.indexOf(":") + 1, street.length());
			}

			maps.put("id", userInfo.getText1());
			/* updateAddress sends the blank key's value as address_id */
			maps.put("", userInfo.getText1());
			maps.put("name", userInfo.getText2());
			maps.put("cellphone", userInfo.getText3());
			maps.put("country", userInfo.getText4());
			maps.put("province", province);
			maps.put("city", city);
			maps.put("district", district);
			maps.put("street", street);
			maps.put("address", userInfo.getText8());
			maps.put("harvest_time", userInfo.getText9());
			maps.put("idname", userInfo.getText12());
			maps.put("idno", userInfo.getText13());
			// The caller chooses the type; updateAddress passes "1" to make this address the
			// default.
			maps.put("type", type);
		}
		return maps;
	}

	/* 设置默认地址 */
	void updateAddress(UserInfo userInfo) {
		// The dialog stays up until a later list reply of 207 or 107 dismisses it.
		progressDialog.show();
		GalsarelApplicaption.getInstance().getConnectionManager()
				.updateAddress(handler, toParams(userInfo, "1"));
	}

	/* 网络删除地址 */
	private void deleteAddress(String id) {
		progressDialog.show();
		GalsarelApplicaption.getInstance().getConnectionManager()
				.removeAddress(handler, id);
	}

	/* 删除提示框: the "delete" layout reports its confirm view through onNegative */
	private void initDeleteDialog() {
		// Built once in the constructor and reused for every delete.
		messageDialog = new MessageDialog(this.context, this.context
				.getResources().getString(R.string.delete_title), "delete",
				new ActionCallback() {

					@Override
					public void onPositive() {
						messageDialog.dismiss();
					}

					@Override
					public void onNegative() {
						// Deletes the id recorded by the last delete click, then closes the
						// dialog.
						deleteAddress(deleteId);
						messageDialog.dismiss();
					}
				});
	}

	/**
	 * 207 brings the List<UserInfo>, 209 the deleted id; 208/108/109 reload the list.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 207: {
				// The list object from the message becomes items, and getCount and getView read it
				// from then on.
				items = (List<UserInfo>) msg.obj;
				notifyDataSetChanged();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
			case 107: {
				// 107 empties the current list instead of replacing it.
				items.clear();
				notifyDataSetChanged();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
			case 209: {
				String id = (String) msg.obj;
				// After a server delete, the matching row is also removed from the local database
				// by id before the list reloads.
				GalsarelApplicaption.getInstance().getAppContextManager().getHelper()
						.delete(" address ", "id=?", new String[] { id });
				loadAddresses();
				break;
			}
			case 208:
			case 108:
			case 109: {
				/* 修改或删除后重新获取地址列表 */
				loadAddresses();
				break;
			}
			}
		};
	};

}
