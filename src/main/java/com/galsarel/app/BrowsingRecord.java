/*
 * Shows the user's browsed-goods history as a list that grows a page at a time as the user scrolls
 * to the bottom, and lets the user clear it after confirming. onCreate finds the views, creates
 * the empty records list, shows a loading dialog and asks for the first page. loadRecords hands
 * pageValue, pageSize and the activity's handler to the application's response parser, and the
 * answer arrives later as a Message. The handler appends each page to records, which the adapter
 * shares, takes the next page number from the response's "page" entry, and switches between the
 * list and the empty-state layout. Clearing is confirmed in a dialog and reports back through the
 * same handler.
 */
package com.galsarel.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapters.BrowsingRecordAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.bean.BrowseItem;
import com.galsarel.app.dialogs.AgreementDialog;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.utils.AgreementListener;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>浏览的商品</p>
 **/
@SuppressLint("HandlerLeak")
public class BrowsingRecord extends BaseActivityTitle implements View.OnClickListener{

	private RelativeLayout titleLayout = null;// 顶部TITLE
	private RelativeLayout noMsgLayout = null;// 没有数据的布局
	private ImageView leftButton = null,shareButton = null;// 返回按键
	private TextView titleView = null,rightTextView = null;// 标题TextView,右侧清空去TextView
	private AgreementDialog clearDialog = null;// 清空记录Dialog
	private PullToRefreshListView refreshListView = null; // 刷新的ListView
	private ListView listView = null;// 具体的ListView数据
	private BrowsingRecordAdapter adapter = null;// ListView的Adapter
	/**
	 * The one list that the adapter wraps. It is created in onCreate before the first load because
	 * the handler reads its size to tell a first page from a later one.
	 */
	private List<BrowseItem> records = null; // 所有数据
	/**
	 * Holds only the items of the latest page before they are appended to records.
	 */
	private List<BrowseItem> newRecords = null;// 最新数据
	private LoadingDialog loadingDialog = null;// Loading
	/**
	 * Sent with every load and replaced by the "page" value of each non-empty response. If a
	 * response carries page 3, the next scroll-load sends "3".
	 */
	private String pageValue = "1";// 起始页数
	private String pageSize = "12";// 分页计算
	
	
	/**
	 * <p>初始化View</p>
	 */
	private void initTitle(View view) {
		leftButton = (ImageView)view.findViewById(R.id.webactivity_left_light);
		shareButton = (ImageView)view.findViewById(R.id.webactivity_share_light);
		titleView = (TextView)view.findViewById(R.id.webactivity_title_light);
		rightTextView = (TextView)view.findViewById(R.id.webactivity_text_light);
		titleView.setText(R.string.browse_name_title);
		// The share icon is hidden and the right-hand text is shown, so the right side of the
		// title bar works as the clear-history button.
		shareButton.setVisibility(View.GONE);
		rightTextView.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}
	
	/**
	 * <p>初始化ListView</p>
	 */
	private void initListView(){
		refreshListView = (PullToRefreshListView)findViewById(R.id.browsing_layout);
		// Pull-down and pull-load are both off and only scroll-load is on. onPullUpToRefresh then
		// fires when the list is scrolled to its end, and that is the only path to later pages.
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = (ListView)refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.color.list_back_null_black);
		// A fully transparent cache color hint stops the list from painting an opaque color behind
		// its rows while scrolling.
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
	 * <p>加载数据</p>
	 */
	private void loadRecords(){
		Bundle bundle = new Bundle();
		bundle.putString("pagevlues", pageValue);
		bundle.putString("pagesize", pageSize);
		// The result is not returned here; it comes back asynchronously to handler, and the UI is
		// only updated there.
		GalsarelApplicaption.getInstance().getParseResponseData().getBrowsingRecords(handler, bundle);
	}
	
	/**
	 * <p>清空数据</p>
	 */
	private void clearRecords(){
		Bundle bundle = new Bundle();
		bundle.putString("ids", "");
		GalsarelApplicaption.getInstance().getParseResponseData().clearBrowsingRecords(handler, bundle);
	}
	
	/**
	 * <p>更新刷新时间</p>
	 */
	private void updateRefreshTime(){
		String upDateTime = GalsarelApplicaption.getInstance().getDateUtils().getDate();
		refreshListView.setLastUpdatedLabel(upDateTime);
	}
	
	
	/**
	 * <p>显示清空记录的Dialog</p>
	 */
	private void showClearDialog(){
		// A new dialog is built on every tap. The listener can use the clearDialog field because
		// the field is assigned before show() and so before any button callback.
		clearDialog = new AgreementDialog(this, "您要清空浏览记录嘛？", "ordinary", new AgreementListener(){
			@Override
			public void onInput(String content) {
			}
			@Override
			public void onCancel() {
				clearDialog.dismiss();
			}
			@Override
			public void onConfirm() {
				// The clear request goes out first and the dialog closes at once; the outcome
				// arrives in the handler as its own message.
				clearRecords();
				clearDialog.dismiss();
			}
		});
		clearDialog.show();
	}
	
	/**
	 * 展示
	 */
	public void showLoading() {
		// An existing dialog is shown again instead of creating a second one.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(this);
			loadingDialog.show();
		} else {
			loadingDialog.show();
		}
	}

	/**
	 * ！！切记一定要释放
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the reference makes the next showLoading create a fresh dialog.
			loadingDialog = null;
		}
	}

	/**
	 * Handler处理
	 */
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		// The handler is bound to the looper of the thread that builds the activity, so these
		// branches run there and may touch views.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
				// obj carries the error text as a String. Both refresh states are ended so the
				// scroll-load footer stops spinning after a failed request.
				case 100:
					dismissLoading();
					refreshListView.onPullDownRefreshComplete();
					refreshListView.onPullUpRefreshComplete();
					String exceptionMsg = (String)msg.obj;
					T.showShort(BrowsingRecord.this, exceptionMsg);
					break;
				// Hides the list and the clear button and shows the empty layout.
				case 252:
					refreshListView.setVisibility(View.GONE);
					noMsgLayout.setVisibility(View.VISIBLE);
					rightTextView.setVisibility(View.INVISIBLE);
					break;
				// Only shows the text from obj; the list is not reloaded here.
				case 152:
					String clearMsg = (String)msg.obj;
					T.showShort(BrowsingRecord.this, clearMsg);
					break;
				// obj is a map with "page" and "msglist" entries.
				case 158:
					Map<String,Object> pageRecords = new HashMap<String,Object>();
					// 结束刷新状态
					if(refreshListView != null){
						refreshListView.onPullDownRefreshComplete();
						refreshListView.onPullUpRefreshComplete();
					}
					// 获取分页信息
					pageRecords = (Map<String,Object>)msg.obj;
					// A non-empty records list means this response is a later page. The new items
					// are appended and the adapter is notified, because it holds this same list.
					if(records.size() > 0){
						if(pageRecords.size() > 0){
							pageValue = pageRecords.get("page").toString();
							newRecords = new ArrayList<BrowseItem>();
							newRecords = (List<BrowseItem>)pageRecords.get("msglist");
							if (newRecords != null && newRecords.size() > 0) {
								records.addAll(newRecords);
								adapter.notifyDataSetChanged();
							} else {
								T.showShort(BrowsingRecord.this, "没有更多数据了……");
							}
							dismissLoading();
							updateRefreshTime();
						}else {
							T.showShort(BrowsingRecord.this, "没有更多数据了……");
						}
					}else {
						// First page. The list layout is made visible even if "msglist" is empty,
						// as long as the map itself has entries.
						if(pageRecords.size() > 0){
							refreshListView.setVisibility(View.VISIBLE);
							noMsgLayout.setVisibility(View.GONE);
							pageValue = pageRecords.get("page").toString();
							newRecords = new ArrayList<BrowseItem>();
							newRecords = (List<BrowseItem>)pageRecords.get("msglist");
							if (newRecords != null && newRecords.size() > 0) {
								records.addAll(newRecords);
							}
							// The adapter is created once around records, so later addAll calls
							// show up through notifyDataSetChanged.
							if(adapter == null){
								adapter = new BrowsingRecordAdapter(BrowsingRecord.this, records);
							}
							listView.setAdapter(adapter);
							dismissLoading();
							updateRefreshTime();
						}else {
							rightTextView.setVisibility(View.INVISIBLE);
							refreshListView.setVisibility(View.GONE);
							noMsgLayout.setVisibility(View.VISIBLE);
							dismissLoading();
						}
					}
					break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
		case R.id.webactivity_left_light:
			finish();
			break;
			//清除历史记录
		case R.id.webactivity_text_light:
			showClearDialog();
			break;
		}
	}

	/**
	 * <p>Activity的生命周期</p>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browsinglayout);
		titleLayout = (RelativeLayout)findViewById(R.id.activity_webview_title_light);
		noMsgLayout = (RelativeLayout)findViewById(R.id.nomsg_layout);
		// The order matters. records, noMsgLayout and rightTextView must exist before loadRecords,
		// because the handler uses all three when the response arrives.
		records = new ArrayList<BrowseItem>();
		initTitle(titleLayout);
		initListView();
		showLoading();
		loadRecords();
	}
}
