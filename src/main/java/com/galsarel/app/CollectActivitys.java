/*
 * Shows the user's collected items in a list that loads more as the user scrolls, with a
 * select-all checkbox and a delete button at the bottom. onCreate wires the header, bottom bar and
 * list, then shows loading and asks for the first page of six through the response parser, which
 * answers through handler. Page results are appended to records, which CollectAdapter shares. A
 * delete sends the ids joined from the adapter's selected items; on the success message the
 * handler goes back to page "1", empties records and reloads. The select-all box changes the
 * adapter only on real presses, while setAllChecked sets the box from code without that effect.
 */
package com.galsarel.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapters.CollectAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.bean.CollectItem;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>My Collect</p>
 **/
@SuppressLint("HandlerLeak")
public class CollectActivitys extends BaseActivityTitle implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	/**
	 * Toggled against noMsgLayout depending on whether the first page has any data.
	 */
	private RelativeLayout listLayout = null;// 全部的收藏
	private RelativeLayout noMsgLayout = null;// 没有收藏
	private RelativeLayout headerLayout = null;// 标题
	private ImageView leftButton = null,searchButton = null;// 左返回和右搜索
	private TextView titleView = null;// 标题
	private CheckBox selectAllBox = null;// 全选
	private Button deleteButton = null;// 删除
	private PullToRefreshListView refreshListView = null;// 刷新ListView
	private ListView listView = null;// 实际的ListView
	/**
	 * Stays null until the first page with entries arrives, which is why deleteSelected and
	 * onCheckedChanged check it.
	 */
	private CollectAdapter adapter;// adapter
	private LoadingDialog loadingDialog = null;// Loading
	private List<CollectItem> records = null;// 全部数据
	private List<CollectItem> newRecords = null;// 最新数据
	/**
	 * Replaced by the "page" value of each response and reset to "1" after a delete.
	 */
	private String pageValue = "1";// 起始页
	private String pageSize = "6"; //每页显示的数目
	
	/**
	 * <p>初始化头部布局</p>
	 */
	private void initHeader(){
		headerLayout = (RelativeLayout)findViewById(R.id.collects_header_car);
		leftButton = (ImageView)headerLayout.findViewById(R.id.shopcart_left);
		searchButton = (ImageView)headerLayout.findViewById(R.id.shopcart_search);
		titleView = (TextView)headerLayout.findViewById(R.id.shopcart_title);
		// INVISIBLE rather than GONE keeps the search icon's space, so the title keeps its place
		// in the header.
		searchButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.collect_title);
		leftButton.setOnClickListener(this);
	}
	
	/**
	 * <p>初始化底部布局</p>
	 */
	private void initBottomBar(){
		selectAllBox = (CheckBox)findViewById(R.id.check_box_collect_select);
		deleteButton = (Button)findViewById(R.id.btn_bottom_right);
		deleteButton.setOnClickListener(this);
		selectAllBox.setOnCheckedChangeListener(this);
	}
	
	/**
	 * <p>初始化ListView布局</p>
	 */
	private void initListView(){
		refreshListView = (PullToRefreshListView)findViewById(R.id.lv_collecs);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(false);
		// Only scroll-load is enabled. Reaching the end of the list triggers onPullUpToRefresh,
		// which loads the next page.
		refreshListView.setScrollLoadEnabled(true);
		listView = (ListView)refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.color.list_back_null_black);
		listView.setCacheColorHint(Color.argb(0, 0, 0,0));
		listView.setVerticalScrollBarEnabled(false);
		
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadRecords();
			}
		});
	}
	
	/**
	 * <p>更新刷新时间</p>
	 */
	private void updateRefreshTime(){
		String upDateTime = GalsarelApplicaption.getInstance().getDateUtils().getDate();
		refreshListView.setLastUpdatedLabel(upDateTime);
	}
	
	/**
	 * <p>加载收藏记录</p>
	 */
	private void loadRecords(){
		Bundle bundle = new Bundle();
		bundle.putString("pagevlues", pageValue);
		bundle.putString("pagesize", pageSize);
		GalsarelApplicaption.getInstance().getParseResponseData().getCollects(handler, bundle);
	}
	
	/**
	 * <p>删除选中的商品</p>
	 */
	private void deleteSelected(){
		// ids stays empty when there is no adapter or nothing is selected. That empty result leads
		// to the prompt instead of a request.
		String ids = "";
		if(adapter != null){
		 ids = GalsarelApplicaption.getInstance().getUtils().joinIds(adapter.getSelectedItems());
		}
		if(!ids.equals("")){
			// The result arrives in handler: code 254 triggers a reload from the first page and
			// 154 shows a retry prompt.
			GalsarelApplicaption.getInstance().getParseResponseData().deleteCollects(handler, "", ids , true);
		}else{
			T.showShort(CollectActivitys.this, "请选择您要移除的收藏记录！！！");
		}
	}

	/**
	 * 展示
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(this);
			loadingDialog.show();
		} else {
			loadingDialog.show();
		}
	}

	/**
	 * <p>设置全选框状态</p>
	 */
	public void setAllChecked(boolean flag){
		// Setting the box from code still fires onCheckedChanged. There the button is not pressed,
		// so the adapter's selection is left as it is.
		selectAllBox.setChecked(flag);
	}
	
	/**
	 * <p>释放</p>
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
				// obj carries the error text. This branch only shows it and closes the loading
				// dialog.
				case 100:
					String exceptionMsg = (String)msg.obj;
					T.showShort(CollectActivitys.this, exceptionMsg);
					dismissLoading();
					break;
				// obj is a map with "page" and "listmsg" entries.
				case 258:
					Map<String,Object> pageRecords = new HashMap<String,Object>();
					// 结束刷新状态
					if(refreshListView != null){
						refreshListView.onPullDownRefreshComplete();
						refreshListView.onPullUpRefreshComplete();
					}
					// 获取分页信息
					pageRecords = (Map<String,Object>)msg.obj;
					if(records.size() > 0){
						if(pageRecords.size() > 0){
							pageValue = pageRecords.get("page").toString();
							newRecords = new ArrayList<CollectItem>();
							newRecords = (List<CollectItem>)pageRecords.get("listmsg");
							if (newRecords != null && newRecords.size() > 0) {
								// The select-all box is unchecked because the appended rows come
								// in unselected, so "all" no longer holds.
								setAllChecked(false);
								records.addAll(newRecords);
								adapter.notifyDataSetChanged();
							} else {
								T.showShort(CollectActivitys.this, "没有更多数据了……");
							}
							dismissLoading();
							updateRefreshTime();
						}else {
							T.showShort(CollectActivitys.this, "没有更多数据了……");
						}
					}else {
						// First page. The list layout is shown as long as the map has entries,
						// even if "listmsg" is empty.
						if(pageRecords.size() > 0){
							listLayout.setVisibility(View.VISIBLE);
							noMsgLayout.setVisibility(View.GONE);
							pageValue = pageRecords.get("page").toString();
							newRecords = new ArrayList<CollectItem>();
							newRecords = (List<CollectItem>)pageRecords.get("listmsg");
							if (newRecords != null && newRecords.size() > 0) {
								records.addAll(newRecords);
							}
							// The adapter is built once around records, so later appends only need
							// notifyDataSetChanged.
							if(adapter == null){
								adapter = new CollectAdapter(CollectActivitys.this, records);
							}
							listView.setAdapter(adapter);
							dismissLoading();
							updateRefreshTime();
						}else {
							listLayout.setVisibility(View.GONE);
							noMsgLayout.setVisibility(View.VISIBLE);
							dismissLoading();
						}
					}
					break;
				// After a successful delete, paging restarts at "1". records is emptied and the
				// adapter notified before loadRecords, so removed rows disappear at once and the
				// list is rebuilt from the first page.
				case 254:
					pageValue = "1";
					records.clear();
					adapter.notifyDataSetChanged();
					loadRecords();
					break;
				// Delete failed; only a retry prompt is shown.
				case 154:
					T.showShort(CollectActivitys.this, "请稍后再试！");
					break;
			}
		}
		
	};
	
	/**
	 * <p>触发事件</p>
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopcart_left:
			finish();
			// Called right after finish so that the closing uses these exit animations.
			overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			break;
		case R.id.btn_bottom_right:
			deleteSelected();
			break;
		}
	}

	/**
	 * <p>CheckBox选中监听</p>
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isPressed separates user taps from setChecked calls made by code. Only a tap selects or
		// clears every row in the adapter.
		if (buttonView.isPressed()) {
			if (adapter != null) {
				adapter.setAllChecked(isChecked);
			}
		}
	}
	
	/**
	 * <p>生命周期</p>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById. records is created before loadRecords
		// because the handler reads it.
		setContentView(R.layout.collectactivitys);
		initHeader();
		listLayout = (RelativeLayout)findViewById(R.id.msg_layout);
		noMsgLayout = (RelativeLayout)findViewById(R.id.nomsg_layout);
		records = new ArrayList<CollectItem>();
		initBottomBar();
		initListView();
		showLoading();
		loadRecords();
	}

}
