/*
 * Edits an existing shipping address: the address map from the launching intent fills the form,
 * with the ID number shown masked and each region text split at its first colon. Tapping a region
 * or delivery-time field sends any region request, opens a ListDialog with its own select
 * listener, and posts a runnable one second later. All server calls (region fetch, update, remove)
 * report to the one ShoppingAddressUpdateHandler. Most state is kept in package-visible fields,
 * and every helper object is constructed with this activity. onCreate must read the intent before
 * building the views, because filling the form reads addressMap.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.ListDialog;
import com.galsarel.app.jsbridge.DataHolder;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingAddressUpdate extends BaseActivityTitle implements OnClickListener, OnFocusChangeListener {
	private TextView titleText;
	private ImageView backImage;
	private ImageView saveImage;
	EditText receiverNameEdit;
	EditText receiverPhoneEdit;
	EditText detailAddressEdit;
	TextView provinceText;
	TextView cityText;
	TextView areaText;
	TextView timeText;

	private TextView statementText; // 申报声明查看
	EditText idNameEdit; // 收货人名称输入
	EditText idNumberEdit; // 身份证号码
	private CheckBox defaultCheckBox; // 设置为默认单选

	/**
	 * 从跳转此页面的页面传递过来的地址数据
	 */
	private DataHolder addressParams = null;
	/**
	 * Set by readIntentParams; its province, city and district values are split at the first colon
	 * by fillFields and parseRegionNames.
	 */
	Map addressMap = null;

	/**
	 * 存储选中的地址ID
	 */
	String selectedRegionId = "";
	String selectedProvinceId = "";
	String selectedCityId = "";
	String selectedDistrictId = "";

	// 是否设为默认地址
	private String defaultFlagValue = "0";

	String addressId = "";

	/**
	 * 存放服务器返回的所有地址信息
	 */
	Map regionMap = null;

	private int pageMode = 1; // 页面状态，默认为1

	/****************************** 收货地址相关信息 ***************************************/
	private String rootRegionId = ""; // 根地址的ID
	String countryName = ""; // 国家名称
	String provinceName = ""; // 省直辖区，市名称
	String cityName = ""; // 城市名称
	String districtName = ""; // 区名称
	private String regionCode = "";

	String selectedTime = ""; // 存储选中的收获时间值
	String selectedTimeLabel = ""; // 存储选中的时间描述
	String selectedAreaName = ""; // 存储区域名称
	String defaultFlag = "0"; // 是否默认地址标识
	String idNumber = ""; // 身份证号码

	/**
	 * Replaced on every picker tap, so it holds only the dialog opened most recently.
	 */
	ListDialog pickerDialog;
	JSONObject addressJson;
	List<Map<String, Object>> provinces;
	List<Map<String, Object>> cities;
	List<Map<String, Object>> districts;
	List timeOptions; // 存放时间项目

	/**
	 * Returns the trimmed region_name of each map in order, e.g. a map holding " East " gives
	 * "East". Null or empty input gives an empty list, and a map with no region_name throws
	 * NullPointerException on toString.
	 */
	ArrayList extractRegionNames(List regions) { // 抽取地区名字
		ArrayList names = new ArrayList();
		names.clear();

		if (regions != null && regions.size() > 0) {
			for (int i = 0; i < regions.size(); i++) {
				Map map = (Map) regions.get(i);
				Object regionName = map.get("region_name");
				names.add(regionName.toString().trim());
			}
		}
		return names;
	}

	/**
	 * 接收保存时间段的值
	 */
	final ArrayList getTimeOptions() {
		// Re-reads the settings store on every call, with no caching.
		return loadTimeOptions();
	}

	/**
	 * 从跳转此页面的页面取得传递的数据
	 */
	@SuppressWarnings("unchecked")
	private void readIntentParams() {

		// Requires extras holding a DataHolder under "map". getExtras() returns null when the
		// intent has no extras, and the cast fails for any other type.
		addressParams = (DataHolder) getIntent().getExtras().get("map");
		addressMap = addressParams.getMap();
	}

	/**
	 * Shared by every server call in this class, so region lists, update results and remove
	 * results all arrive as messages on this one handler.
	 */
	private Handler handler = new ShoppingAddressUpdateHandler(this);

	/**
	 * 设置新增地址信息，并让其生效
	 * 
	 * @param map
	 */
	void submitAddress(Map map) {
		GalsarelApplicaption.getInstance().getConnectionManager().updateAddress(handler, map);
	}

	void parseRegions(JSONObject jsondata, List regions) {
		if (jsondata != null) {
			try {
				// Expects {"data":{"regions":[{id, region_name, pid}, ...]}}. Each entry becomes a
				// map of the three values as trimmed strings and is appended to the caller's list,
				// which is not cleared first.
				JSONArray list = jsondata.getJSONObject("data").getJSONArray("regions");
				if (list != null) {
					for (int i = 0; i < list.length(); i++) {
						Map map = new HashMap();
						JSONObject data = list.getJSONObject(i);
						map.put("id", data.get("id").toString().trim());
						map.put("region_name", data.get("region_name")
								.toString().trim());
						map.put("pid", data.get("pid").toString().trim());
						regions.add(map);
					}
				}
			} catch (JSONException e) {
				// JSONObject.get throws when a key is missing, so a bad entry ends the loop; maps
				// appended before it stay in the list.
				e.printStackTrace();
			}
		}
	}

	final void deleteAddress(String name) { // 删除地址

		// Deletes the local rows of the address table whose id equals the argument, which is bound
		// as the single where argument.
		GalsarelApplicaption.getInstance().getAppContextManager().getHelper()
				.delete(" address ", "id=?", new String[] { name });
	}

	final void removeAddressOnServer(String addressId) {
		// Server-side removal; its result comes back to handler.
		GalsarelApplicaption.getInstance().getConnectionManager().removeAddress(handler, addressId);
	}

	/**
	 * 获取地区列表
	 */
	private void fetchRegions(String keyName) {
		// Callers pass rootRegionId (empty in this class) for provinces and the stored
		// provinceName or cityName for the lower levels.
		GalsarelApplicaption.getInstance().getConnectionManager().getRegions(handler, keyName);
	}

	/**
	 * 声明，初始化各个控件
	 */
	private void initViews() {
		idNameEdit = (EditText) findViewById(R.id.et_qingguan_username);
		idNumberEdit = (EditText) findViewById(R.id.et_qingguan_idcard);
		// Both ID fields wipe their text when they gain focus; see onFocusChange.
		idNameEdit.setOnFocusChangeListener(this);
		idNumberEdit.setOnFocusChangeListener(this);

		statementText = (TextView) findViewById(R.id.tv_qingguan_statement);
		defaultCheckBox = (CheckBox) findViewById(R.id.check_box);

		titleText = (TextView) findViewById(R.id.adress_title);
		titleText.setText(getResources().getString(R.string.update_address));

		backImage = (ImageView) findViewById(R.id.adress_left);
		saveImage = (ImageView) findViewById(R.id.adress_save);
		receiverNameEdit = (EditText) findViewById(R.id.goods_name_adress);
		receiverPhoneEdit = (EditText) findViewById(R.id.goods_phone_adress);
		detailAddressEdit = (EditText) findViewById(R.id.goods_detailed_adress);

		provinceText = (TextView) findViewById(R.id.tv_provincial);
		cityText = (TextView) findViewById(R.id.tv_city);
		areaText = (TextView) findViewById(R.id.tv_area);
		timeText = (TextView) findViewById(R.id.goods_time_adress);

		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		statementText.setOnClickListener(new ShoppingAddressUpdateClickListener(this));
		timeText.setOnClickListener(this);

		// Must run after every view above is found and before the checkbox listener is attached.
		fillFields(); // 用当前地址信息来填充页面

		// Attached after fillFields, so the setChecked call made while filling does not fire this
		// listener.
		defaultCheckBox.setOnCheckedChangeListener(new AddressTypeCheckListener(this));

		backImage.setOnClickListener(new ShoppingAddressUpdateClickListener(this));
		saveImage.setOnClickListener(new ShoppingAddressUpdateClickListener(this));
		View deleteButton = findViewById(R.id.delete_btn);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new ShoppingAddressUpdateClickListener(this));
	}

	/**
	 * 取得时间段
	 * 
	 * @return
	 */
	private ArrayList loadTimeOptions() {

		ArrayList tempList = new ArrayList();
		// 从本地存储取得时间段数据

		String timeJsonStr = GalsarelApplicaption.getInstance().getSettingsStore().getString(
				"shippingAddress");
		// With nothing stored, or with JSON that does not parse, the returned list stays empty.
		if (timeJsonStr != null) {
			try {
				JSONObject data = new JSONObject(timeJsonStr);
				JSONArray times = data.getJSONArray("time");

				// For stored {"time":["9-12","14-18"]} the result is those two strings in order.
				for (int i = 0; i < times.length(); i++) {
					tempList.add(times.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return tempList;
	}

	/************************** 解析选中地址的名称 **********************************/
	private void parseRegionNames() {

		String pName = addressMap.get("province").toString();
		String cName = addressMap.get("city").toString();
		String dName = addressMap.get("district").toString();
		// Keeps the text after the first colon, e.g. "North:12" gives "12". With no colon, indexOf
		// gives -1, the start becomes 0 and the whole value is kept.
		provinceName = pName.substring(pName.indexOf(":") + 1, pName.length());
		cityName = cName.substring(cName.indexOf(":") + 1, cName.length());
		districtName = dName.substring(dName.indexOf(":") + 1,
				dName.length());
	}

	private void fillFields() {
		String pName = addressMap.get("province").toString();
		String cName = addressMap.get("city").toString();
		String dName = addressMap.get("district").toString();
		receiverNameEdit.setText(addressMap.get("name").toString());
		receiverPhoneEdit.setText(addressMap.get("cellphone").toString());
		detailAddressEdit.setText(addressMap.get("address").toString());
		timeText.setText(addressMap.get("harvest_time").toString());
		addressId = addressMap.get("harvest_time").toString();

		idNameEdit.setText(addressMap.get("idname").toString());
		idNumber = addressMap.get("idno").toString();
		// The full number stays in idNumber while the edit shows only the masked form.
		String idNO = GalsarelApplicaption.getInstance().getConfigManager().maskMiddle(idNumber);
		idNumberEdit.setText(idNO);

		// Shows the text before the first colon, e.g. "North:12" shows "North". A value with no
		// colon makes substring(0, -1) throw StringIndexOutOfBoundsException.
		provinceText.setText(pName.substring(0, pName.indexOf(":")));
		cityText.setText(cName.substring(0, cName.indexOf(":")));
		areaText.setText(dName.substring(0, dName.indexOf(":")));

		// Only the trimmed strings "1" and "0" change anything; any other type leaves the checkbox
		// as laid out and defaultFlag at "0".
		if (addressMap.get("type").toString().trim().equals("1")) {
			defaultCheckBox.setChecked(true);
			defaultFlag = "1";
		} else if (addressMap.get("type").toString().trim().equals("0")) {
			defaultCheckBox.setChecked(false);
			defaultFlag = "0";
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_qingguan_username:
			if (hasFocus) {
				// Every focus gain wipes the field, including text the user typed before leaving
				// it.
				idNameEdit.setText("");
			}
			break;
		case R.id.et_qingguan_idcard:
			if (hasFocus) {
				// Clearing idNumber as well drops the unmasked value from the intent once the
				// field has been focused.
				idNumberEdit.setText("");
				idNumber = "";
			}
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_provincial:
			fetchRegions(rootRegionId);
			pickerDialog = new ListDialog(this, getString(R.string.province), new ProvinceSelectListener(this));
			pickerDialog.show();
			// The runnable runs one second after the request is sent, not when the response
			// arrives; new Handler() here binds to the main thread's looper.
			new Handler().postDelayed(new ProvinceListRunnable(this), 1000);
			break;
		case R.id.tv_city:
			// City and district requests pass the stored names, which parseRegionNames took from
			// the part after the colon.
			fetchRegions(provinceName);
			pickerDialog = new ListDialog(this, getString(R.string.city),
					new CitySelectListener(this));
			pickerDialog.show();
			new Handler().postDelayed(new CityListRunnable(this), 1000);
			break;
		case R.id.tv_area:
			fetchRegions(cityName);
			pickerDialog = new ListDialog(this, getString(R.string.area),
					new DistrictSelectListener(this));
			pickerDialog.show();
			new Handler().postDelayed(new DistrictListRunnable(this), 1000);
			break;
		case R.id.goods_time_adress:
			// The time picker sends no server request.
			pickerDialog = new ListDialog(this, getString(R.string.receiving_time),
					new HarvestTimeSelectListener(this));
			pickerDialog.show();
			new Handler().postDelayed(new AddressRefreshRunnable(this), 1000);
			break;

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_adress);
		// addressMap must be set before initViews fills the form, and parseRegionNames reads it
		// too.
		readIntentParams();
		initViews();
		fetchRegions(rootRegionId);
		// Runs during onCreate, so provinceName and cityName are set before the city or district
		// picker can be tapped.
		parseRegionNames();

	}
}
