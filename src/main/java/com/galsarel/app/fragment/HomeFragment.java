/*
 * Home screen with a search bar, a drop-down menu and a row of tabs over a ViewPager. Each tab is
 * a HomeTabFragment web page whose address comes from toplist. onViewCreated loads toplist and the
 * default search keyword, then builds the views. onActivityCreated attaches the pager adapter, and
 * the adapter's constructor needs mViewPager to be set first. Menu choices are posted as messages
 * to the handler, which opens the settings, about or shake screen. A search sends the keyword to
 * the page held in the fragment field through a JavaScript bridge call.
 */
package com.galsarel.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsarel.app.AboutAndContactActivity;
import com.galsarel.app.R;
import com.galsarel.app.RockActivity;
import com.galsarel.app.SettingActivity;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.jsbridge.CallBackFunction;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.app.utils.Utils;
import com.galsarel.app.widgets.EditTextWithDel;
import com.galsarel.app.widgets.MyPopwindow;
import com.galsarel.app.widgets.SlideNavigation;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的fragment
 */
public class HomeFragment extends BaseFragment implements
		SlideNavigation.OnTopIndicatorListener, MyPopwindow.OnItemClickLisener {

	/** 打印 */
	public static final String TAG = "HomeFragment";

	/** 顶部导航的数据 */
	List<Map<String, Object>> toplist = null;

	/** activity **/
	private Activity mActivity;

	/** 搜索栏的layout **/
	private RelativeLayout include_layout;
	/** 右上角的搜索按钮 **/
	private ImageView rightpop = null;
	/** 自绘pop **/
	private MyPopwindow mypop = null;
	/** 自定义pop数据 .... 绘制pop */
	private List<HashMap<String, String>> listname = null;
	/** 搜索的输入的关键字 */
	private String searchword = null;
	/**首页搜索框**/
	private EditTextWithDel searchWordEdit = null;

	/** 搜索按钮..... */
	private ImageView searchBtn = null;

	/**
	 * Set by getItem to the most recently created tab page; clickSearch calls into this page's web
	 * view.
	 */
	private HomeTabFragment fragment;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GlobalConstant.YNG_HOME_ABOUT:
					// The about screen is opened with type "1" and the configured "aboutus" page
					// address.
					String abouturl = GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("aboutus");
					L.v("abouturl=="+abouturl);
					Bundle intentToAboutbundle = new Bundle();
					intentToAboutbundle.putString("type","1");
					intentToAboutbundle.putString("about",abouturl);
					AppHelper.openActivityWithExtras(getActivity(), AboutAndContactActivity.class,intentToAboutbundle);
					mActivity.overridePendingTransition(R.anim.push_in,R.anim.push_out);
					break;

				case GlobalConstant.YNG_HOME_SETTING://设置
					AppHelper.openActivity(getActivity(), SettingActivity.class);
					mActivity.overridePendingTransition(R.anim.push_in,R.anim.push_out);
					break;
				case GlobalConstant.YNG_HOME_ROUNK:
					// The shake screen opens only when the network check passes; otherwise a toast
					// is shown.
					if ( GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(mActivity)) {
						Intent intentShake = new Intent(getActivity(),RockActivity.class);
						startActivity(intentShake);
						mActivity.overridePendingTransition(R.anim.push_in,R.anim.push_out);
					} else {
						T.showShort(getActivity(), "请连接网络后重试！");
					}
					break;
				default:
					break;
			}
		}

	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each toplist entry must carry a "url" value, which getItem reads for its tab.
		toplist = GalsarelApplicaption.getInstance().getUtils().getHomeFragment();
		// Default keyword; it becomes the search hint and is used when a search is run with an
		// empty box.
		searchword = GalsarelApplicaption.getInstance().getConfigManager().getWebConf("keywords");
		initView(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDisplay();
	}

	/**
	 * init all views
	 *
	 * @param view
	 */
	private void initView(View view) {
		InitPopWindow();
		include_layout = (RelativeLayout) view.findViewById(R.id.home_title_incloud);
		rightpop = (ImageView) include_layout.findViewById(R.id.search_btn);

		searchBtn = (ImageView) include_layout.findViewById(R.id.iamge_search_icon);

		searchWordEdit = (EditTextWithDel) include_layout.findViewById(R.id.search_edit);
		searchWordEdit.setOnKeyListener(onKeyListener);
		searchWordEdit.setHint(searchword);
		searchWordEdit.setOnFocusChangeListener(mOnFocusChangeListener);

		rightpop.setOnClickListener(new OnHomeClick());

		searchBtn.setOnClickListener(new OnHomeClick());

		// mViewPager must be assigned before the adapter is created, because the TabPagerAdapter
		// constructor registers itself as the pager's page-change listener.
		mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
		mPagerAdapter = new TabPagerAdapter(getFragmentManager());

		mTopIndicator = (SlideNavigation) view.findViewById(R.id.top_indicator);
		mTopIndicator.setOnTopIndicatorListener(this);
		mTopIndicator.arrowScroll(View.FOCUS_LEFT);
		mTopIndicator.setToplist(toplist);
		// The indicator receives toplist and the listener before initView is called with the
		// activity.
		mTopIndicator.initView(mActivity);
	}

	/**
	 * @ press send to search
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Consumes only the key-down of Enter, which hides the soft keyboard if it is active
			// and runs the search; every other key, including Enter key-up, falls through.
			boolean flag = false;
			// If the event is a key-down event on the "enter" button
			if ((keyCode == KeyEvent.KEYCODE_ENTER)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				// Perform action on key press
				//打开或关闭软键盘
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				//获取输入法打开的状态
				boolean isOpen = inputMethodManager.isActive();
				if (isOpen) {
					//隐藏软键盘
					inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				clickSearch();
				flag = true;
			}
			return flag;

		}
	};

	/**
	 * 获取焦点 更改信息
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText)v; //VIEW转换EDITTEXT型
			// On focus, the hint is moved into the view's tag and cleared; on losing focus, it is
			// restored from that tag. This relies on a focus gain having stored the tag first.
			if(hasFocus){
				String hintString = textView.getHint().toString();
				textView.setTag(hintString);  //设置Tag
				textView.setHint("");
			}else {
				String tag = textView.getTag().toString();  //获取Tag
				textView.setHint(tag);
			}
		}
	};


	private void initDisplay() {
		// Runs from onActivityCreated, after initView has created both the pager and the adapter.
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.invalidate();
		mPagerAdapter.notifyDataSetChanged();
	}

	private ViewPager mViewPager;
	private SlideNavigation mTopIndicator;
	private TabPagerAdapter mPagerAdapter;

	private void InitPopWindow() {
		mypop = new MyPopwindow(getActivity());
		listname = new ArrayList<HashMap<String, String>>();

		String [] names = getResources().getStringArray(R.array.home_down_name);
		for (int i = 0; i < names.length; i++) {
			HashMap<String, String> map =  new HashMap<String, String>();
			map.put("name", names[i]);
			// Each menu entry gets its array index as its id; OnItemClickLisener relies on this
			// order, where 0 opens settings and 1 opens about.
			map.put("id", String.valueOf(i));
			mypop.addList(map);
		}

		mypop.setOnItemClickLisener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public String getName() {
		return TAG;
	}

	@Override
	public void onItemClick(int index) {
		// Changing the pager page also fires onPageSelected, which moves the top indicator to
		// match.
		mViewPager.setCurrentItem(index);
	}

	private class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			mViewPager.setOnPageChangeListener(this);

		}

		@Override
		public Fragment getItem(int position) {
			 // Each call builds a new page and stores it in the shared fragment field before
			 // returning it.
			 fragment = (HomeTabFragment) Fragment.instantiate(mActivity,
					HomeTabFragment.class.getName());
			if(toplist!=null){
				String url = toplist.get(position).get("url").toString().trim();
				fragment.setMsgName(url);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Returns the size of toplist in both branches.
			return toplist.size() != 0 ? toplist.size() : 0;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the top indicator in step when the user swipes between pages.
			mTopIndicator.selectItem(mActivity, position);
		}
	}

	@Override
	public int setLayoutSource() {
		return R.layout.fragment_home;
	}

	@Override
	public void OnItemClickLisener(int index) {
		switch (index) {
			// Menu choices are handed to the handler as messages instead of opening screens here.
			case 0:
				Message msgset = new Message();
				msgset.what = GlobalConstant.YNG_HOME_SETTING;
				handler.sendMessage(msgset);

				break;
			case 1:

				Message msgabout = new Message();
				msgabout.what = GlobalConstant.YNG_HOME_ABOUT;
				handler.sendMessage(msgabout);

				break;
			default:
				break;
		}

	}

	private class OnHomeClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.search_btn:
					mypop.showAsDrowDownPop(rightpop);
					break;
				case R.id.iamge_search_icon:
					clickSearch();
					break;
				default:
					break;
			}
		}
	}

	private void clickSearch() {
		String searchedit = searchWordEdit.getText().toString().trim();
		// An empty box keeps the previous keyword, which at first is the configured default.
		if (!searchedit.equals("")) {
			searchword=searchedit;
		}
		// Asks the page's JavaScript for "siteSearchTimeline" with the keyword; a non-null reply
		// is passed to the jump helper together with this fragment's tag and the keyword.
		fragment.returnBridgeWebView().invoke("siteSearchTimeline", searchword, new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				if (data != null) {
					GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(getActivity(), data, TAG, searchword);
				}
			}
		});
	}
}
