/*
 * Shows the user's current points and a list of point records, plus a link to the rules for using
 * points. onCreate builds the views and an IntegralAdapter over dataList. Each onResume asks the
 * connection manager for the list, and the reply goes to IntegralHandler. That handler holds this
 * activity and can reach dataList, integralAdapter and currentIntegralText through their package
 * access.
 */
package com.galsarel.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.adapter.IntegralAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.List;

/**
 * 我的积分界面
 * 
 */
public class IntegralActivity extends BaseActivityTitle implements
		View.OnClickListener, PullRefreshListener
{

	private ImageView backButton;
	private TextView useButton;
	private TextView titleText;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	List dataList = null;
	IntegralAdapter integralAdapter = null;
	/** 现有积分 */
	TextView currentIntegralText = null;
	/**
	 * Built with this activity so that the request in loadIntegralData can report back to it.
	 */
	private Handler handler = new IntegralHandler(this);

	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.common_title_back);
		useButton = (TextView) findViewById(R.id.tv_integral_use);
		titleText = (TextView) findViewById(R.id.common_title_name);
		titleText.setText(R.string.integral_title);
		useButton.getPaint().setFlags(useButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线
		currentIntegralText = (TextView) findViewById(R.id.tv_current_integral);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_integrallist);
		// Pull-down is off while pull-up and scroll loading are on. Both refresh callbacks are
		// empty, though, so these gestures load nothing more.
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(getResources()
				.getDrawable(R.color.line_black));
		listView.setDividerHeight(1);
		listView.setSelector(R.color.list_back_null_black);
		// A fully transparent cache colour hint keeps the list from drawing a solid colour behind
		// its items while scrolling.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setVerticalScrollBarEnabled(false);
		// dataList is still null here, so the adapter is built before any data has arrived.
		integralAdapter = new IntegralAdapter(dataList, this);
		listView.setAdapter(integralAdapter);

		backButton.setOnClickListener(this);
		useButton.setOnClickListener(this);
		refreshListView.setOnRefreshListener(this);
	}

	private void loadIntegralData()
	{
		GalsarelApplicaption.getInstance().getConnectionManager()
				.getIntegralList(handler);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.common_title_back: // 返回键
				finish();
				break;
			case R.id.tv_integral_use: // 积分使用规范
				Intent intent = new Intent(this, AboutAndContactActivity.class);
				intent.putExtra("type", "4");
				startActivity(intent);
				overridePendingTransition(R.anim.push_in, R.anim.push_out);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_integral);
		initViews();
	}

	@Override
	protected void onResume()
	{
		// Requesting in onResume fetches fresh points each time the screen comes back, not only
		// when it is created.
		loadIntegralData();
		super.onResume();
	}
}
