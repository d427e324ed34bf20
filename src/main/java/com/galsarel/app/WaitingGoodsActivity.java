/*
 * Goods-awaiting-delivery screen. onCreate first builds ten sample entries, then sets up a
 * PullToRefreshListView with pull-down and pull-up on and scroll-loading off. The activity is its
 * own click, item-click and refresh listener. Only the title back button has behaviour in this
 * class: it finishes the screen.
 */
package com.galsarel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.apptool.utlis.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaitingGoodsActivity extends BaseActivityTitle implements OnClickListener, OnItemClickListener, PullRefreshListener {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ImageView backImage;
	private TextView titleText;
	private ArrayList goodsData;

	private void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_wait_goodslist);
		backImage = (ImageView) findViewById(R.id.common_title_back);
		titleText = (TextView) findViewById(R.id.common_title_name);

		titleText.setText(R.string.for_goods_title);

		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(true);
		// With scroll-loading off, only the explicit pull gestures reach this listener.
		refreshListView.setScrollLoadEnabled(false);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.color.list_back_null_black);
		// A transparent cache color hint stops a solid background from being drawn behind items
		// while scrolling.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setVerticalScrollBarEnabled(false);

		backImage.setOnClickListener(this);

		refreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	private void loadGoodsData() {
		goodsData = new ArrayList();

		// Each entry appends the index to fixed strings, e.g. i = 3 gives price "6663" and number
		// "125803". Each entry also holds the current date and a fixed state text.
		for (int i = 0; i < 10; i++) {
			Map user = new HashMap();
			user.put("date", DateUtils.getDate());
			user.put("name", "Gucci古驰经典花纹女包" + i);
			user.put("price", "666" + i);
			user.put("number", "12580" + i);
			user.put("state", "已付款订单");

			goodsData.add(user);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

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

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wait_goods);
		// The sample data is built before the views are set up.
		loadGoodsData();
		initViews();
	}
}
