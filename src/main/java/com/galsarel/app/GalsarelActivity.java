/*
 * Hosts the main screen as a TabActivity with one tab per entry in AppConstants.tabActivities,
 * plus a custom bottom bar of icons and labels whose clicks go to MainTabClickListener. Tab
 * switches and other state changes travel as Message codes through messageHandler, which is handed
 * to every tab activity and also receives LoginActivity's callbacks through notifyState. Launch
 * extras and later intents open detail pages or pick tabs. Back must be pressed twice within two
 * seconds to exit, and exiting sends a local "ExitApp" broadcast before finishing.
 */
package com.galsarel.app;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.galsarel.app.config.AppConstants;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.jsbridge.DataHolder;
import com.galsarel.app.widgets.SystemBarTint;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.List;

@SuppressWarnings("deprecation")
public class GalsarelActivity extends TabActivity implements StatusCallback{
	//TAB标签
	ImageView homeIcon,searchIcon,cartIcon,centerIcon;//导航图片
	TextView homeText,searchText,cartText,centerText;//导航标题
	private RelativeLayout homeLayout,searchLayout,cartLayout,centerLayout;
	private SystemBarTint statusBarTint;
	private FrameLayout tabContainer = null;
	private List pendingItems = null;
	int tabIndex = 0;
	TabHost tabHost;
	Handler messageHandler = new MainTabHandler(this);
	private String notifyType;
	private Bundle intentExtras;
	private MessageReceiver messageReceiver;

	/**
	 * Static so other components can check whether this screen is visible; it is set true in
	 * onResume and false in onPause.
	 */
	public static boolean isForeground = false;
	/**
	 * Opens GoodsDetail for notifi_type "goods" or GoodsList for "goodses" and passes the whole
	 * extras bundle on; any other type is ignored.
	 */
	private void handleNotification(Bundle extras){
		notifyType = extras.getString("notifi_type");
		if("goods".equals(notifyType)){
			AppHelper.openActivityWithExtras(this, GoodsDetail.class, extras);
		}else if("goodses".equals(notifyType)){
			AppHelper.openActivityWithExtras(this, GoodsList.class, extras);
		}
	}
	//按type切换标签页或打开页面
	private void handleMessageType(String messageType){
	  if(messageType != null && !messageType.equals("")){
		  // The type is parsed as an integer, so non-numeric text throws NumberFormatException.
		  // Type 1 sends what=2, type 2 sends what=3, type 5 sends what=0, type 3 opens
		  // CollectActivity directly, and any other value does nothing.
		  switch (Integer.valueOf(messageType)) {
		  case 1:
			  Message msg1 = new Message();  
			  msg1.what = 2;
			  messageHandler.sendMessage(msg1);
			  break;
		  case 2:
			  Message msg2 = new Message();  
			  msg2.what = 3;
			  messageHandler.sendMessage(msg2);
			  break;
		  case 3:
			  AppHelper.openActivity(this,CollectActivity.class);
			  break;

		  case 5:
			  Message msg5 = new Message();  
			  msg5.what = 0;
			  messageHandler.sendMessage(msg5);
			  break;
		  default:
			  break;
		  }
	  }
	}
	/**
	 * Sets or clears only FLAG_TRANSLUCENT_STATUS and keeps the other window flags. onCreate calls
	 * it only on KitKat and later.
	 */
	private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	/**
	 * Passes the user type to LoginActivity under the key "actype".
	 */
	final void startLogin(int userType)
	{
		 Bundle loginBundle = new Bundle();
		 loginBundle.putInt("actype",userType);
		 GalsarelApplicaption.getInstance().getConfigManager();
		 AppHelper.openActivityWithExtras(this, LoginActivity.class, loginBundle);         
	}
 
	/**
	 * Each tab's intent carries the shared messageHandler, wrapped in a serializable DataHolder
	 * under "handler", so tab activities can post messages back to this screen.
	 */
	private Intent createTabIntent(int tabValue)
	{
	  Intent intent = new Intent(GalsarelActivity.this, AppConstants.tabActivities[tabValue]);
	  Bundle bundle = new Bundle();
	  DataHolder dataHolder = new DataHolder();
	  dataHolder.setHandler(messageHandler);
	  bundle.putSerializable("handler", dataHolder);
	  intent.putExtras(bundle);
	  return intent;
	}
	/**
	 * Needs tabContainer, which initTabs sets; that is why onCreate calls initTabs first. Each
	 * icon and its surrounding layout get a listener bound to this activity, so tapping either one
	 * is handled the same way.
	 */
	private void initViews() {
		homeIcon = (ImageView) tabContainer.findViewById(R.id.yng_home_page);
		searchIcon = (ImageView) tabContainer.findViewById(R.id.yng_search_page);
		cartIcon = (ImageView) tabContainer.findViewById(R.id.yng_shopping_cart_page);
		centerIcon = (ImageView) tabContainer.findViewById(R.id.yng_persion_center_page);

		homeText = (TextView) tabContainer.findViewById(R.id.yng_home_page_text);
		searchText = (TextView) tabContainer.findViewById(R.id.yng_search_page_text);
		cartText = (TextView) tabContainer.findViewById(R.id.yng_shopping_cart_page_text);
		centerText = (TextView) tabContainer.findViewById(R.id.yng_persion_center_page_text);
		
		homeLayout = (RelativeLayout) tabContainer.findViewById(R.id.yng_home_page_layout);
		searchLayout = (RelativeLayout) tabContainer.findViewById(R.id.yng_search_page_layout);
		cartLayout = (RelativeLayout) tabContainer.findViewById(R.id.yng_shopping_cart_page_layout);
		centerLayout = (RelativeLayout) tabContainer.findViewById(R.id.yng_persion_center_page_layout);
		
		homeIcon.setOnClickListener(new MainTabClickListener(this));
		searchIcon.setOnClickListener(new MainTabClickListener(this));
		cartIcon.setOnClickListener(new MainTabClickListener(this));
		centerIcon.setOnClickListener(new MainTabClickListener(this));

		homeLayout.setOnClickListener(new MainTabClickListener(this));
		searchLayout.setOnClickListener(new MainTabClickListener(this));
		cartLayout.setOnClickListener(new MainTabClickListener(this));
		centerLayout.setOnClickListener(new MainTabClickListener(this));
	}
	final boolean isNetworkAvailable()
	{
		return GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(this);
	}
	
	
	/**
	 * tabKeys, tabNames and tabActivities are read with the same index, so all three arrays need
	 * at least tabActivities.length entries.
	 */
	public void initTabs()
	{
		tabContainer = (FrameLayout) findViewById(R.id.tab1);
		tabHost = getTabHost();
		// 初始化TabHost容器
		int tabSize = AppConstants.tabActivities.length;
		for(int ii=0; ii<tabSize; ii++ )
		{
			// 给Tab按钮设置文字和内容
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(AppConstants.tabKeys[ii])
			.setIndicator(AppConstants.tabNames[ii], null).setContent(createTabIntent(ii));
			// 将Tab按钮添加进Tabhost中
			tabHost.addTab(tabSpec);
			// 设置Tab按钮的背景
			tabHost.getTabWidget().getChildAt(ii).setBackgroundResource(R.drawable.btn_home_2);
		}
		// 默认选择第一个
		tabHost.setCurrentTab(0);
	}
	/**
	 * LoginActivity calls this after onCreate registers the activity. The code is passed unchanged
	 * as Message.what to messageHandler.
	 */
	@Override
	public void notifyState(int what)     
	{
			         
		Message message = new Message();
		message.what = what;
		messageHandler.sendMessage(message);
		L.v("TAGS"+what);
	}
	/**
	 * The local "ExitApp" broadcast reaches any receivers in this process registered for that
	 * action, and then this activity finishes.
	 */
	protected void exitApp() {
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// Extras present at launch are treated as a notification payload.
		intentExtras = this.getIntent().getExtras();
		if(intentExtras!= null){
			handleNotification(intentExtras);
		}
		LoginActivity.setCallback(this);
		initTabs();
		initViews();
		statusBarTint = new SystemBarTint(this);
		statusBarTint.setStatusBarEnabled(true);
		statusBarTint.setNavBarEnabled(true);
		statusBarTint.setTintColor(getResources().getColor(R.color.main_color));
		GalsarelApplicaption.getInstance().getConnectionManager().requestUpgrade(this, "0");
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters only when a receiver was stored.
		if(messageReceiver != null){
			unregisterReceiver(messageReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Holds the time of the last back press that showed the exit hint. It starts at 0, so the
	 * first press always shows the hint.
	 */
	private long lastBackPressTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Example: a press at time t shows the toast and stores t. A second press at t+1500 ms
			// exits, but one at t+2500 ms shows the toast again and restarts the window. Both
			// branches return true, so the default back handling never runs.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}
			else {
				this.exitApp();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so its "type" extra, not the launch
		// intent's, picks the tab.
		setIntent(intent);
		Bundle extras = getIntent().getExtras();
		if (extras !=null){
			String messageType = extras.getString("type");
			handleMessageType(messageType);
		}
	}
	
	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	/**
	 * Shows the "message" extra of MESSAGE_RECEIVED_ACTION broadcasts as a short toast, using the
	 * activity field as the context.
	 */
	public static class MessageReceiver extends BroadcastReceiver {
		GalsarelActivity activity;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.galsarel.app.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!TextUtils.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				T.showShort(activity, messge);
			}
		}
	}
}
