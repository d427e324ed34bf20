/*
 * Loads the user's shipping addresses itself and shows each one with buttons to edit it, delete it
 * or make it the default. The constructor asks the response parser for the list, and every network
 * and database result then comes back as a message to the handler. The handler either replaces the
 * list and redraws, or fetches the list again after a change. Edit opens ShoppingAddressUpdate
 * with the address's raw fields, the default button sends an update with type "1", and delete
 * first asks for confirmation in a MessageDialog. The id to delete is held in a field between the
 * click and the answer, and a loading dialog is shown while requests run.
 */
package com.galsarel.app.adapter;

import android.content.ContentValues;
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
import com.galsarel.app.bean.AddressBeans;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.dialog.MessageDialog;
import com.galsarel.app.jsbridge.ActionCallback;
import com.galsarel.app.utils.SerializableMap;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingAddressListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	/**
	 * Replaced as a whole by the list carried in a 207 message, and emptied on 107.
	 */
	private List<AddressBeans> lisMaps = null;
	private String type_ = "0";
	private String regionn = "";
	private String region_cityn = "";
	private String districtn = "";
	private String streetn = "";
	/**
	 * Shown by each request and dismissed by the handler when a result arrives.
	 */
	private LoadingDialog progressDialog = null;
	private MessageDialog messageDialog = null;
	/**
	 * Holds the id of the address awaiting deletion, from the delete click until the dialog
	 * answer.
	 */
	private String orderid = null;

	class ViewHolder {
		TextView username;
		TextView userphone;
		TextView matter;
		ImageView typeimage;
		Button editerbtn;
		Button deletebtn;
		Button typebtn;

	}

	public ShoppingAddressListAdapter(Context context) {
		// Must exist before getDate() below, because getDate shows it.
		progressDialog = LoadingDialog.createLoadingDialog(context);

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		lisMaps = new ArrayList<AddressBeans>();
		// The handler is already set here, since field initializers run before the constructor
		// body.
		getDate();
		// messageDialog is null until this line, but it is only used from a delete click.
		initDiloag();

	}

	@Override
	public int getCount() {
		return lisMaps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AddressBeans at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.shopping_adress_list_item,
					null);

			holder.username = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.userphone = (TextView) convertView
					.findViewById(R.id.user_phone);
			holder.matter = (TextView) convertView
					.findViewById(R.id.adress_matter);
			holder.typeimage = (ImageView) convertView
					.findViewById(R.id.type_imaget);
			holder.editerbtn = (Button) convertView
					.findViewById(R.id.image_editer);
			holder.deletebtn = (Button) convertView
					.findViewById(R.id.image_delete);
			holder.typebtn = (Button) convertView
					.findViewById(R.id.image_type);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置文字和图片
		if (!lisMaps.isEmpty()) {
			holder.username.setText(lisMaps.get(position).getName());
			holder.userphone.setText(lisMaps.get(position).getPhone());
			regionn = lisMaps.get(position).getRegion();
			region_cityn = lisMaps.get(position).getRegion_city();
			// If the district has no ":" (or is null), substring throws and districtn keeps the
			// value as fetched. For example, "a:b" becomes "a".
			try {
				districtn = lisMaps.get(position).getDistrict();
				districtn = districtn.substring(0, districtn.indexOf(":"));
			} catch (Exception e) {
				L.i("联动只有二级时候出现的异常!");
			}
			// Region and city share one try, so if the region has no ":" the city is not cut
			// either.
			try {
				// A region or city without ":" makes substring throw, and the raw value is kept.
				regionn = regionn.substring(0, regionn.indexOf(":"));
				region_cityn = region_cityn.substring(0,
						region_cityn.indexOf(":"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String adress = lisMaps.get(position).getNewaddress();
				holder.matter.setText(adress);
				/* 判断是否设定为默认地址 */
				if (lisMaps.get(position).getType().equals("1")) {
					holder.typeimage
							.setBackgroundResource(R.drawable.address_default_icon);
				} else {
					holder.typeimage
							.setBackgroundResource(R.drawable.address_undefault_icon);
				}
				/* 编辑地址，要传的参数 */
				holder.editerbtn.setTag(lisMaps.get(position));
				holder.editerbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AddressBeans map = (AddressBeans) v.getTag();
						Intent intent = new Intent(context,
								ShoppingAddressUpdate.class);
						Bundle bundle = new Bundle();
						SerializableMap serializableMap = new SerializableMap();
						// conversionMapAll passes the region, city, district and street unsplit,
						// so the edit screen gets the full stored strings.
						serializableMap.setMap(conversionMapAll(map, null));
						bundle.putSerializable("map", serializableMap);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});

				/* 删除地址，要传的参数 */
				holder.deletebtn.setTag(lisMaps.get(position));
				holder.deletebtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AddressBeans map = (AddressBeans) v.getTag();
						String id = map.getId();
						// A null or empty id opens no dialog.
						if (id != null && !id.equals("")) {
							orderid = id;
							messageDialog.show();
						}

					}
				});
				/* 设置默认 地址，要传的参数 */
				holder.typebtn.setTag(lisMaps.get(position));
				holder.typebtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AddressBeans map = (AddressBeans) v.getTag();
						// This only sends the update. The icons change once the handler gets the
						// result and re-fetches the list, so the immediate redraw shows the old
						// default.
						setType(map);
						notifyDataSetChanged();

					}
				});
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return convertView;
	}

	/* 重新获取地址列表 */
	private void UpdateAdapter() {
		// Fetches the whole list again through the same handler.
		getDate();
	}

	/* 调用解析数据接口，获取地址列表 */
	private void getDate() {
		// The result arrives later as message 207 with the list, or 107 on failure.
		GalsarelApplicaption.getInstance().getParseResponseData()
				.getAllAddressList(handler);
		progressDialog.show();
	}

	/* 帮Map放入数据成为参数 */
	private Map<String, Object> conversionMap(AddressBeans adressBeans,
			String type) {
		Map<String, Object> maps = new HashMap<String, Object>();

		if (maps != null) {
			maps.clear();
		}
		if (adressBeans != null) {
			String region = adressBeans.getRegion();
			region = region.substring(region.indexOf(":") + 1, region.length());

			String region_city = adressBeans.getRegion_city();
			region_city = region_city.substring(
					region_city.indexOf(":") + 1, region_city.length());

			String district = adressBeans.getDistrict();
			district = district.substring(district.indexOf(":") + 1,
					district.length());

			String street = "";
			if (adressBeans.getStreet() != null
					&& !adressBeans.getStreet().equals("")) {
				street = adressBeans.getStreet();
				street = street.substring(street.indexOf(":") + 1,
						street.length());
			}

			maps.put("id", adressBeans.getId());
			maps.put("name", adressBeans.getName());
			maps.put("cellphone", adressBeans.getPhone());
			maps.put("country", adressBeans.getCountry());
			maps.put("province", region);
			maps.put("city", region_city);
			maps.put("district", district);
			maps.put("street", street);
			maps.put("address", adressBeans.getAdress());
			maps.put("harvest_time", adressBeans.getTime());
			maps.put("idname", adressBeans.getIdname());
			maps.put("idno", adressBeans.getIdno());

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
	
	private Map<String, Object> conversionMapAll(AddressBeans adressBeans,
			String type) {
		Map<String, Object> maps = new HashMap<String, Object>();

		if (maps != null) {
			maps.clear();
		}
		if (adressBeans != null) {

			
			maps.put("id", adressBeans.getId());
			maps.put("name", adressBeans.getName());
			maps.put("cellphone", adressBeans.getPhone());
			maps.put("country", adressBeans.getCountry());
			maps.put("province", adressBeans.getRegion());
			maps.put("city", adressBeans.getRegion_city());
			maps.put("district", adressBeans.getDistrict());
			maps.put("street", adressBeans.getStreet());
			maps.put("address", adressBeans.getAdress());
			maps.put("harvest_time", adressBeans.getTime());
			maps.put("idname", adressBeans.getIdname());
			maps.put("idno", adressBeans.getIdno());
			
			// Logs the identity name and number.
			L.i(adressBeans.getIdname()+"------"+adressBeans.getIdno());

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

	/* 更新地址列表type属性 */
	private void upDateBase(String type, String id) {
		progressDialog.show();
		ContentValues cvalues = new ContentValues();
		cvalues.put("type", "0");
		GalsarelApplicaption.getInstance().getDBUtils().getDbHelper()
				.update(" address ", cvalues, "type=?", new String[]{"1"});

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("type", type);
		GalsarelApplicaption.getInstance().getDBUtils().getDbHelper()
				.updateAndNotify(" address ", updatevalues, "id=?", new String[] { id },
						handler);
	}

	/* 本地删除项目 */
	private void deleteAdress(String id) {
		// Removes the local copy and is run once the network delete has succeeded.
		progressDialog.show();
		GalsarelApplicaption.getInstance().getDBUtils().getDbHelper()
				.delete(" address ", "id=?", new String[] { id });
	}

	/* 网络删除项目 */
	private void deleteNetAdress(String id) {
		progressDialog.show();
		// The result returns to the handler as 209 with the id on success, or 109 on failure.
		GalsarelApplicaption.getInstance().getParseResponseData()
				.deleteAdress(handler, id);

	}

	/* 设置默认地址 */
	private void setType(AddressBeans map_sp) {
		// The address is sent in conversionMap form with type forced to "1".
		progressDialog.show();
		GalsarelApplicaption
				.getInstance()
				.getParseResponseData()
				.updateAdress(handler,
						conversionMap(map_sp, "1"));
	}

	/* 自定义dialog,用于删除提示 */
	private void initDiloag() {
		// The negative button runs the network delete for orderid, and the positive one only
		// closes the dialog.
		messageDialog = new MessageDialog(this.context, this.context
				.getResources().getString(R.string.delete_title), "delete",
				new ActionCallback() {

					@Override
					public void onPositive() {
						messageDialog.dismiss();
					}

					@Override
					public void onNegative() {
						deleteNetAdress(orderid);
						messageDialog.dismiss();
					}
				});

	}

	/**
	 * Built with no Looper argument, so it runs on the thread that created the adapter, which lets
	 * it touch the views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String msgs = "";
			switch (msg.what) {
			case 207: {
				// Takes the list object from the message as the new data.
				lisMaps = (List<AddressBeans>) msg.obj;
				notifyDataSetChanged();
				// 1查询地址成功
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				break;
			}
			case 107: {
				// 1查询地址失败
				msgs = (String) msg.obj;
				lisMaps.clear();
				notifyDataSetChanged();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				break;
			}

			case 208: {
				msgs = (String) msg.obj;
				/* 修改地址后重新获取地址列表 */
				UpdateAdapter();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				break;
			}
			case 109: {
				// 1删除地址失败
				msgs = (String) msg.obj;
				// The list is fetched again even when the delete failed.
				UpdateAdapter();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
			case 209: {
				// 2删除地址成功
				String _id = (String) msg.obj;

				// The local row is deleted first, then the list is fetched again from the server.
				deleteAdress(_id);
				UpdateAdapter();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				break;
			}
			case 108: {
				msgs = (String) msg.obj;
				/* 修改地址后重新获取地址列表 */
				UpdateAdapter();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				break;
			}

			case 1: {
				/* 收货地址列表变更，重新获取数据 */
				UpdateAdapter();

				break;
			}

			}
		};
	};

}
