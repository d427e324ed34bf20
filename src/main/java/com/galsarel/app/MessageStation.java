/*
 * Shows the signed-in user's stored push messages from the local database as a list, newest first,
 * in pages of ten. onCreate loads the first page synchronously and posts it to the main-thread
 * handler, which hands it to the adapter. Scrolling to the bottom starts MessageLoadTask. It
 * queries the next page in the background, parks it in resultMap and signals the handler, which
 * appends it to the shared messages list. All reads go through loadMessages, which turns each
 * database row into a MessageBean.
 */
package com.galsarel.app;

import android.database.SQLException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapter.MessageAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.bean.MessageBean;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 消息中心
 *
 */
public class MessageStation extends BaseActivityTitle implements View.OnClickListener{
	/**
	 * Set in onCreate, so getInstance returns the most recently created screen, or null before any
	 * has been created.
	 */
	private static MessageStation instance; 
	
	/*数据库相关*/
	private DbManager.DaoConfig daoConfig = null;
	private DbManager dbManager = null;
	private PullToRefreshListView pullRefreshListView;//刷新列表
	private static RelativeLayout noMessageLayout;
	private ListView listView;
	private String source=null;// 记录来源值
	private LinearLayout headerLayout = null;
	private ImageView backButton=null;
	private TextView titleView=null;	
	private Map<String, Object> resultMap;
	public MessageAdapter messageAdapter=null;	
	/**
	 * Rows fetched per query, used both for the first load and for each scroll load.
	 */
	private static int pageSize = 10;
	/**
	 * The list the adapter displays. It is created in onCreate before initViews, so the adapter is
	 * built around it, and load-more appends to it in place.
	 */
	private List<MessageBean> messages = null;//消息列表
	private int page = 1;
	/**
	 * Runs on the main thread. What 245 replaces the whole list with the first page; what 800
	 * appends the page that MessageLoadTask left in resultMap.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			//显示消息
			case 245: 				
				if (messages.isEmpty()) {
				}				
				// The field now points at the newly loaded list, so later appends in case 800 grow
				// this list.
				messages = (List<MessageBean>) msg.obj;
				messageAdapter.updateMsg(messages);
				break;
			
			
			//加载更多消息
			case 800:
				
				// Rows are copied into messages before resultMap and lastPageResult are cleared,
				// so clearing does not remove them from the display.
				List<MessageBean> lastPageResult = (List<MessageBean>) resultMap.get("data");
				if(lastPageResult.size()>0){
					for (MessageBean message : lastPageResult) {
					messages.add(message);
					}
					resultMap.clear();
					lastPageResult.clear();
					messageAdapter.updateMsg(messages);

				L.v("[MessageStation ] : ListSize = " + messages.size());
				}
				else{
					// An empty page means the query offset has passed the last stored row.
					T.showShort(MessageStation.this, "暂无更多推送消息");
				}
				break;
			}
		}
	};

	/**
	 * 凭借数据与界面适配器
	 */
	public void requestMessages(int startPosition,int pageSize) {
		
		// The query runs on the calling thread (the main thread when called from onCreate). The
		// result is still posted through the handler, so the adapter update happens on a later
		// pass of the message loop.
		List<MessageBean> messages = loadMessages(startPosition, pageSize);		
		Message msg = new Message();
		msg.what = 245;
		msg.obj = messages;
		handler.sendMessage(msg);
	}

	/**
	 * 加载更多
	 *
	 */
	private class MessageLoadTask extends AsyncTask<String, Integer, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(String... params) {

			// Runs on a worker thread; onPostExecute then delivers the map on the main thread.
			return loadPage(params);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			deliverResult(result);
		}

		/**
		 * 加载数据
		 */
		protected Map<String, Object> loadPage(String... params) {
			Map<String, Object> params2 = new HashMap<String, Object>();
			params2.clear();
			page++;
			// The offset is the number of rows already shown, not the page counter. After a first
			// page of 10 rows the next query is LIMIT 10,10, then LIMIT 20,10 once 20 are shown.
			params2.put("data", loadMessages(messages.size(), pageSize));
			return params2;

		}

		protected void deliverResult(Map<String, Object> result) {
			super.onPostExecute(result);
			// With a null result the refresh indicators are left running and no merge message is
			// sent.
			if (result != null) {
				resultMap = result;
				// The loading footer is closed before message 800 is queued, so the appended rows
				// arrive after the footer resets.
				pullRefreshListView.onPullDownRefreshComplete();
				pullRefreshListView.onPullUpRefreshComplete();
				handler.sendEmptyMessage(800);
			}
		}

	}
	
	/**
	 * The second argument goes into LIMIT as a row count, not an end position, since SQLite reads
	 * LIMIT as offset,count. Rows come newest id first, filtered to the stored uid and app
	 * 'galsarel'. Database errors are logged and yield an empty list.
	 */
	private List<MessageBean> loadMessages(int startPosition,int endPosition) {
		
		// The uid comes from shared preferences and is concatenated straight into the SQL. The
		// first load from onCreate produces LIMIT 0,10.
		String sql = "SELECT * FROM message WHERE uid="+GalsarelApplicaption.getInstance().getGalsarelSharedPreference()
						.read("uid")+" and app='galsarel' ORDER BY `id` DESC LIMIT "+startPosition+","+endPosition;
		
		List<MessageBean> messages = new ArrayList<MessageBean>();
		
		try {
			
			 List<DbModel> lists = dbManager.findDbModelAll(new SqlInfo(sql));
			 
				L.i("msg_db= "+lists.size());
			 
				if (!lists.isEmpty()) {				
					for (DbModel dbModel : lists) {						
						// messageType is a field, not a local. A row whose extras_type is neither
						// custom nor system keeps the previous row's type, or system before any
						// row has set it.
						if(dbModel.getString("extras_type").equals("custom")){
							messageType="custom";
						}
						else if(dbModel.getString("extras_type").equals("system")){
							messageType="system";
							
						}
						MessageBean msg = new MessageBean();
						msg.setType(messageType);
						msg.setTime(dbModel.getString("msg_time"));
						msg.setTitle(dbModel.getString("extras_title"));
						msg.setContent(dbModel.getString("message"));
						msg.setId(dbModel.getString("id"));
						msg.setHref(dbModel.getString("href"));
						msg.setTarget(dbModel.getString("target"));
						msg.setState(dbModel.getString("message_state"));
						// System messages take pushTitle as the sender; every other type gets the
						// fixed customer-service sender.
						if(messageType.equals("system")){
							msg.setSenderName(pushTitle);
						}
						else{
							
							msg.setSenderName("示例商城客服推送");
						}						
						messages.add(msg);
						
					}

				}

		} catch (DbException e) {
			L.v("========");
			e.printStackTrace();
		} catch (SQLException e) {
			L.v("===****=====");
			e.printStackTrace();
		}
		
		// An empty list comes back both when no rows match and when the query throws one of the
		// two caught exceptions.
		return messages;
	}

	/* 消息主体标题 */
	String pushTitle = "示例商城系统推送";
	/* 消息类型 */
	String messageType="system";
	/**
	 * With no extras, the NullPointerException is caught and source stays null.
	 */
	private void readSource() {
		try {
			source = getIntent().getExtras().getString("source");
			L.v("来源" + source);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	private void initTitleBar(){
		
		headerLayout = (LinearLayout) findViewById(R.id.header);
		backButton=(ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleView=(TextView)headerLayout.findViewById(R.id.common_title_name);
		titleView.setText(getResources().getString(R.string.message_station_title));
		backButton.setOnClickListener(this);		
	}
	/**
	 * resultMap is created here so case 800 always has a map to read. If x.getDb throws, dbManager
	 * stays null.
	 */
	private void initViews(){
		resultMap = new HashMap<String, Object>();
		daoConfig = GalsarelApplicaption.getInstance().getDaoConfig();
		try {
			dbManager = x.getDb(daoConfig);
		} catch (DbException e) {
			e.printStackTrace();
		}
		noMessageLayout=(RelativeLayout) findViewById(R.id.no_message_layout);
		messageAdapter = new MessageAdapter(this, messages);		
		pullRefreshListView=(PullToRefreshListView) findViewById(R.id.message_stations_list);
		// Only scroll-to-bottom loading is enabled, so onPullUpToRefresh, which starts
		// MessageLoadTask, is the single path for loading more.
		pullRefreshListView.setPullRefreshEnabled(false);//禁用下拉刷新
		pullRefreshListView.setPullLoadEnabled(false);//禁用上拉加载
		pullRefreshListView.setScrollLoadEnabled(true);//滑动到底部自动加载
		listView= pullRefreshListView.getRefreshableView();
		listView.setDivider(null); 
		listView.setSelector(R.color.list_back_null_black);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setVerticalScrollBarEnabled(false);
		listView.setAdapter(messageAdapter);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new MessageLoadTask().execute();
			}
		});
		}
	public static MessageStation getInstance() {
		return instance;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_stationlayout);
		instance = this;
		messages = new ArrayList<MessageBean>();
		readSource();
		initTitleBar();
		initViews();
		// page starts at 1, so the first request is offset 0 with 10 rows.
		requestMessages(page-1, pageSize);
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
	
}
