/*
 * Lists shopping addresses through an AddressAdapter, showing an empty-state layout when the list
 * has no items, with back and add buttons handled by ShoppingAddressListClickListener.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapter.AddressAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;

/**
 * @描述 商品地址列表
 */
public class ShoppingAddressList extends BaseActivityTitle {

	private RelativeLayout titleLayout;
	private ImageView leftButton;//返回按钮
	private ImageView addButton;//添加商品地址按钮
	private TextView titleText = null;//地址标题
	private ListView addressList = null;//商品地址列表
	private AddressAdapter addressAdapter = null;//商品地址列表适配器
	
	/**
	 * @方法名 initViews
	 * @描述 初始化页面
	 */
	private void initViews(){
	    titleLayout = (RelativeLayout)findViewById(R.id.address_goods_title);
	    leftButton = (ImageView)titleLayout.findViewById(R.id.goods_adress_left);
	    addButton = (ImageView)titleLayout.findViewById(R.id.goods_adress_add);
	    titleText = (TextView)titleLayout.findViewById(R.id.goods_adress_title);
	    
	    titleText.setText(getResources().getString(R.string.goods_address));
	    
	    addressList = (ListView)findViewById(R.id.goods_daress_method);
	    // A new adapter is built on every initViews call, so each resume starts from a fresh
	    // adapter.
	    addressAdapter = new AddressAdapter(this);
	    addressList.setAdapter(addressAdapter);
	    // When the adapter reports no items, no_adress_layout is shown in place of the list.
	    addressList.setEmptyView(findViewById(R.id.no_adress_layout));
	
		leftButton.
				setOnClickListener(new ShoppingAddressListClickListener(this));
		addButton.
				setOnClickListener(new ShoppingAddressListClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_adress_list);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds views, adapter and listeners on each resume; because onResume follows onCreate,
		// initViews runs twice on first display.
		initViews();
	}
}
