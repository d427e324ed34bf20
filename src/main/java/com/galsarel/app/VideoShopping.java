/*
 * Shows shopping videos for category "1" in a PullToRefreshListView that loads on scroll, with
 * pull-down and pull-up turned off. onCreate builds the title and the list, shows a loading dialog
 * and starts a VideoLoadTask, then binds a VideoListAdapter over videoList. loadVideos returns the
 * server's list when the network check passes; otherwise it returns an empty list and sends a
 * delayed message to handler. VideoShoppingHandler, the refresh listener and the click listener
 * are all constructed with this activity.
 */
package com.galsarel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示视频购物模块的界面
 */
public class VideoShopping extends BaseActivityTitle {

	/**
	 * 头布局
	 */
	private LinearLayout headerLayout = null;
	/**
	 * 顶部图片
	 */
	private ImageView backImage;
	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 视频列表列表
	 */
	private ListView listView = null;
	/**
	 * PullToRefreshListView对象
	 */
	PullToRefreshListView refreshList = null;
	/**
	 * 视频列表适配器
	 */
	VideoListAdapter videoAdapter = null;

	/**
	 * 视频分类编号
	 */
	String categoryId = "1";
	/**
	 * 读取数据临时列表
	 */
	List tempVideos = null;
	/**
	 * 存放数据列表
	 */
	List videoList = null;
	/**
	 * 对话框对象
	 */
	LoadingDialog loadingDialog = null;
	/**
	 * 当前页
	 */
	private int currentPage = -1;
	/**
	 * 总页数
	 */
	private int totalPages = -1;
	/**
	 * 标识是否正在加载中
	 */
	private boolean isLoading = false;
	/**
	 * 标识是否还有更多的数据
	 */
	private boolean hasMore = false;

	/**
	 * 视频列表中标题
	 */
	public TextView goodsTitleView = null;
	/**
	 * 视频列表中说明
	 */
	public TextView goodsSubtitleView = null;

	/**
	 * 此界面的消息接收器
	 */
	Handler handler = new VideoShoppingHandler(this);

	/**
	 * 设置最后更新时间
	 */
	final void updateLastRefreshTime() {
		// The label is the date utility's text at the time of the call.
		String lastTime = GalsarelApplicaption.getInstance().getDateUtils().getDate();
		refreshList.setLastUpdatedLabel(lastTime);
	}

	/**
	 * 初始化产品列表
	 */
	private void initList() {
		initTitle();
		// Both lists exist before the load task starts and before the adapter is bound to
		// videoList.
		tempVideos = new ArrayList();
		videoList = new ArrayList();
		// VideoList刷新列表
		refreshList = (PullToRefreshListView) findViewById(R.id.videolist);
		// 下拉刷新不使能，此列表没有下拉刷新
		refreshList.setPullRefreshEnabled(false);
		//设置上拉加载更多不使能
		refreshList.setPullLoadEnabled(false);
		//设置滚动加载使能
		refreshList.setScrollLoadEnabled(true);
		
		listView = refreshList.getRefreshableView();
		//去掉listview的分割线
		listView.setDivider(null);
		//设置listview的selector没有背景色
		listView.setSelector(R.color.list_back_null_black);
		// A fully transparent cache color hint stops the list from drawing a solid color behind
		// its items while scrolling.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		//隐藏listview的滑动条
		listView.setVerticalScrollBarEnabled(false);

		//显示加载中的动画
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		// The dialog is shown before the load task is started.
		loadingDialog.show();

		// Started before the adapter is set; the adapter is then built over the same videoList
		// instance.
		new VideoLoadTask(this).execute();
		videoAdapter = new VideoListAdapter(this, this, videoList);

		listView.setAdapter(videoAdapter);
		// 设置刷新和加载更多的监听
		refreshList.setOnRefreshListener(new VideoShoppingRefreshListener(this));
	}

	/**
	 * 设置Title的样式
	 */
	private void initTitle() {
		headerLayout = (LinearLayout) findViewById(R.id.videoshop_back);
		backImage = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleText = (TextView) headerLayout.findViewById(R.id.common_title_name);
		titleText.setText("视频购");

		backImage.setOnClickListener(new VideoShoppingClickListener(this));
	}

	/**
	 * 读取视频产品列表
	 */
	final List loadVideos() {
		List result = new ArrayList();
		result.clear();
		// With no network the result stays an empty list and message 135 is sent to handler three
		// seconds later.
		if (GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(VideoShopping.this))
			// 连接服务器是否成功
			result = GalsarelApplicaption.getInstance().getConnectionManager().getVideoList(categoryId);
		else
			handler.sendEmptyMessageDelayed(135, 3000);
		return result;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoshopping_activity);
		initList();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
