/*
 * Shows the user's coupons or bonuses in three tabs: unused, used and expired. Each tab is a
 * fragment in a pager that cannot be swiped, kept in step with a radio group. onCreate needs this
 * order: the title bar views, then the intent extras, then the tabs, because the extras set title
 * text and every fragment's argument bundle. The fragments call back with tab counts and with a
 * chosen coupon. The chosen coupon goes back to the checkout screen when that screen opened this
 * one. The exchange dialog submits a code through the shared response parser; its outcome reaches
 * the handler and, on success, reloads the unused tab.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialogs.AgreementDialog;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.fragments.ExpiredCouponFragment;
import com.galsarel.app.fragments.UnusedCouponFragment;
import com.galsarel.app.fragments.UsedCouponFragment;
import com.galsarel.app.callbacks.CouponCallback;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.utils.AgreementListener;
import com.galsarel.app.widgets.CantScrollViewPager;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包类
 */
public class Myhongbaoactivitys extends BaseActivityTitle implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,
CouponCallback{
	private LinearLayout titleBar;
	private ImageView backButton;
	private TextView titleText;
	private TextView exchangeText;
	private String tag = Myhongbaoactivitys.class.getSimpleName();
	private Activity activity=null;
	private String source=null;
	private String type=null;
	private String pendingCode=null;
	/**
	 * Read from the intent extras and forwarded unchanged to every fragment through
	 * buildResultBundle.
	 */
	private float boundAmount=0;
	private String cartIds="";
	private LoadingDialog dialogHelper=null;
	/* 三个切换按钮 */
	private RadioGroup tabGroup = null;

	private RadioButton firstTab = null;

	private RadioButton secondTab = null;
	
	private RadioButton thirdTab=null;

	/* 显示Fragement部件 */

	private UnusedCouponFragment firstFragment = null;
	
	private ExpiredCouponFragment thirdFragment = null;

	private UsedCouponFragment secondFragment = null;
	
	private CantScrollViewPager pager = null;
	
	/**
	 * List order fixes the page index: 0 is unused, 1 is used, 2 is expired. Both tab listeners
	 * rely on this.
	 */
	private List<Fragment> fragments=new ArrayList<Fragment>();

	private HongbaoPagerAdapter pagerAdapter = null;

	/*
	 * 是否已经填充优惠券数目
	 */

	private boolean couponsFilled = false;

	/* 提示 */

	private AgreementDialog exchangeDialog = null;

	/**
	 * 页面切换时，同步选中对应的tab按钮
	 */

	ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		// Pager to tab direction. Checking the button also fires onCheckedChanged, which asks the
		// pager for the page it is already on.
		@Override
		public void onPageSelected(int arg0) {
			super.onPageSelected(arg0);
			switch (arg0) {
			case 0:
				
				firstTab.setChecked(true);
				break;
			case 1:
				
				secondTab.setChecked(true);
				;
				break;
			case 2:
				
				thirdTab.setChecked(true);
				break;
			}
		}

	};
	/**
	 * Serves the fragments straight from the list it was given; the count is simply the list size.
	 */
	public class HongbaoPagerAdapter extends FragmentPagerAdapter
	{
		List<Fragment> fragmentList;
		public HongbaoPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			this.fragmentList=fragments;			
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return (fragmentList.size()!=0)?fragmentList.size():0;
		}
	
	}
	/**
	 * Case 213 handles an exchange outcome. It closes the dialog and keyboard, moves to the unused
	 * tab, and reloads it only when the JSON field result is true. Case 113 shows the text carried
	 * in msg.obj as a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {	
			case 213:

				if (exchangeDialog!=null) {
					exchangeDialog.dismiss();
					hideKeyboard();
				}
				try {
					if (firstTab != null && !firstTab.isChecked()) {
						firstTab.setChecked(true);
					}

					JSONObject requestObject = (JSONObject) msg.obj;
					if (requestObject != null && requestObject.getBoolean("result")) {
						if (firstFragment != null) {
							// Cleared before the reload so the counts that come back are written
							// to the tabs again.
							couponsFilled = false;
							firstFragment.reload();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 113:
				String showMessage=(String)msg.obj;
				T.showShort(Myhongbaoactivitys.this, showMessage);
			default:
				break;
			}
		}
	};
	/**
	 * 读取意图中数据
	 */

	private void readIntentExtras() {

		// The extras and source must be present: this method, buildResultBundle and returnCoupon
		// all call equals on source.
		Bundle bundle = getIntent().getExtras();
		source = bundle.getString("source");	
		type=bundle.getString("type");
		boundAmount=bundle.getFloat("boundamount");
		cartIds=bundle.getString("cartids", "");
		if(type!=null && type.equals("coupon") ){
			titleText.setText(getResources().getString(R.string.title_name_coupon));
		}
		// Coming from checkout, the exchange entry is hidden; type bonus also hides it and sets
		// the bonus title.
		if (source.equals("ClearingActivity")) {
			exchangeText.setVisibility(View.INVISIBLE);
		}
		if(type!=null && type.equals("bonus") ){
			titleText.setText(getResources().getString(R.string.title_name_bonus));
			exchangeText.setVisibility(View.INVISIBLE);
		}
	}
	
	private void redeemCoupon(String result) {
		// The handler is passed along so the exchange outcome can come back to handleMessage on
		// the main thread.
		GalsarelApplicaption.getInstance().getParseResponseData().exchangeCoupon(handler, result);
	}

	/**
	 * 初始化Tab
	 */
	private void initTabs() {
		tabGroup = (RadioGroup) findViewById(R.id.top_btn_select_group);

		firstTab = (RadioButton) findViewById(R.id.rbtn_one);

		secondTab = (RadioButton) findViewById(R.id.rbtn_two);
		
		thirdTab = (RadioButton) findViewById(R.id.rbtn_thr);

		firstFragment = new UnusedCouponFragment();
		
		// Each fragment gets its own bundle built from the extras already read, so
		// readIntentExtras must run first.
		firstFragment.setCouponArgs(buildResultBundle());

		thirdFragment = new ExpiredCouponFragment();
		
		thirdFragment.setCouponArgs(buildResultBundle());
		
		secondFragment = new UsedCouponFragment();
		
		secondFragment.setCouponArgs(buildResultBundle());
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		pagerAdapter=new HongbaoPagerAdapter(getSupportFragmentManager(), fragments);
		pager = (CantScrollViewPager)findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		// A limit of 2 next to the current page keeps all three fragments alive, so switching tabs
		// does not recreate them.
		pager.setOffscreenPageLimit(2);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(pageChangeListener);
		tabGroup.setOnCheckedChangeListener(this);
	}
 
	//将选中的优惠券返回给结算页面
	private void returnCoupon(String couponid, Double couponfee) {
		try{
			// Only the checkout flow returns a coupon. From any other source a selection does
			// nothing and the screen stays open.
			if (source.equals("ClearingActivity")) {
				// checkout reads the chosen coupon from these two (ClearingActivity, submitOrder)
				AppConstants.couponId = couponid;
				AppConstants.couponMoney = String.valueOf(couponfee);
				Bundle bundle = new Bundle();
				bundle.putString("couponid", couponid);
				bundle.putDouble("couponfee", couponfee);
				bundle.putString("type", type);
				Intent intent = new Intent();
				intent.setClass(Myhongbaoactivitys.this, ClearingActivity.class);
				intent.putExtras(bundle);
				setResult(101, intent);
				finish();
			}
		}
		catch(Exception e){
			
		}
	}
	//构造包含优惠券信息的Bundle对象
	private Bundle buildResultBundle(){
		Bundle resultBundle=new Bundle();
		resultBundle.putString("type", type);
		resultBundle.putFloat("boundamount", boundAmount);
		resultBundle.putString("cartids", cartIds);
		// isorder is "1" when opened from ClearingActivity and "0" otherwise.
		resultBundle.putString("isorder", source.equals("ClearingActivity")?"1":"0");
		return resultBundle;
	}
	// Fragement下的返回结果
	@Override
	public void onCouponSelected(String couponCode, Double couponFee) {
		returnCoupon(couponCode, couponFee);
	}

	// Fragment回调 用来填充各个tab上显示的数据数目
	@Override
	public void onCouponCountsLoaded(String unExchanged, String exchanged, String expired) {

		// Only the first callback is applied, because couponsFilled is set to true here. For
		// example, unExchanged "3" yields the label 未使用(3).
		String firstTabText = firstTab.getText().toString();

		if (!couponsFilled) {

			if (firstTab != null) {
				StringBuffer firstBuffer = new StringBuffer();
				firstBuffer.append("未使用").append("(").append(unExchanged).append(")");
				firstTab.setText(firstBuffer.toString());
				couponsFilled = true;
			}

			if (secondTab != null) {

				StringBuffer secondBuffer = new StringBuffer();
				secondBuffer.append("已使用").append("(").append(exchanged).append(")");
				secondTab.setText(secondBuffer.toString());
			}
			if (thirdTab != null) {

				StringBuffer thirdBuffer = new StringBuffer();
				thirdBuffer.append("已过期").append("(").append(expired).append(")");
				thirdTab.setText(thirdBuffer.toString());
			}
		}

	}

	/**
	 * 点击不同的表头列表
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Tab to pager direction; the ids map to pages 0, 1 and 2 in the same order as the
		// fragments list.
		if (checkedId == R.id.rbtn_one) {
			pager.setCurrentItem(0);
			pager.invalidate();			
		}  
		else if(checkedId==R.id.rbtn_two){
			pager.setCurrentItem(1);
			pager.invalidate();
		} 
		else if(checkedId==R.id.rbtn_thr){
			pager.setCurrentItem(2);
			pager.invalidate();
		}
	}
	/**
	 * 初始化titlebar
	 */

	private void initTitleBar() {		
		// Created only once, on the first initTitleBar call.
		if (dialogHelper==null) {
			dialogHelper=LoadingDialog.createLoadingDialog((this));
		}
		activity=this;
		titleBar = (LinearLayout) findViewById(R.id.coupons_title);
		backButton = (ImageView) titleBar.findViewById(R.id.common_title_back);
		titleText = (TextView) titleBar.findViewById(R.id.common_title_name);		
		exchangeText = (TextView) titleBar.findViewById(R.id.register);
		// Shown by default; readIntentExtras may hide it depending on source and type.
		exchangeText.setVisibility(View.VISIBLE);
		exchangeText.setText(getResources().getString(R.string.exchange_tv));
		backButton.setOnClickListener(this);
		exchangeText.setOnClickListener(this); 

	}

	/**
	 *显示兑换
	 */
	private void showExchangeDialog(){
		exchangeDialog=new AgreementDialog(this, "输入兑换券码", " hongbao", new AgreementListener() {
			
			@Override
			public void onCancel() {
				exchangeDialog.dismiss();
			}
			
			@Override
			public void onInput(String url) {
			// An empty or null code only shows a toast, and the dialog stays open.
			if (url==null||url.equals("")) {
				T.showShort(Myhongbaoactivitys.this, "券码不能为空");
			}
			else {
				
				redeemCoupon(url);
			}
			}
			
			@Override
			public void onConfirm() {
				
			}
		});
		exchangeDialog.show();
	}
	private void hideKeyboard(){
		// peekDecorView returns null when the window has no decor yet, so the keyboard call is
		// skipped then.
		View localView = getWindow().peekDecorView();
		if (localView != null) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
		}
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.common_title_back:
			finish();
			overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			
			break;
		case R.id.register:
			showExchangeDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhongbaoactivitys);
		// Order matters: readIntentExtras writes into views found in initTitleBar, and initTabs
		// reads the fields that readIntentExtras sets.
		initTitleBar();
		readIntentExtras();
		initTabs();
	}

}
