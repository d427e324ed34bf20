/*
 * Shows the payment method names from a string array resource in a plain list, with a back arrow
 * that closes the screen. initData must run before initViews, because the list adapter is built
 * from methodNameList. The item click handler is empty.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayLoseActivity extends BaseActivityTitle implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView backButton;
	private ImageView goodsImage;
	private TextView titleView;
	private ListView methodList;
	private String[] payMethodNames;

	private List methodItems = null;
	private List methodNameList = null;

	/**
	 * Empty handler; tapping a method has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.common_title_back);
		titleView = (TextView) findViewById(R.id.common_title_name);
		goodsImage = (ImageView) findViewById(R.id.iv_paylose_goods_image);
		methodList = (ListView) findViewById(R.id.lv_paylose_method);

		titleView.setText(R.string.paylose_title);

		backButton.setOnClickListener(this);
		methodList.setOnItemClickListener(this);
		methodList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, methodNameList));
	}

	/**
	 * Pairs each name with the icon at the same index in AppConstants.paymentIcons, so that array
	 * needs at least as many entries as the resource array. A second list holds the names alone
	 * for the adapter.
	 */
	private void initData() {
		payMethodNames = getResources().getStringArray(R.array.paymethod);

		methodItems = new ArrayList();
		for (int i = 0; i < payMethodNames.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();

			item.put("icon", AppConstants.paymentIcons[i]);
			item.put("name", payMethodNames[i]);
			methodItems.add(item);
		}

		methodNameList = new ArrayList();
		for (int i = 0; i < payMethodNames.length; i++) {
			methodNameList.add(payMethodNames[i]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_paylose);
			
	    // Data first, so that methodNameList is not null when initViews builds the adapter.
	    initData();
	    initViews();
	}
}
