/*
 * Collects a new delivery address: consignee name, phone and detail, province/city/district
 * pickers, a delivery-time picker and customs name and ID-card fields. Region lists are requested
 * through the application's connection manager, and replies arrive at regionHandler. parseRegions
 * turns a reply into maps of id, region_name and pid, and extractRegionNames gives the labels for
 * a picker. Each picker click requests the regions under the relevant parent id, opens a
 * ListDialog, and posts a task to run one second later. Delivery times come from the
 * "shippingAddress" JSON in the settings store, not from the network.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.dialog.ListDialog;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddress extends com.galsarel.app.baseactivity.BaseActivityTitle implements TextWatcher,
		View.OnClickListener {
	private RelativeLayout titleBar = null;
	private ImageView titleLayout, saveIcon;
	private TextView titleText;
	private CheckBox checkBox;
	private Button saveButton;
	EditText nameEdit, phoneEdit, addressEdit;
	TextView provinceText, cityText, areaText, timeText;
	private TextView customsStatement;
	EditText customsNameEdit, idCardEdit;
	JSONObject addressJson;
	String consigneeName = "", consigneePhone = "", consigneeIdCard = "",
			defaultFlag = "0", detailAddress = "";
	/**
	 * Raw Map and List types: each region entry is a Map of String keys to trimmed String values.
	 */
	Map requestParams = null;
	List provinces, cities, districts, deliveryTimes;
	String selectedRegionId = "";
	String provinceId = "", cityId = "", areaId = "";
	String lastSelectedTime = "", lastSelectedRegion = "", lastSelectedName = "";
	ListDialog pickerDialog;
	/**
	 * Private and never reassigned in this class, so onCreate and the province picker always send
	 * the same parent id.
	 */
	private String parentRegionId = "";
	LoadingDialog loadingDialog = null;

	private Handler regionHandler = new AddAddressHandler(this);

	/**
	 * Asynchronous: the call returns at once, and the reply is delivered to regionHandler.
	 */
	private void requestRegionsByParent(String id) {
		GalsarelApplicaption.getInstance().getConnectionManager()
				.getRegions(regionHandler, id);

	}

	/**
	 * Appends to the caller's list without clearing it, so reusing a list adds duplicates. A null
	 * json does nothing. A missing "data", "regions" or field throws a JSONException, which is
	 * caught, keeping the entries already added. Values pass through toString().trim(), so a
	 * numeric id 12 is stored as "12".
	 */
	void parseRegions(JSONObject json, List regions) {
		try {
			if (json != null) {
				JSONObject data = json.getJSONObject("data");
				JSONArray regionsArray = data.getJSONArray("regions");
				if (regionsArray != null) {
					for (int i = 0; i < regionsArray.length(); i++) {
						Map region = new HashMap();
						JSONObject source = regionsArray.getJSONObject(i);
						region.put("id", source.get("id").toString().trim());
						region.put("region_name", source.get("region_name")
								.toString().trim());
						region.put("pid", source.get("pid").toString().trim());
						regions.add(region);
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Despite its name this submits params through saveAddress, showing the loading dialog first
	 * only if it is hidden, so it is not shown twice; the reply goes to regionHandler.
	 */
	void requestRegions(Map params) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		GalsarelApplicaption.getInstance().getConnectionManager()
				.saveAddress(regionHandler, params);
	}

	/**
	 * A null list gives an empty result; an entry without "region_name" throws a
	 * NullPointerException.
	 */
	ArrayList extractRegionNames(List regions) {
		ArrayList temp = new ArrayList();
		if (regions != null) {
			for (int i = 0; i < regions.size(); i++) {
				temp.add(((Map) regions.get(i)).get("region_name").toString()
						.trim());
			}
		}
		return temp;
	}

	private void initTitle() {
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		titleBar = (RelativeLayout) findViewById(R.id.address_title);
		titleLayout = (ImageView) titleBar.findViewById(R.id.adress_left);
		saveIcon = (ImageView) titleBar.findViewById(R.id.adress_save);
		titleText = (TextView) titleBar.findViewById(R.id.adress_title);
		titleText.setText(getResources().getString(R.string.clearing_newaddress));
		saveButton = (Button) findViewById(R.id.adress_save_btn);

		// The icon in the title bar is hidden, leaving the bottom save button as the visible save
		// control.
		saveIcon.setVisibility(View.GONE);

		titleLayout.setOnClickListener(new AddAddressClickListener(this));
		saveIcon.setOnClickListener(new AddAddressClickListener(this));
		saveButton.setOnClickListener(new AddAddressClickListener(this));
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.goods_name_adress);
		phoneEdit = (EditText) findViewById(R.id.goods_phone_adress);
		addressEdit = (EditText) findViewById(R.id.goods_detailed_adress);
		customsNameEdit = (EditText) findViewById(R.id.et_qingguan_username);
		// Only the customs name is watched; each change clears the ID-card field (see
		// onTextChanged).
		customsNameEdit.addTextChangedListener(this);
		idCardEdit = (EditText) findViewById(R.id.et_qingguan_idcard);
		customsStatement = (TextView) findViewById(R.id.tv_qingguan_statement);

		provinceText = (TextView) findViewById(R.id.tv_provincial);
		cityText = (TextView) findViewById(R.id.tv_city);
		areaText = (TextView) findViewById(R.id.tv_area);
		timeText = (TextView) findViewById(R.id.goods_time_adress);
		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		customsStatement.setOnClickListener(new AddAddressClickListener(this));
		areaText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		checkBox = (CheckBox) findViewById(R.id.check_box);
		checkBox.setOnCheckedChangeListener(new AddAddressDefaultCheckListener(this));
	}

	final ArrayList getDeliveryTimes() {
		ArrayList temp = loadDeliveryTimes();
		L.i("@@@@@@@@" + temp.toString());
		return temp;

	}

	/**
	 * Expects a JSON object such as {"time":["Anytime","Weekdays"]}, giving
	 * ["Anytime","Weekdays"]. A missing setting gives an empty list, and a parse error returns the
	 * entries read so far.
	 */
	private ArrayList loadDeliveryTimes() {
		ArrayList temp = new ArrayList();
		String source = GalsarelApplicaption.getInstance().getSettingsStore()
				.getString("shippingAddress");
		if (source != null) {
			try {
				JSONObject sources = new JSONObject(source);
				JSONArray jtime = sources.getJSONArray("time");
				L.i("jtime===" + jtime.toString());
				for (int i = 0; i < jtime.length(); i++) {
					temp.add(jtime.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return temp;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * City and district requests use provinceId and cityId, which stay "" until something sets
	 * them. Each click builds a new pickerDialog, replacing the previous reference.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_provincial:
			requestRegionsByParent(parentRegionId);
			L.i("pid=======" + parentRegionId);
			pickerDialog = new ListDialog(this, getString(R.string.province),
					new ProvincePickListener(this));

			pickerDialog.show();
			new Handler().postDelayed(new ProvinceDataTask(this), 1000);
			break;
		case R.id.tv_city:
			requestRegionsByParent(provinceId);
			L.i("provinceid=======" + provinceId);
			pickerDialog = new ListDialog(this, getString(R.string.city),
					new CityPickListener(this));

			pickerDialog.show();
			new Handler().postDelayed(new CityDataTask(this), 1000);
			break;
		case R.id.tv_area:
			requestRegionsByParent(cityId);
			L.i("cityid=======" + cityId);
			pickerDialog = new ListDialog(this, getString(R.string.area),
					new DistrictPickListener(this));

			pickerDialog.show();
			new Handler().postDelayed(new DistrictDataTask(this), 1000);
			break;
		// The time picker makes no region request; its data task runs after the same one-second
		// delay.
		case R.id.goods_time_adress:
			L.i("areaid=======" + areaId);
			pickerDialog = new ListDialog(this,
					getString(R.string.receiving_time),
					new HarvestTimePickListener(this));

			pickerDialog.show();
			new Handler().postDelayed(new TimeDataTask(this), 1000);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_adress);
		initTitle();
		initViews();
		// Requests the top-level list at start, before any picker is opened.
		requestRegionsByParent(parentRegionId);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires on every change to the customs name, even one character, so the ID card must be
		// entered again after the name is edited.
		idCardEdit.setText("");
	}

}
