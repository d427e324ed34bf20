/*
 * Runs checkout. It shows the goods money, discounts, freight and amount payable parsed from the
 * "json" extra, offers four payment rows and an invoice toggle, and submits the order. onCreate
 * builds every view in initViews, then either passes a WeChat callback intent to onResp and stops,
 * or parses the figures in initData. submitOrder sends params to the connection manager with
 * ClearingHandler as reply target. parseOrderInfo reads the alipay fields of an order result, and
 * requestPay signs those details and runs AlipayPayRunnable on a new thread. Payment results
 * arrive through onResp or onActivityResult, each showing a dialog; when "source" is "first",
 * pressing back removes the cart entry.
 */
package com.galsarel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galsarel.app.adapter.ClearingAddressListAdapter;
import com.galsarel.app.adapter.AddressListAdapter;
import com.galsarel.app.adapter.PayMethodAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.widgets.MyScList;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.ToolUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class ClearingActivity extends BaseActivityTitle implements
		View.OnClickListener, IWXAPIEventHandler {

	private LinearLayout headerLayout = null;
	private Button submitButton;
	private ImageView backButton = null;
	private TextView titleText;
	private RelativeLayout upLayout = null;
	private LinearLayout addPersonLayout = null;

	private MyScList scrollList = null;
	private AddressListAdapter goodsAdapterView = null;
	private ImageView emptyImage = null;
	private LinearLayout centerLayout = null;

	private TextView goodsMoneyText;
	private TextView freightText;
	private TextView favorableText;
	private TextView couponText;
	private TextView integralText;
	private TextView amountPayableText;

	private PayMethodAdapter contentAdapter = null;
	private int selectedGroup = -1;
	String payType = "unionpay";

	private RelativeLayout unionpayLayout;
	private RelativeLayout weixinLayout;
	private RelativeLayout zhifubaoLayout;
	private RelativeLayout yijifuLayout;
	ImageView unionpayChoice;
	ImageView weixinChoice;
	ImageView zhifubaoChoice;
	ImageView yijifuChoice;

	private LinearLayout invoiceLayout;
	private LinearLayout invoiceContentLayout;
	private LinearLayout addInvoiceLayout;
	private ImageView invoiceCheckIcon;
	EditText invoiceContentEdit;
	private TextView invoicePersonalText;
	private TextView invoiceCompanyText;
	/**
	 * Whether the invoice box is ticked; onClick flips it along with the icon and the visibility
	 * of the content layout.
	 */
	private boolean invoiceChecked = false;

	ExpandableListView goodsListView = null;
	ClearingAddressListAdapter goodsAdapter = null;

	private boolean needRefresh = true;


	LoadingDialog loadingDialog = null;
	TipDialog resultDialog = null;
	int retryCount = 3;

	String goodsId = null;
	private String sessionPrice = null;

	boolean isFromFirst = false;

	private String recIdValue = null;

	private String sessionIdValue = null;
	/**
	 * Static reference set in initViews to the most recently set-up ClearingActivity. Dismissing
	 * the dialog from onResp finishes this instance.
	 */
	public static Activity activity;

	Map params;
	/**
	 * Passed to submitOrder so the connection manager's reply reaches ClearingHandler, bound to
	 * this activity.
	 */
	Handler handler = new ClearingHandler(this);
	/**
	 * These defaults treat the outcome as failure until onActivityResult reads "pay_result".
	 */
	String payResult = "fail";
	String payStatus = "error";
	/**
	 * Created in onActivityResult for the result countdown; onDestroy cancels it.
	 */
	Timer timer;
	String orderName;
	String notifyUrl;
	String orderPrice;
	String orderSn;
	String orderId;
	JSONObject orderJson;

	private void initViews() {
		// Assigned first so the static reference points at this instance before anything else is
		// built.
		activity = this;
		loadingDialog = LoadingDialog.createLoadingDialog(ClearingActivity.this);
		// Starts empty here; submitOrder sends whatever the map holds at the moment it is called.
		params = new HashMap();

		headerLayout = (LinearLayout) findViewById(R.id.header_top);
		submitButton = (Button) findViewById(R.id.clearing_subming_btn);
		backButton = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleText = (TextView) headerLayout.findViewById(R.id.common_title_name);
		titleText.setText(R.string.clearing_title);

		upLayout = (RelativeLayout) findViewById(R.id.clearing_up_layout);
		centerLayout= (LinearLayout) findViewById(R.id.clearing_center_layout) ;
		emptyImage = (ImageView) upLayout.findViewById(R.id.msg_null_show);
		goodsListView= (ExpandableListView) upLayout.findViewById(R.id.expandablelist);

		goodsMoneyText = (TextView) findViewById(R.id.tv_clearing_goods_money);
		freightText = (TextView) findViewById(R.id.tv_clearing_goods_freight);
		favorableText = (TextView) findViewById(R.id.tv_clearing_goods_favorable);
		amountPayableText = (TextView) findViewById(R.id.tv_clearing_goods_amountpayable);
		couponText = (TextView) findViewById(R.id.tv_clearing_goods_coupon);
		integralText = (TextView) findViewById(R.id.tv_clearing_goods_integral);

		invoiceLayout = (LinearLayout) findViewById(R.id.include_invoice);
		invoiceContentLayout = (LinearLayout) invoiceLayout.findViewById(R.id.linear_invoice_content);
		invoiceContentEdit = (EditText) invoiceLayout.findViewById(R.id.et_invoice_content);
		invoicePersonalText = (TextView) invoiceLayout.findViewById(R.id.tv_invoice_personal);
		invoiceCompanyText = (TextView) invoiceLayout.findViewById(R.id.tv_invoice_company);
		addInvoiceLayout = (LinearLayout) invoiceLayout.findViewById(R.id.add_new_invoice);
		invoiceCheckIcon = (ImageView) invoiceLayout.findViewById(R.id.iv_invoice_click_icon);

		// Only the invoice controls use this class's onClick. Payment rows, group and child taps,
		// add-person, back and submit each get their own listener objects bound to this activity.
		addInvoiceLayout.setOnClickListener(this);
		invoicePersonalText.setOnClickListener(this);
		invoiceCompanyText.setOnClickListener(this);

		goodsAdapter = new ClearingAddressListAdapter( this);
		contentAdapter = new PayMethodAdapter(this);


		unionpayLayout = (RelativeLayout) findViewById(R.id.unionpay_layout);
		unionpayChoice = (ImageView) findViewById(R.id.iv_unionpay_choice);
		unionpayLayout.setOnClickListener(new PaymentSelectListener(this));

		weixinLayout = (RelativeLayout) findViewById(R.id.weixin_layout);
		weixinChoice = (ImageView) findViewById(R.id.iv_weixin_choice);
		weixinLayout.setOnClickListener(new PaymentSelectListener(this));

		zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
		zhifubaoChoice = (ImageView) findViewById(R.id.iv_zhifubao_choice);
		zhifubaoLayout.setOnClickListener(new PaymentSelectListener(this));

		yijifuLayout = (RelativeLayout) findViewById(R.id.yijifu_layout);
		yijifuChoice = (ImageView) findViewById(R.id.iv_yijifu_choice);
		yijifuLayout.setOnClickListener(new PaymentSelectListener(this));

		goodsListView.setAdapter(goodsAdapter);
		// A null group indicator removes the default expand arrow from each group.
		goodsListView.setGroupIndicator(null);
		goodsListView.setOnGroupClickListener(new ClearingGroupClickListener(this));
		goodsListView.setOnChildClickListener(new ClearingChildClickListener(this));

		addPersonLayout = (LinearLayout) findViewById(R.id.add_new_persionmsg);
		addPersonLayout.setOnClickListener(new ClearingClickListener(this));
		backButton.setOnClickListener(new ClearingClickListener(this));
		submitButton.setOnClickListener(new ClearingClickListener(this));
	}

	private void initData() {

		String jsonCalculate = "";

		int j = 0, i = 0;
		String goodsMoney = "";
		String coupon = "";
		String freight = "";
		String favorable = "";
		String integral = "";

		// "json" carries the calculation reply. A JSONException stops parsing and leaves any
		// figure not yet read as an empty string.
		jsonCalculate = getIntent().getStringExtra("json");
		String jsonSource = getIntent().getStringExtra("source");

		
		// isFromFirst becomes true only when "source" equals "first"; null or any other value
		// keeps it false.
		if (jsonSource != null && !jsonSource.equals("")
				&& jsonSource.equals("first")) {
			isFromFirst = true;
		}
		
		try {
			JSONObject jsonOut = new JSONObject(jsonCalculate);
			JSONObject dataOut = jsonOut.getJSONObject("data");

			JSONArray allPrices = jsonOut.getJSONObject("data").getJSONArray(
					"total_prices");
			
			favorable = dataOut.getString("privilege");
			integral = dataOut.getString("integral");

			freight = dataOut.getString("shipping");


			// Each pass overwrites goodsMoney, so with several entries the last total_shop_price
			// is shown and summed. An empty array leaves goodsMoney as "".
			for (j = 0; j < allPrices.length(); j++) {
				goodsMoney = allPrices.getJSONObject(j).getString("total_shop_price");
			}
			
			if(isFromFirst) {
				
				JSONArray allCarts = jsonOut.getJSONObject("data").getJSONArray(
						"carts");
				// Likewise only the last cart entry's recid, session_id and goods_id are kept, and
				// confirmCart later removes that one entry.
				for ( i = 0; i < allCarts.length(); i++) {
					JSONObject jsonchild = allCarts.getJSONObject(i);
					L.v("jsonchild" + jsonchild);
					 recIdValue = jsonchild.getString("recid");
					 sessionIdValue = jsonchild.getString("session_id");
					 goodsId = jsonchild.getJSONObject("goods").getString("goods_id");
				}
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
		}

		goodsMoneyText.setText(goodsMoney);


		favorableText.setText("- " + favorable);
		
		// The coupon comes from the shared AppConstants.couponMoney; "0" is shown as "0.0", which
		// calculatePayable parses to zero.
		coupon = AppConstants.couponMoney;
		if(AppConstants.couponMoney.equals("0")) {
			coupon = "0.0";
		}
		couponText.setText("-" + coupon);
		
		integralText.setText("- " + integral);

		String freightTip = "";
		// A freight of exactly "0" shows 免运费 (free shipping); any other value is shown as given,
		// and is added to the total if numeric.
		if (freight.equals("0")) {
			freightTip = "免运费";
		} else {
			freightTip = freight;

		}

		String amountPayable = calculatePayable(goodsMoney, coupon, freight,
				favorable, integral);

		freightText.setText(freightTip);
		amountPayableText.setText(amountPayable);

	}

	/**
	 * Returns goods minus coupon minus favorable plus freight as a plain decimal string. Each
	 * value is parsed as a Float and goes through String.valueOf into BigDecimal. Example: goods
	 * "100.5", coupon "10", favorable "5" and freight "8" give 100.5 - 10.0 - 5.0 + 8.0 = "93.5".
	 * An argument of exactly "0" skips parsing and counts as zero.
	 */
	private String calculatePayable(String goods_money, String coupon,
			String freight, String favorable, String integral) {

		float goodsFloat = 0;
		float couponFloat = 0;
		float freightFloat = 0;
		float favorableFloat = 0;
		float integralFloat = 0;

		if (!goods_money.equals("0")) {
			goodsFloat = Float.valueOf(goods_money);
		}

		if (!coupon.equals("0")) {
			couponFloat = Float.valueOf(coupon);
		}

		GalsarelApplicaption.getInstance().getToolUtils();

		// Freight text that ToolUtils.isNumber rejects counts as zero rather than being parsed.
		if (ToolUtils.isNumber(freight) && !freight.equals("0")) {
			freightFloat = Float.valueOf(freight);
		}

		if (!favorable.equals("0")) {
			favorableFloat = Float.valueOf(favorable);
		}

		// integral is parsed but not part of the payable amount
		if (!integral.equals("0")) {
			integralFloat = Float.valueOf(integral);
		} 
		
		BigDecimal amount = new BigDecimal(String.valueOf(goodsFloat))
				.subtract(new BigDecimal(String.valueOf(couponFloat)))
				.subtract(new BigDecimal(String.valueOf(favorableFloat)))
				.add(new BigDecimal(String.valueOf(freightFloat)));
		return amount.toPlainString();
	}

	/**
	 * Each call builds a new IWXAPI and registers the app id on it; onCreate and onNewIntent use
	 * it only to route a WeChat intent to this handler.
	 */
	final IWXAPI createWXAPI() {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		return msgApi;
	}

	/**
	 * Builds the order string and its signature through the app's cache store, from the same five
	 * values that parseOrderInfo fills.
	 */
	public void requestPay(String ordername, String orderprice, String orderSn,
			String notifyurl, String orderId) {

		String orderInfo = GalsarelApplicaption.getInstance().getCacheStore()
				.getOrderInfo(ordername, orderprice, orderSn, notifyurl, orderId);



		String sign = GalsarelApplicaption.getInstance().getCacheStore().sign(orderInfo);
		if (sign != null) {
			try {
				// UTF-8 is supported on every Java platform, so this catch is not expected to run.
				// Encoding turns "+", "/" and "=" in the signature into percent escapes.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}


		// Example: orderInfo a=1 and a signature "x y", encoded as x+y, give a=1&sign="x+y"&
		// followed by the text from getSignType.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ GalsarelApplicaption.getInstance().getCacheStore().getSignType();
		AlipayPayRunnable alipayPayRunnable = new AlipayPayRunnable(this, payInfo);
		Thread payThread = new Thread(alipayPayRunnable);

		// The payment runnable runs on this new thread rather than on the UI thread.
		payThread.start();
	}
	
	public void setTranslucentStatus(boolean on) {

		// true shows the empty-state image and hides the goods list; false does the reverse.
		if (on) {
			emptyImage.setVisibility(View.VISIBLE);
			goodsListView.setVisibility(View.GONE);
		} else {
			emptyImage.setVisibility(View.GONE);
			goodsListView.setVisibility(View.VISIBLE);
		}
	}

	final void submitOrder() {
		// Sends the current params map, and the reply goes to handler.
		GalsarelApplicaption.getInstance().getConnectionManager().submitOrder(handler, params);
	}

	/**
	 * Reads ordername, notify_url, orderprice and ordersn from "alipay", and orderid from the top
	 * level. A JSONException stops at the first missing key, and later fields keep their earlier
	 * values (null before any result).
	 */
	void parseOrderInfo(JSONObject result) {
		JSONObject alipayInfo;
		L.v("&&&" + result.toString());
		try {
			alipayInfo = result.getJSONObject("alipay");
			orderName = alipayInfo.getString("ordername");
			notifyUrl = alipayInfo.getString("notify_url");
			orderPrice = alipayInfo.getString("orderprice");
			orderSn = alipayInfo.getString("ordersn");
			orderId = result.getString("orderid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_clearing);

		 // Must run before the WeChat check, because onResp's dialog finishes the static activity
		 // that initViews assigns.
		 initViews();
		 
		 // Created by WeChat's pay result (no checkout was open): read that result, no order.
		 if (createWXAPI().handleIntent(getIntent(), this)) {
			 return;
		 }
		 initData();

	}
	
	final void confirmCart() {
		if(isFromFirst) {
			// recid and session_id are from the last cart entry read in initData, and stay null if
			// none was parsed.
			GalsarelApplicaption.getInstance().getConnectionManager().removeCart(sessionIdValue, recIdValue);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When source was "first", a back press removes the cart entry, then falls through to the
		// normal key handling so the page still closes.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(isFromFirst) {
				confirmCart();
			}			
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.add_new_invoice:
			// Tapping the add-invoice row toggles the state: ticked shows check_2 and the content
			// field, unticked shows check_1 and hides it.
			if(invoiceChecked){
				invoiceCheckIcon.setImageResource(R.drawable.check_1);
				invoiceChecked = false;
				invoiceContentLayout.setVisibility(View.GONE);
			}else{
				invoiceCheckIcon.setImageResource(R.drawable.check_2);
				invoiceChecked = true;
				invoiceContentLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_invoice_personal:
		case R.id.tv_invoice_company:
			// The chosen invoice kind sets the input hint and swaps the two background shapes so
			// the selected tab stands out.
			if(v.getId()==R.id.tv_invoice_personal){
				invoiceContentEdit.setHint(R.string.clearing_invoice_personal);
				invoicePersonalText.setBackgroundResource(R.drawable.shape_clearing_invoice);
				invoiceCompanyText.setBackgroundResource(R.drawable.shape_clearing_invoice_right_white);
			}else if(v.getId()==R.id.tv_invoice_company){
				invoiceContentEdit.setHint(R.string.clearing_invoice_company);
				invoicePersonalText.setBackgroundResource(R.drawable.shape_clearing_invoice_right_white);
				invoiceCompanyText.setBackgroundResource(R.drawable.shape_clearing_invoice_right);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// goodsAdapter is refreshed before super.onResume each time the page returns to the
		// foreground.
		goodsAdapter.refresh();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// timer stays null until a payment result arrives; cancelling it stops the countdown task
		// when the page is destroyed.
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}
	
	// WeChat hands its pay result back as an intent to this page; handleIntent passes it to onResp.
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the WeChat callback intent instead of the
		// launching one.
		setIntent(intent);
		createWXAPI().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
			// The message inserts WeChat's errCode as a string into the pay_result_callback_msg
			// resource.
			builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(resp.errCode)));
			// The positive button goes to ClearingDialogClickListener. Dismissing the dialog by
			// any route then finishes the static activity.
			builder.setPositiveButton("确定", new ClearingDialogClickListener(this));
			AlertDialog dialog = builder.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					activity.finish();
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data skips every step below, leaving payResult, payStatus and the timer
		// unchanged.
		if(data != null){
			payResult = data.getExtras().getString("pay_result");
			// "success" maps to "success", and "fail" or "cancel" map to "error"; any other value
			// keeps the previous payStatus.
			if(payResult.equalsIgnoreCase("success")){
				payStatus = "success";
			}else if(payResult.equalsIgnoreCase("fail")){
				payStatus = "error";
			}else if(payResult.equalsIgnoreCase("cancel")){
				payStatus = "error";
			}
			resultDialog = new TipDialog(ClearingActivity.this, payStatus);
			if(!resultDialog.isShowing()){
				resultDialog.show();
			}
			
			timer = new Timer();
			ClearingCountdownTask countdownTask = new ClearingCountdownTask(this);
			// The countdown task runs at once and then every 1000 ms on the timer's thread until
			// the timer is cancelled.
			timer.schedule(countdownTask, 0, 1000);
			
		}
	}


}
