/*
 * Binds a list of AddressBeans to rows that show the name, phone and address text, a check box for
 * the default address and an edit icon. Ticking the box records "1" or "0" in type_ from the
 * checked-change callback. The click callback that follows writes type_ to the address table: it
 * first resets every row whose type is "1" to "0", then stores type_ on the tapped row, so at most
 * one row stays marked. Database replies reach handler, which either shows a short message or, on
 * code 207, replaces lisMaps and redraws the list.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.ShoppingAddressUpdate;
import com.galsarel.app.bean.AddressBeans;
import com.galsarel.app.utils.SerializableMap;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingAddressUpAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Rows shown by the adapter. The list starts empty and is replaced as a whole when handler
	 * receives code 207.
	 */
	private List<AddressBeans> lisMaps = null;
	private LayoutInflater inflater;
	/**
	 * Check state waiting to be saved. onCheckedChanged writes it, the click listener reads it and
	 * resets it to "0", and every row shares the same value.
	 */
	private String type_ = "0";

	public ShoppingAddressUpAdapter(Context context) {
		this.context = context;
		lisMaps = new ArrayList<AddressBeans>();
		inflater = LayoutInflater.from(context);
		getDate();
	}

	@Override
	public int getCount() {
		return lisMaps.size();
	}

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
		ViewHolder holder = null;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shopping_adress_update_list,
					null);
			holder.username = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.userphone = (TextView) convertView
					.findViewById(R.id.user_phone);
			holder.matter = (TextView) convertView
					.findViewById(R.id.adress_matter);
			holder.timers = (TextView) convertView
					.findViewById(R.id.adress_timer);
			holder.editerbtn = (ImageView) convertView
					.findViewById(R.id.image_editer);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (!lisMaps.isEmpty()) {
			holder.username.setText(lisMaps.get(position).getName());
			holder.userphone.setText(lisMaps.get(position).getPhone());
			lisMaps.get(position).getRegion();
			lisMaps.get(position).getRegion_city();
			String adress = lisMaps.get(position).getNewaddress();
			lisMaps.get(position).getDistrict();
			lisMaps.get(position).getStreet();
			String adressall = adress;
			holder.matter.setText(adressall);
			String types = lisMaps.get(position).getType();
			// A null, empty or "0" type shows the box unchecked and "1" shows it checked; any
			// other value leaves a recycled box in whatever state it already had.
			if (types == null || types.equals("") || types.equals("0")) {
				holder.checkBox.setChecked(false);
			} else if (types.equals("1")) {
				holder.checkBox.setChecked(true);
			}
			// The row's bean rides on the view tag, so the listener finds the right id even after
			// the row view is recycled for another position.
			holder.checkBox.setTag(lisMaps.get(position));
			// The checked-change callback runs first, because a tap toggles the box before the
			// click listener fires, so type_ already holds the new state here. Resetting type_ to
			// "0" afterwards means the next save starts from unchecked unless the box toggles
			// again.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					L.v("type" + type_);
					AddressBeans map = (AddressBeans) v.getTag();
					String id_ = map.getId();
					upDateBase(type_, id_);
					type_ = "0";
				}
			});
			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								type_ = "1";// 1:代表选中
							} else {
								type_ = "0";
							}

						}
					});
			holder.editerbtn.setTag(lisMaps.get(position));
			// Opens ShoppingAddressUpdate with the row's fields wrapped in a SerializableMap under
			// the key "map".
			holder.editerbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddressBeans map = (AddressBeans) v.getTag();
					Intent intent = new Intent(context,
							ShoppingAddressUpdate.class);
					Bundle bundle = new Bundle();
					SerializableMap serializableMap = new SerializableMap();// 将Map转换成自定义的SerializableMap
					serializableMap.setMap(conversionMap(map));// 将Map集合传递进入
					bundle.putSerializable("map", serializableMap);
					intent.putExtras(bundle);
					context.startActivity(intent);

				}
			});

		}
		return convertView;
	}

	class ViewHolder {
		TextView username;
		TextView userphone;
		CheckBox checkBox;
		TextView matter;
		TextView timers;
		ImageView editerbtn;
	}

	private void UpdateAdapter() {
		getDate();

	}

	private void getDate() {
	}

	/**
	 * Copies eleven bean fields into a fresh map under fixed keys; a null bean yields an empty
	 * map. The key "adress" holds getAdress, while the list row shows getNewaddress.
	 */
	private Map<String, Object> conversionMap(AddressBeans adressBeans) {
		Map<String, Object> maps = new HashMap<String, Object>();
		if (maps != null) {
			maps.clear();
		}
		if (adressBeans != null) {
			maps.put("id", adressBeans.getId());
			maps.put("name", adressBeans.getName());
			maps.put("phone", adressBeans.getPhone());
			maps.put("country", adressBeans.getCountry());
			maps.put("region", adressBeans.getRegion());
			maps.put("region_city", adressBeans.getRegion_city());
			maps.put("district", adressBeans.getDistrict());
			maps.put("street", adressBeans.getStreet());
			maps.put("adress", adressBeans.getAdress());
			maps.put("time", adressBeans.getTime());
			maps.put("type", adressBeans.getType());
		}
		return maps;
	}

	/**
	 * Runs two updates in order: the first clears type "1" from all address rows, the second sets
	 * the given type on the row whose id matches. Reversing them would wipe the new mark. Only the
	 * second update reports back through handler.
	 */
	private void upDateBase(String type, String id) {
		ContentValues cvalues = new ContentValues();
		cvalues.put("type", "0");
		GalsarelApplicaption
				.getInstance()
				.getDBUtils()
				.getDbHelper()
				.update(" address ", cvalues, "type=?", new String[] { "1" });
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("type", type);
		GalsarelApplicaption
				.getInstance()
				.getDBUtils()
				.getDbHelper()
				.updateAndNotify(" address ", updatevalues, "id=?",
						new String[] { id }, handler);
	}

	/**
	 * Message codes: 105 carries a text to show, 1 calls UpdateAdapter, and 207 carries a new list
	 * of AddressBeans to display. Any other code is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 105:
				String re = (String) msg.obj;
				T.showShort(context, re);
				break;
			case 1:
				ShoppingAddressUpAdapter.this.UpdateAdapter();
				break;
			case 207:
				// The list object from the message becomes the adapter's own, through an unchecked
				// cast.
				lisMaps = (List<AddressBeans>) msg.obj;
				ShoppingAddressUpAdapter.this.notifyDataSetChanged();
				break;
			}
		};
	};
}
