/*
 * Personal center screen with a header, a login or logout button and a list of order, coupon,
 * address and favorites entries. loadMenuData builds the list data from a string array and an icon
 * table. initHeader then wires the views and hands that data to MyCenterAdapter. A menu tap opens
 * its screen only when the config manager reports a login and the network is up. Otherwise it
 * opens LoginActivity or shows a toast. onResume refreshes the button label and asks the config
 * manager to reload through MyCenterHandler.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galsarel.app.adapter.MyCenterAdapter;
import com.galsarel.app.baseactivity.BaseActivity;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.widgets.MyScList;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.Base64;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */
public class MyCenterActivity extends BaseActivity implements 
		OnClickListener , OnItemClickListener  {

	private  ImageView homeVideo ;
	private  ImageView homeSearch ;
	private  TextView homeTitle ;
	private  ImageView homeLeft ;
	private RelativeLayout headerLayout = null ;
	/**
	 * One map per entry, with "icon" and "name" keys, filled in loadMenuData.
	 */
	private List menuItems = null ;
	private List menuNames = null ;
	private String [] itemNames ;
	/**
	 * Read from the "type" intent extra; 0 when the extra is absent.
	 */
	private int initialType = 0;
	TipDialog confirmDialog = null ;
	TextView usernameView ;
	TextView integralView ;
	private MyScList itemList ;
	Button exitButton ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mycenter) ;
		// Must run before initHeader, which hands menuItems and menuNames to the adapter.
		loadMenuData() ;
		initHeader() ;
		
	}
	
	private void initHeader(){
		headerLayout = (RelativeLayout) findViewById(R.id.header) ;
		homeLeft = (ImageView) headerLayout.findViewById(R.id.home_left) ;
		homeSearch = (ImageView) headerLayout.findViewById(R.id.home_search) ;
		homeVideo = (ImageView) headerLayout.findViewById(R.id.home_video) ;
		homeTitle = (TextView) headerLayout.findViewById(R.id.home_title) ;
		homeLeft.setVisibility(View.INVISIBLE) ;
		homeVideo.setVisibility(View.GONE) ;
		homeSearch.setVisibility(View.INVISIBLE) ;
		homeTitle.setText(R.string.mycenter_title) ;
		initialType = getIntent().getIntExtra("type", 0) ;
		
		usernameView = (TextView) findViewById(R.id.tv_username) ;
		integralView = (TextView) findViewById(R.id.tv_integral) ;
		itemList = (MyScList) findViewById(R.id.lv_itemlist) ;
		exitButton = (Button) findViewById(R.id.btn_exit) ;
		updateLoginButton() ;
		homeLeft.setOnClickListener(this);
		exitButton.setOnClickListener(this) ;
		itemList.setAdapter(new MyCenterAdapter(this, menuItems, menuNames));
		itemList.setOnItemClickListener(this) ;
	}
	
	private void loadMenuData(){
		itemNames = this.getResources().getStringArray(R.array.mycenter_item) ;
		menuItems = new ArrayList() ;
		for (int ii = 0 ; ii < itemNames.length ; ii++){
			Map map = new HashMap() ;
			// Icons are matched by index, so AppConstants.menuIcons needs at least as many entries
			// as R.array.mycenter_item, or this throws ArrayIndexOutOfBoundsException.
			map.put("icon",AppConstants.menuIcons[ii]) ;
			map.put("name", itemNames[ii]) ;
			menuItems.add(map) ;
		}
		menuNames = new ArrayList() ;
		for (int i = 0 ; i < itemNames.length ; i++){
			menuNames.add(itemNames[i]) ;
		}
	
	}
 
	private void updateLoginButton(){
		// A "login" value of "1" in the settings store means logged in; any other value shows the
		// login label.
		boolean isLogin = GalsarelApplicaption.getInstance().getSettingsStore()
				.getString("login").equals("1");
		if (isLogin){
			exitButton.setText(getResources().getString(R.string.login_out_button)) ;
		}else {
			exitButton.setText(getResources().getString(R.string.login_button)) ;
		}
	}
	private void showLogoutConfirm(){
		// MyCenterAuthCallback receives this activity and handles the answer to the logout
		// question.
		confirmDialog = new TipDialog(this, "确定要退出登录吗？", "ordinary", new MyCenterAuthCallback(this));
		confirmDialog.show() ;
	
	}
	/**
	 * Passed to loadIfOnline in onResume.
	 */
	Handler handler = new MyCenterHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_left:
			Intent live_back = new Intent();
			// Sends a broadcast with this action instead of starting an activity; whatever
			// receives it decides what happens.
			live_back.setAction("com.galsarel.app.open_sliding");
			sendBroadcast(live_back);
			break;
		case R.id.btn_exit:
			// Checks the same settings flag as updateLoginButton, so the button's action matches
			// its label.
			boolean isLogin = GalsarelApplicaption.getInstance().getSettingsStore()
					.getString("login").equals("1");
			if (isLogin){
				showLogoutConfirm() ;
			}else {
				AppHelper.openActivity(this, LoginActivity.class);
			}
			break ;
		}
	}
	
	/**
	 * Removes the stored account for WeChat, QQ and Sina Weibo, the same three platforms
	 * LoginActivity signs in with.
	 */
	final void clearThirdPartyAccounts(){
		Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
		wechat.removeAccount();
		Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
	    qq.removeAccount();
	    Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		sina.removeAccount();
	}
	

	private boolean isLoggedIn(){
		// Menu entries check login through the config manager, not through the settings store flag
		// the exit button uses.
		return GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn() ;
	}
	private boolean isNetworkAvailable(){
		return GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(this) ;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions follow the order of R.array.mycenter_item, and any position past 7 does
		// nothing. Every case checks login first and network second.
		switch (position) {
		/**
		 * 全部订单
		 */
		case 0:

			if (isLoggedIn()) {
				if (isNetworkAvailable()) {
					Intent intent = new Intent(MyCenterActivity.this,
							OrdersActivity.class);
					 
					// allorder and cargorder open OrdersActivity, while norder and orders open
					// CancelOrdersActivity; entries sharing a screen differ only in this type
					// extra.
					intent.putExtra("type", "allorder");
				     startActivity(intent);
				  
				} else {
					T.showShort(this, "请连接网络后重试！");
				}
			} else {
				AppHelper.openActivity(MyCenterActivity.this,
						LoginActivity.class);
			}

			break;
		/**
		 * 未付款订单
		 */
		case 1:
			if (isLoggedIn()) {
				if (isNetworkAvailable()) {
					
					Intent intent = new Intent(MyCenterActivity.this,
							CancelOrdersActivity.class);
				 
					intent.putExtra("type", "norder" );
					startActivity(intent);
					
				} else {
					T.showShort(this, "请连接网络后重试！");
				}
			} else {
				AppHelper.openActivity(MyCenterActivity.this,
						LoginActivity.class);
			}

			break;
		/**
		 * 待收货订单
		 */
		case 2:
			if (isLoggedIn()) {
				if (isNetworkAvailable()) {
					Intent intent = new Intent(MyCenterActivity.this,
							OrdersActivity.class);
				 
					intent.putExtra("type", "cargorder" );
					startActivity(intent);
					// Only this entry applies the push_in and push_out transition.
					overridePendingTransition(R.anim.push_in, R.anim.push_out) ;
				} else {
					T.showShort(this, "请连接网络后重试！");
				}
			} else {
				AppHelper.openActivity(MyCenterActivity.this,
						LoginActivity.class);
			}

			break;
		/**
		 * 退货订单
		 */
		case 3:
			if (isLoggedIn()) {
				if (isNetworkAvailable()) {
					Intent intent = new Intent(MyCenterActivity.this,
							 CancelOrdersActivity.class);
				 
					intent.putExtra("type", "orders" );
					startActivity(intent);
				} else {
					T.showShort(this, "请连接网络后重试！");
				}
			} else {
				AppHelper.openActivity(MyCenterActivity.this,
						LoginActivity.class);
			}
			break;
		/**
		 * 我的优惠券
		 */
		case 4:
			if (isLoggedIn()) {
				if (isNetworkAvailable()) {
					AppHelper.openActivity(MyCenterActivity.this,
							CouponsActivity.class);
				} else {
					T.showShort(this, "请连接网络后重试！");
				}
			} else {
				AppHelper.openActivity(MyCenterActivity.this,
						LoginActivity.class);
			}
			break;
		/**
		 * 我的红包
		 */
		case 5:
			if (isLoggedIn()) {
				if (isNetworkAvailable()) {

					AppHelper.openActivity(MyCenterActivity.this,
							Myhongbaoactivity.class);
				} else {
					T.showShort(this, "请连接网络后重试！");
				}
			} else {
				AppHelper.openActivity(MyCenterActivity.this,
						LoginActivity.class);
			}
			break;

		/**
		 * 收货地址
		 */
		case 6:
			if (isLoggedIn()) {
				if (isNetworkAvailable()) {
					Intent intent = new Intent();
					intent.setClass(MyCenterActivity.this,
							ShoppingAddressList.class);
					startActivity(intent);
				} else {
					T.showShort(MyCenterActivity.this, "请连接网络后重试!");
				}
			} else {
				AppHelper.openActivity(MyCenterActivity.this,
						LoginActivity.class);
			}
			break;
		/**
		 * 收藏
		 */
		case 7:
			if (isLoggedIn()) {
				if (isNetworkAvailable()) {

					Intent intent = new Intent(MyCenterActivity.this,
							CollectActivity.class);
					startActivity(intent);
				} else {
					T.showShort(this, "请连接网络后重试！");
				}
			} else {
				AppHelper.openActivity(MyCenterActivity.this,
						LoginActivity.class);
			}
			break;
		}
	
	
	}
 
	@Override
	protected void onResume() {
		 
		// Re-read on each resume, so the label updates after returning from LoginActivity or a
		// logout.
		updateLoginButton() ;
		GalsarelApplicaption.getInstance().getBase64();
		Base64.encode(
					GalsarelApplicaption.getInstance().getSettingsStore().getString("password").getBytes());
		// Hands this activity's MyCenterHandler to the config manager, which decides whether
		// anything is loaded.
		GalsarelApplicaption.getInstance().getConfigManager()
		.loadIfOnline(handler, this);
		
		 super .onResume();
	}

}
