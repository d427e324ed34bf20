/*
 * Screen that lists orders filtered by a status type, a search keyword and a date range, fetching
 * them page by page in the background. onCreate reads the starting type from the intent, builds
 * the header, the search row and the status popup, then loadOrdersByType turns the type into
 * request fields and starts LoadOrdersTask. The task hands its result through pendingOrders and
 * handler message 300, which appends rows to orders and pushes them to the adapter, or shows the
 * empty layout. Picking a popup entry, searching or scroll loading re-runs the task, and results
 * returned by the detail screen update single adapter rows.
 */
package com.galsarel.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapters.OrderListAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.bean.Order;
import com.galsarel.app.dialogs.DateSelectDialog;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.app.widgets.PopMenu;
import com.galsarel.app.widgets.StatusPopupWindow;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.DateUtils;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 全部订单
 */
public class AllOrdersActivity extends BaseActivityTitle implements
		StatusPopupWindow.OnTypeSelectListener {

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout headerLayout;
	private ImageView searchIcon = null;
	private EditText searchEdit = null;
	private StatusPopupWindow statusPopup;
	/**下拉菜单*/
	private PopMenu dropdownMenu = null;

	/**状态类型数据*/
	private List<HashMap<String, String>> typeList = null;

	/**
	 * Page sent with the next request; it is reset to "1" on each new filter and afterwards copied
	 * from the first order of the latest non-empty page.
	 */
	private String page = "1";
	private String pageSize = "9";
	private LoadingDialog progressDialog = null;
	/**
	 * Status code sent to the server, set by loadOrdersByType; a type it does not recognise keeps
	 * the previous code.
	 */
	private String orderType = "";
	/**
	 * Current list type; it selects the request code and the title, and it is passed to the detail
	 * screen as "types".
	 */
	private String type = "allorders";
	private OrderListAdapter orderAdapter = null;

	private LinearLayout topSecondLayout = null;

	private TextView startTimeView;
	private TextView endTimeView;
	private TextView searchButton;
	/**
	 * Start and end of the date filter as year-month-day strings, set only by the date picker;
	 * empty strings are sent until a date is picked.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * Sent as "1" only for the "fororders" type, otherwise "0".
	 */
	private String forFlag = "0";

	/**
	 * Search text sent with each request; it is updated only when the search icon or button is
	 * tapped.
	 */
	private String keyword = "";
	private PullToRefreshListView orderListView;
	/**空数据提示语*/
	private static RelativeLayout noOrdersLayout;
	private ListView listView;
	/**
	 * Rows shown by the adapter, accumulated across pages; pendingOrders holds only the latest
	 * page until the handler merges it.
	 */
	private ArrayList<Order> orders;
	private ArrayList<Order> pendingOrders;

	/**
	 * 初始布局 设置相关
	 **/
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.allordersactivity);
		orders = new ArrayList<Order>();
		pendingOrders = new ArrayList<Order>();

		// 获取传递类型
		readIntentType();

		// initHeader must run before loadOrdersByType, because setTitleForType writes to titleView
		// and the handler later uses the adapter and dialog created there.
		initHeader();// 初始标题条
		initSearchViews();// 初始搜索及时间
		initTypeMenu();// 初始下拉列表菜单

		// The task starts before initListView runs, but onPostExecute is delivered on the main
		// thread after onCreate returns, so orderListView is set by then.
		loadOrdersByType(type);// 更具下拉列表状态加载订单
		initListView();// 初始列表
		// Must follow initListView because it writes to orderListView.
		updateLastUpdatedTime();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundleData = null;
		// Request code 1 matches the startActivityForResult call in the list item click handler.
		switch (requestCode) {
		case 1:// 请求后进入订单列表刷新状态
			try {
				// A null result intent or a missing "types" extra throws here, and the catch below
				// swallows it, leaving the list unchanged.
				bundleData = data.getExtras();
				String orderId = bundleData.getString("orderid");
				String action = bundleData.getString("actstatus");
				String from = bundleData.getString("types");
				if (from.equals("allorders")) {
					orderAdapter.updateOrderStatus(orderId, action);
				}
				if (from.equals("cargorder")) {
					orderAdapter.refreshOrder(orderId);
				}
				if (from.equals("norder")) {
					orderAdapter.refreshOrder(orderId);
				}
				// Results coming back from "orders" are left without any update.
				if (from.equals("orders")) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/***
	 * 下拉菜单选择状态后重新加载订单
	 */
	@Override
	public void onTypeSelected(int selectPosition) {
		// Positions 0 to 3 follow the order of the orders_all_type array used to fill the popup;
		// each one clears the search box and reloads from page 1.
		switch (selectPosition) {
		case 0:// 全部订单
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			searchEdit.setText("");
			loadOrdersByType("allorders");
			break;

		case 1:
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			searchEdit.setText("");
			loadOrdersByType("cargorder");
			break;
			
		case 2: 
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			searchEdit.setText("");
			loadOrdersByType("cannl");
			break;
			
		case 3: // 评价订单
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			searchEdit.setText("");
			loadOrdersByType("evaluated");
			break;
		}
	}
	
	/**
	 * 根据状态加载订单列表
	 * **/
	private void loadOrdersByType(String t) {
		String typename = t;
		type = t;
		// Clears the accumulated rows and resets paging so the new filter starts from an empty
		// list at page 1.
		orders.clear();
		page = "1";
		forFlag = "0";
		// "allorders" and "fororders" both send code "0" and differ only by forFlag; "pending" is
		// 1, "cargorder" 2, "cannl" 3 and "evaluated" 4.
		if (typename.equals("allorders")) {
			orderType = "0";
			typename = "allorders";
		}
		if (typename.equals("pending")) {
			orderType = "1";
			typename = "pending";
		}
		if (typename.equals("cargorder")) {
			orderType = "2";
			typename = "cargorder";
		}
		if (typename.equals("evaluated")) {
			orderType = "4";
			typename = "evaluated";
		}
		if (typename.equals("fororders")) {
			orderType = "0";
			typename = "fororders";
			forFlag = "1";
		}
		if (typename.equals("evaluated")) {//评价订单
			orderType = "4";
			typename = "evaluated";
		}
		if (typename.equals("cannl")) {//交易取消
			orderType = "3";
			typename = "cannl";
		}
		//设置标题
		setTitleForType(typename);

		new LoadOrdersTask().execute();
	}

	/**
	 * 初始标题
	 **/
	private void initHeader() {
		// The adapter shares the orders list object, so later changes to orders go through that
		// same list.
		orderAdapter = new OrderListAdapter(orders, this);
		progressDialog = LoadingDialog.createLoadingDialog(this);
		// The loading dialog is shown before the first fetch and dismissed by the handler or by
		// onPostExecute once data or a failure arrives.
		progressDialog.show();
		headerLayout = (LinearLayout) findViewById(R.id.all_order_list_header);
		noOrdersLayout = (RelativeLayout) findViewById(R.id.no_orders_layout);
		backButton = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleView = (TextView) headerLayout.findViewById(R.id.common_title_name);
		
		backButton.setOnClickListener(new ClickHandler());
	}
	
	/**
	 * One click handler serves the back button, the title, the search icon and button, and both
	 * date fields, branching on the view id.
	 */
	private class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_title_back:
				finish();
				break;

			// The title only gets this listener from setTitleForType for "allorders", and once set
			// it stays for later types.
			case R.id.common_title_name://显示弹窗菜单
				statusPopup.show(headerLayout);
				overridePendingTransition(R.anim.push_in, R.anim.push_out);
				break;

			case R.id.btn_search:
			case R.id.iamge_search_icon:
				// The trimmed text becomes the keyword, and the current type is reloaded from page
				// 1 with it.
				String keywordd = searchEdit.getText().toString().trim();
				keyword = keywordd;
				loadOrdersByType(type);
				break;

			case R.id.start_time:
				showDatePicker("start");
				break;

			case R.id.timer_end:
				showDatePicker("end");
				break;

			}
		}
	}

	/**
	 * 将标题加入icon
	 * **/
	private void setTitleWithIcon(String text) {
		// The literal "icon" is appended as a placeholder and then covered by an image span, so
		// the title shows the text followed by a 50 by 50 pixel drawable.
		int iconLenght = "icon".length();
		StringBuffer titleBuffer = new StringBuffer();
		titleBuffer.append(text);
		titleBuffer.append("icon");
		if (text != null) {
			DynamicDrawableSpan span = new DynamicDrawableSpan(
					DynamicDrawableSpan.ALIGN_BASELINE) {
				@Override
				public Drawable getDrawable() {
					Drawable drawable = getResources().getDrawable(R.drawable.all_order_title_click);
					drawable.setBounds(0, 0, 50, 50);
					return drawable;
				}
			};
			SpannableString ss = new SpannableString(titleBuffer.toString());
			// For a title "Orders" the buffer is "Ordersicon" with length 10, so the span covers
			// characters 6 to 10.
			int startLenght = titleBuffer.length();
			ss.setSpan(span, startLenght - iconLenght, startLenght,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(ss);
		}

	}

	/**
	 * 根据状态设置标题
	 * **/
	private void setTitleForType(String flag) {
		//设置标题
		if (flag.equals("allorders")) {
			// Only "allorders" makes the title clickable, which opens the status popup from the
			// header.
			setTitleWithIcon(getResources().getString(R.string.orders_all_list));
			titleView.setOnClickListener(new ClickHandler());
		}
		if (flag.equals("pending")) {
			setTitleWithIcon(getResources().getString(R.string.no_orders_title));
		}
		if (flag.equals("cargorder")) {
			setTitleWithIcon(getResources().getString(R.string.orders_pay_list));
		}
		if (flag.equals("evaluated")) {
			setTitleWithIcon(getResources().getString(R.string.jiaoyi_chenggong));
		}
		if (flag.equals("fororders")) {
			setTitleWithIcon(getResources().getString(R.string.inian_goods_title));
		}
		if (flag.equals("cannl")) {
			setTitleWithIcon(getResources().getString(R.string.orders_cannel_dan));
		}
	}

	/**
	 * 读取意图传递参数
	 * **/
	private void readIntentType() {
		Bundle bundle = null;
		try {
			bundle = getIntent().getExtras();
			if (bundle != null) {
				// Replaces the "allorders" default with the caller's type whenever extras are
				// present.
				type = bundle.getString("type");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 日期选择弹窗
	 * */
	private void showDatePicker(final String type) {
		// The dialog opens on today's date, and the chosen value goes to startDate or endDate
		// depending on which field was tapped.
		final Calendar c = Calendar.getInstance();
		DateSelectDialog dialog = new DateSelectDialog(this,
				0,
				new DateSelectDialog.OnDateSelectedListener() {
					@Override
					public void onDateSelected(DatePicker dp, int year, int month,
							int dayOfMnoth) {
						String monthString = "";
						// DatePicker months are zero-based, so index 8 becomes "09" and index 9
						// becomes "10"; a day of 7 becomes "07".
						if (month < 9) {
							monthString = new StringBuffer().append("0")
									.append(month + 1).toString();
						} else {
							monthString = new StringBuffer()
									.append(month + 1).toString();
						}
						String dayString = "";
						if (dayOfMnoth < 10) {
							dayString = new StringBuffer().append("0")
									.append(dayOfMnoth).toString();
						} else {
							dayString = new StringBuffer().append(dayOfMnoth)
									.toString();
						}

						String date = new StringBuffer().append(year)
								.append("-").append(monthString).append("-")
								.append(dayString).toString();
						if (type.equals("start")) {
							startDate = date;
							startTimeView.setText(date);
						}
						if (type.equals("end")) {
							endDate = date;
							endTimeView.setText(date);
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH), true);
		dialog.show();
	}

	/**
	 * 设置时间和查询布局显示
	 * **/
	private void initSearchViews() {
		topSecondLayout = (LinearLayout) findViewById(R.id.allorder_top_second);

		searchIcon = (ImageView) topSecondLayout
				.findViewById(R.id.iamge_search_icon);
		searchEdit = (EditText) topSecondLayout.findViewById(R.id.search_edit);

		startTimeView = (TextView) topSecondLayout
				.findViewById(R.id.start_time);
		endTimeView = (TextView) topSecondLayout
				.findViewById(R.id.timer_end);

		searchButton = (TextView) topSecondLayout
				.findViewById(R.id.btn_search);

		searchIcon.setOnClickListener(new ClickHandler());
		startTimeView.setOnClickListener(new ClickHandler());
		endTimeView.setOnClickListener(new ClickHandler());
		searchButton.setOnClickListener(new ClickHandler());
	}

	/**
	 * 初始下拉菜单
	 **/
	private void initTypeMenu() {
		statusPopup = new StatusPopupWindow(this);
		this.typeList = new ArrayList<HashMap<String, String>>();
		// Each popup entry gets its array text as "name" and its index as "id", which is the
		// position later passed to onTypeSelected.
		String[] titles = getResources().getStringArray(R.array.orders_all_type);
		HashMap<String, String> map = null;
		for (int i = 0; i < titles.length; i++) {
			map = new HashMap<String, String>();
			map.put("name", titles[i]);
			map.put("id", String.valueOf(i));
			statusPopup.addItem(map);
		}
		statusPopup.setOnTypeSelectListener(this);
	}

	/**
	 * 设置订单列表及事件
	 **/
	private void initListView() {

		orderListView = (PullToRefreshListView) findViewById(R.id.lv_orderslist);
		// Pull down and pull up are off, and only loading on scroll is left on to fetch further
		// pages.
		orderListView.setPullRefreshEnabled(false);// 下拉刷新
		orderListView.setPullLoadEnabled(false);// 上拉加载更多
		orderListView.setScrollLoadEnabled(true);// 滑动加载更多
		listView = orderListView.getRefreshableView();

		listView.setDivider(null);// 去掉系统默认的分割线
		listView.setSelector(R.color.list_back_null_black);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setVerticalScrollBarEnabled(false);
		listView.setAdapter(orderAdapter);
		

		orderListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// A refresh from the top starts again at page 1 with an empty list,
						// whereas the pull-up callback keeps the rows and asks for the stored
						// page.
						orders.clear();
						page = "1";
						new LoadOrdersTask().execute();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						new LoadOrdersTask().execute();
					}
				});

		/**
		 * 订单列表项点击事件
		 * **/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Without a network connection only a short toast is shown and the detail screen
				// is not opened.
				boolean wangluojiance = GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(AllOrdersActivity.this);
				if(!wangluojiance){
					T.showShort(AllOrdersActivity.this, "网络未连接~");
				} else{
				String orderId = ((Order) (listView.getItemAtPosition(position))).getOrderId();
				Bundle bundle = new Bundle();
				bundle.putString("orderid", orderId);
				bundle.putString("type", ((Order) (listView.getItemAtPosition(position))).getStatus());
				// "types" is read back in onActivityResult to decide how to update the returned
				// order.
				bundle.putString("types", type);
				int flag = 0;
				// The detail screen gets flag 2 for pending, 1 for cargorder and 0 otherwise, plus
				// the source type in "types".
				if (type.equals("pending")) {
					flag = 2;
				}
				if (type.equals("cargorder")) {
					flag = 1;
				}
				L.v("类型：" + flag);
				bundle.putInt("flag", flag);
				Intent intent = new Intent(AllOrdersActivity.this,
						OrdersDetailActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
				}
			}
		});
	}

	/**
	 * 内部异步 加载数据
	 **/
	private class LoadOrdersTask extends AsyncTask<String, Integer, List<Order>> {

		@Override
		protected List<Order> doInBackground(String... key) {
			// Runs off the main thread and reads the filter fields as they are at that moment; the
			// result list replaces this empty one.
			List<Order> ordersT = new ArrayList<Order>();
			ordersT.clear();
			ordersT = GalsarelApplicaption.getInstance().getParseResponseData().getOrderList(orderType, page, pageSize, startDate, endDate, keyword, forFlag);
			return ordersT;

		}

		@Override
		protected void onPostExecute(List<Order> list) {
			super.onPostExecute(list);
			if (list != null) {
				// The page goes through the shared pendingOrders field and message 300 rather than
				// directly into the adapter.
				pendingOrders = (ArrayList<Order>) list;
				orderListView.onPullDownRefreshComplete();// 下拉刷新
				orderListView.onPullUpRefreshComplete();// 更多
				handler.sendEmptyMessage(300);
				updateLastUpdatedTime();
			} else {
				orderListView.onPullDownRefreshComplete();
				orderListView.onPullUpRefreshComplete();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * 更新上次更新时间
	 * **/
	private void updateLastUpdatedTime() {
		// The label text comes from the static DateUtils.getDate().
		GalsarelApplicaption.getInstance().getDateUtils();
		String lastUpdateString = DateUtils.getDate();
		orderListView.setLastUpdatedLabel(lastUpdateString);

	}

	/**
	 * 消息处理器
	 * **/
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 各种状态下
			case 300:
				// A non-empty page shows the list, takes the next page value from its first order
				// and appends every row to orders before refreshing the adapter.
				if (!pendingOrders.isEmpty()) {
					orderListView.setVisibility(View.VISIBLE);
					noOrdersLayout.setVisibility(View.GONE);
					page = pendingOrders.get(0).getPage();

					if (pendingOrders != null) {
						for (int i = 0; i < pendingOrders.size(); i++) {// 添加新发送来的数据
							orders.add(pendingOrders.get(i));
						}
						pendingOrders.clear();
						orderAdapter.setOrders(orders);// 刷新数据

					}
					// 加载提示框消失
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				} else {
					if (!orders.isEmpty()) {
						noOrdersLayout.setVisibility(View.GONE);
					} else {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						orders.clear();
						pendingOrders.clear();
						orderListView.setVisibility(View.GONE);
						noOrdersLayout.setVisibility(View.VISIBLE);
					}
				}
				break;

			}
		}
	};

	/**
	 * 界面状态更新
	 * */
	public static void updateEmptyView(ArrayList<Order> orders) {
		// Shows the empty hint when the given list has no orders and hides it otherwise, without
		// touching the list view.
		if (orders.isEmpty()) {
			noOrdersLayout.setVisibility(View.VISIBLE);
		} else {
			noOrdersLayout.setVisibility(View.GONE);
		}
	}

}
