/*
 * Lists orders in a scroll-loading list, titled by the type extra of the starting intent, either
 * allorder or cargorder. onCreate shows a loading dialog, creates the lists, builds the adapter
 * and the list view, then starts a background load task; fetchOrders asks the connection manager
 * for the order map. The running instance and the empty-state view sit in static fields so
 * updateEmptyView can be called without a reference, and onDestroy clears them. Results returned
 * to this activity update or drop single orders through the adapter.
 */
package com.galsarel.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapter.OrdersAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrdersActivity extends BaseActivityTitle implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy only by the same instance, so a newer activity's
	 * reference survives an older one's destruction.
	 */
	public static OrdersActivity instance = null;
	ListView listView;
	PullToRefreshListView pullListView;
	ArrayList orderList;
	ArrayList itemList;
	Map paramMap;
	private TextView titleText = null;
	private ImageView backButton;
	LoadingDialog loadingDialog = null;
	private LinearLayout header = null;
	String type = "";
	/**
	 * Static so updateEmptyView works without an instance; it is null before onCreate and after
	 * onDestroy, and then updateEmptyView does nothing.
	 */
	static RelativeLayout emptyLayout;
	OrdersAdapter adapter = null;
	/**
	 * Passed unchanged, together with cargoOrderStatus, to every order request made in
	 * fetchOrders.
	 */
	String allOrderStatus = "1";
	private String cargoOrderStatus = "9";
	Handler handler = new OrdersHandler(this);

	public static void updateEmptyView(ArrayList addOrderList) {
		if (emptyLayout == null) {
			return;
		}
		// The empty-state view shows only when the given list has no elements; any content hides
		// it.
		if (addOrderList.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	private void initTitle() {

		// The adapter wraps itemList, so itemList must already exist when this runs.
		adapter = new OrdersAdapter(itemList, this);
		titleText = (TextView) header.findViewById(R.id.common_title_name);
		type = getIntent().getStringExtra("type");
		try {
			// A null or unrecognised type leaves the layout's default title, and an exception
			// while reading the resources closes the screen.
			if (type != null) {
				if (type.equals("allorder")) {
					titleText.setText(getResources().getString(R.string.orders_title));

				} else if (type.equals("cargorder")) {
					titleText.setText(getResources().getString(R.string.for_goods_title));
				}
			}
		} catch (Exception e) {
			finish();
		}

	}

	private void initListView() {

		pullListView = (PullToRefreshListView) findViewById(R.id.lv_orderslist);
		backButton = (ImageView) header.findViewById(R.id.common_title_back);
		// Only scroll loading is enabled; pull-down refresh and pull-up loading are both off.
		pullListView.setPullRefreshEnabled(false);
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		listView = pullListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.color.list_back_null_black);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setVerticalScrollBarEnabled(false);
		// Needs the adapter created in initTitle, which onCreate calls first.
		listView.setAdapter(adapter);

		backButton.setOnClickListener(this);
		pullListView.setOnRefreshListener(new OrdersRefreshListener(this));

		listView.setOnItemClickListener(new OrdersItemClickListener(this));

	}

	final void updateDateLabel() {
		DateUtils dateUtils = GalsarelApplicaption.getInstance().getDateUtils();
		String time = dateUtils.getDate();
		pullListView.setLastUpdatedLabel(time);
	}

	public Map fetchOrders(String type) {
		Map map = new HashMap();
		map.clear();
		// Any exception from the request is swallowed and the fresh empty map is returned, so
		// callers see no orders instead of a crash.
		try {
			map = GalsarelApplicaption.getInstance().getConnectionManager().getOrderList(type, allOrderStatus, cargoOrderStatus);
		} catch (Exception e) {
			// a failed request leaves the map empty
		}

		return map;
	}

	@Override
	protected void onRestart() {

		// Runs the whole list setup again on restart, attaching the same adapter and new listeners
		// to the list view.
		initListView();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
			emptyLayout = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled: the extras supply orderid, actstatus and types; allorder
		// updates that order's status in place, and cargorder removes it. Other codes go straight
		// to the superclass.
		switch (resultCode) {
		case 1:

			Bundle bundle = data.getExtras();
			String actStatus = "";
			String orderid = "";
			String types = "";
			orderid = bundle.getString("orderid");
			actStatus = bundle.getString("actstatus");
			types = bundle.getString("types");

			if (types.equals("allorder")) {
				adapter.updateOrderStatus(orderid, actStatus);
			} else if (types.equals("cargorder")) {
				adapter.removeOrder(orderid);
			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.common_title_back:
			finish();
			// Called right after finish so the custom exit animation replaces the default one.
			overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		instance = this;
		this.setContentView(R.layout.layout_orders);
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		// The dialog is shown before the load task is started below.
		loadingDialog.show();
		header = (LinearLayout) findViewById(R.id.header);
		// Stored statically before the load task runs so that updateEmptyView has a view to
		// toggle.
		emptyLayout = (RelativeLayout) findViewById(R.id.no_orders_layout);
		itemList = new ArrayList();
		orderList = new ArrayList();
		paramMap = new HashMap();
		initTitle();
		initListView();
		new OrdersActivityLoadTask(this).execute();
		// Runs after initListView because it writes to pullListView, which is assigned there.
		updateDateLabel();
	}

}
