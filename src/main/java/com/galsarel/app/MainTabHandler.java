/*
 * Applies tab and navigation requests for GalsarelActivity on the thread that created the handler.
 * Each tab case switches the TabHost to the matching key in AppConstants.tabKeys and gives one
 * footer icon its _2 drawable and the others their _1 drawable. For the four visible tabs it also
 * colours that tab's label with main_color and the other labels with default_main_footing. The
 * YNG_TAB_HIDDEN_PAGE and YNG_TAB_GOHOME_PAGE cases change only the icons. The remaining cases
 * open other screens: RockActivity only when the network is up, the about page with a URL from the
 * config manager, and settings, each with the push_in and push_out animation.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galsarel.app.config.AppConstants;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

/**
 * 主线程 消息处理
 *
 */
class MainTabHandler extends Handler {
	/**
	 * Activity whose TabHost, footer icons, labels and navigation this handler drives.
	 */
	final GalsarelActivity activity;
	
	MainTabHandler(GalsarelActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A what value that matches no case is dropped without effect.
		switch (msg.what) {
		case GlobalConstant.YNG_TAB_HOME_PAGE:
			activity.tabHost.setCurrentTabByTag(AppConstants.tabKeys[0]);
			activity.homeIcon.setBackgroundResource(R.drawable.btn_home_2);
			activity.searchIcon.setBackgroundResource(R.drawable.btn_search_1);
			activity.cartIcon.setBackgroundResource(R.drawable.btn_shopping_car_1);
			activity.centerIcon.setBackgroundResource(R.drawable.btn_mycenter_1);
			activity.homeText.setTextColor(activity.getResources().getColor(
					R.color.main_color));
			activity.searchText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.cartText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.centerText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			break;
		case GlobalConstant.YNG_TAB_SEARCH_PAGE:
			activity.tabHost.setCurrentTabByTag(AppConstants.tabKeys[1]);
			activity.homeIcon.setBackgroundResource(R.drawable.btn_home_1);
			activity.searchIcon.setBackgroundResource(R.drawable.btn_search_2);
			activity.cartIcon.setBackgroundResource(R.drawable.btn_shopping_car_1);
			activity.centerIcon.setBackgroundResource(R.drawable.btn_mycenter_1);
			activity.homeText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.searchText.setTextColor(activity.getResources().getColor(
					R.color.main_color));
			activity.cartText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.centerText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			break;
		case GlobalConstant.YNG_TAB_SHOPCART_PAGE:
			activity.tabHost.setCurrentTabByTag(AppConstants.tabKeys[2]);
			activity.homeIcon.setBackgroundResource(R.drawable.btn_home_1);
			activity.searchIcon.setBackgroundResource(R.drawable.btn_search_1);
			activity.cartIcon.setBackgroundResource(R.drawable.btn_shopping_car_2);
			activity.centerIcon.setBackgroundResource(R.drawable.btn_mycenter_1);
			activity.homeText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.searchText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.cartText.setTextColor(activity.getResources().getColor(
					R.color.main_color));
			activity.centerText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			break;
		case GlobalConstant.YNG_TAB_PERSION_PAGE:
			activity.tabHost.setCurrentTabByTag(AppConstants.tabKeys[3]);
			activity.homeIcon.setBackgroundResource(R.drawable.btn_home_1);
			activity.searchIcon.setBackgroundResource(R.drawable.btn_search_1);
			activity.cartIcon.setBackgroundResource(R.drawable.btn_shopping_car_1);
			activity.centerIcon.setBackgroundResource(R.drawable.btn_mycenter_2);
			activity.homeText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.searchText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.cartText.setTextColor(activity.getResources().getColor(
					R.color.default_main_footing));
			activity.centerText.setTextColor(activity.getResources().getColor(
					R.color.main_color));
			break;
		// Switches to the fifth tab key, index 4, and shows every footer icon as unselected, so no
		// footer tab looks active. Label colours keep whatever state they had before.
		case GlobalConstant.YNG_TAB_HIDDEN_PAGE:
			activity.tabHost.setCurrentTabByTag(AppConstants.tabKeys[4]);
			activity.homeIcon.setBackgroundResource(R.drawable.btn_home_1);
			activity.searchIcon.setBackgroundResource(R.drawable.btn_search_1);
			activity.cartIcon.setBackgroundResource(R.drawable.btn_shopping_car_1);
			activity.centerIcon.setBackgroundResource(R.drawable.btn_mycenter_1);
			break;
		// Returns to the first tab with the home icon marked, like the home case, but without
		// recolouring labels. A label coloured by an earlier selection keeps that colour.
		case GlobalConstant.YNG_TAB_GOHOME_PAGE://进入主页面
			activity.tabHost.setCurrentTabByTag(AppConstants.tabKeys[0]);
			activity.homeIcon.setBackgroundResource(R.drawable.btn_home_2);
			activity.searchIcon.setBackgroundResource(R.drawable.btn_search_1);
			activity.cartIcon.setBackgroundResource(R.drawable.btn_shopping_car_1);
			activity.centerIcon.setBackgroundResource(R.drawable.btn_mycenter_1);
			break;
		case GlobalConstant.YNG_HOME_ROUNK://进入摇购
			// The network is checked before RockActivity starts. Without a network, only a short
			// toast is shown and the current tab stays as it is.
			if(activity.isNetworkAvailable()){
			Intent intent = new Intent(activity, RockActivity.class);
			activity.startActivity(intent);
			// overridePendingTransition has to run right after startActivity, or the slide
			// animations are not applied to this transition.
			activity.overridePendingTransition(R.anim.push_in,R.anim.push_out);
			}else{
				T.showShort(activity, "请连接网络后重试！");
			}
			break;
		case GlobalConstant.YNG_HOME_ABOUT://关于我们
			// The about page URL is looked up under the key aboutus and passed to
			// AboutAndContactActivity with type "1". The screen opens whatever getHtmlConf
			// returns.
			String url=GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("aboutus");
			Bundle bundle = new Bundle();
			bundle.putString("type",1+"");
			bundle.putString("about",url);
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivityWithExtras(activity, AboutAndContactActivity.class, bundle);
			activity.overridePendingTransition(R.anim.push_in,R.anim.push_out);
			break;
		case GlobalConstant.YNG_HOME_SETTING://设置
			AppHelper.openActivity(activity, SettingActivity.class);
			activity.overridePendingTransition(R.anim.push_in,R.anim.push_out);
			break;
		}
	}
}
