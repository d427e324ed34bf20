/*
 * Shows the user's evaluations as a paged list that loads more rows as the user scrolls to the
 * bottom, and opens an order's detail screen when a row is tapped. Each load runs GetDataTask,
 * which calls getEvationDatas off the main thread using the shared nextpage and pagesize values.
 * The result is stored in newmap, and message 300 is sent to the handler, which appends the rows
 * to data and advances nextpage. onResume resets nextpage to "1" and clears data, so the list is
 * rebuilt from the first page each time the fragment resumes.
 */
package com.galsarel.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galsarel.app.OrdersDetailActivity;
import com.galsarel.app.R;
import com.galsarel.app.adapter.EvaluationFragmentAdapter;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.bean.EvaluationBean;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.DateUtils;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 我的评论的fragment...
 */
public class EvaluatedFragment extends BaseFragment{
	/**  这个fragment的暗号  **/
	private String NAME = "EvaluatedFragment";

	/**
	 * Backing list shared with evAdapter; rows are only ever appended here, and the adapter is
	 * refreshed through updateMsg.
	 */
	private  ArrayList<EvaluationBean> data ;
	private  ArrayList<EvaluationBean> newdata;
	/**
	 * Latest fetch result, handed from onPostExecute to the handler; an empty map means there are
	 * no more rows.
	 */
	private Map<String,Object> newmap;
	private PullToRefreshListView pull_evaluated;

	private EvaluationFragmentAdapter evAdapter =null;

	private ListView list_evaluated ;

	/**
	 * Page number sent with the next request; the handler replaces it with the "page" value the
	 * server returns.
	 */
	private String nextpage="1";//下一页的页码...
	private String pagesize="9";//每页多少条数据...

	/**进度框**/
	private LoadingDialog progressDialog = null;

	public void initViews(View contenerView){
		super.initViews(contenerView);
		// Shown until the first non-empty page arrives, or until an empty result comes back while
		// the list is still empty.
		progressDialog = LoadingDialog.createLoadingDialog(getActivity());
		progressDialog.show();
		// The lists must exist before initControl, because the adapter is built around data.
		data = new ArrayList<EvaluationBean>();
		newdata = new ArrayList<EvaluationBean>();
		newmap= new HashMap<String, Object>();
		initControl(contenerView);

	}

	/**
	 * 初始化控件的方法
	 */
	private void initControl(View conterntView) {
		evAdapter = new EvaluationFragmentAdapter(getActivity(), data);
		pull_evaluated =(PullToRefreshListView) conterntView.findViewById(R.id.evaluated_pull_list);
		// Pulling is turned off in both directions; only scroll-load stays on, so
		// onPullUpToRefresh runs when the list is scrolled to its end.
		pull_evaluated.setPullRefreshEnabled(false);
		pull_evaluated.setPullLoadEnabled(false);
		pull_evaluated.setScrollLoadEnabled(true);

		list_evaluated = (ListView)pull_evaluated.getRefreshableView();
		list_evaluated.setDivider(null);
		list_evaluated.setSelector(R.color.list_back_null_black);
		list_evaluated.setCacheColorHint(Color.argb(0,0,0,0));
	    list_evaluated.setVerticalScrollBarEnabled(false);
		list_evaluated.setAdapter(evAdapter);

		this.pull_evaluated.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clears the rows without resetting nextpage.
				data.clear();
				new GetDataTask().execute();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();;

			}
		});

		list_evaluated.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opening details needs a network connection; with none, only a toast is shown.
				if( !GalsarelApplicaption.getInstance().getNetworkUtils()
						.checkNetworkInfo(getActivity())){
					T.showShort(getActivity(), "网络未连接~");
				}else{
					EvaluationBean evaluationBean = (EvaluationBean)list_evaluated.getItemAtPosition(position);
					String ordersid = evaluationBean.getOrder_id();
					/**传递到订单详情数据列表**/
					Bundle bundle_msg = new Bundle();
					bundle_msg.putString("orderid", ordersid);
					// 待评价的都是已完成的订单
					bundle_msg.putString("type", "4");
					bundle_msg.putInt("flag", 5);
					Intent jump_deatils = new Intent(getActivity(), OrdersDetailActivity.class);
					jump_deatils.putExtras(bundle_msg);
					startActivityForResult(jump_deatils, 5);
				}
			}
		});
	}

	@Override
	public void onResume() {
		// Reset before the fetch so the first request asks for page 1.
		nextpage="1";
		data.clear();
		new GetDataTask().execute();
		super.onResume();
	}

	@Override
	public int setLayoutSource() {
		return R.layout.evaloation_fragment;
	}


	@Override
	public String getName() {
		return NAME;
	}


	/**
	 * 刷新数据的更新时间
	 */
	private void setLastUpdateTime() {
		String text = DateUtils.getDate();
		pull_evaluated.setLastUpdatedLabel(text);
	}

	/**
	 * 获取评论数据的方法
	 * @return
	 */
	public Map<String ,Object> getEvationDatas(){
		Map<String,Object> map = new HashMap<String, Object>();
		map.clear();
		try {
			// If the call throws, map stays the empty map created above, which the handler reports
			// as "no data". A null return from the call is passed on unchanged.
			map = GalsarelApplicaption.getInstance().getParseResponseData().getEvationList(nextpage,pagesize);
		}catch (Exception e){
			// 出错时返回空的map
		}

		return map ;
	}

	/**
	 * 异步刷新数据的AsyncTask子类
	 *
	 */
	private class GetDataTask extends AsyncTask<String, String,Map<String,Object>> {

		@Override
		protected Map<String,Object> doInBackground(String... params) {
			Map<String,Object> maps = new HashMap<String, Object>();
			maps.clear();
			maps = getEvationDatas();
			return maps;
		}
		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			// A null result skips everything below, including ending the refresh indicators.
			if(result!=null){
				newmap=result;
				pull_evaluated.onPullDownRefreshComplete();
				pull_evaluated.onPullUpRefreshComplete();
				// The list is updated through message 300 and not directly here.
				handler.sendEmptyMessage(300);
				setLastUpdateTime();
			}
		}
	}

	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
				case 300:
					if(newmap.isEmpty()){
						if(data.isEmpty()){
							if(progressDialog.isShowing()){
								progressDialog.dismiss();
							}
							T.showShort(getActivity(), "还没有数据快去采购吧");
						}else{
							T.showShort(getActivity(), "没有更多数据了");
						}
					}else{
						// Example: a result with page "2" and a three-item evationlist sets
						// nextpage to "2" and grows data by three rows.
						nextpage=newmap.get("page").toString().trim();
						newdata=(ArrayList<EvaluationBean>) newmap.get("evationlist");
						if(newdata!=null){
							for (int i = 0; i < newdata.size(); i++) {
								data.add(newdata.get(i));
							}
							// Clears the list held in the result map after its items have been
							// copied into data.
							newdata.clear();
							evAdapter.updateMsg(data);
						}

						if(progressDialog.isShowing()){
							progressDialog.dismiss();
					    }
					}
				break;
				default:
					break;
			}

		};
	};


	public EvaluationCallBack evaluationCallBack = null;


	public EvaluationCallBack getEvaluationCallBack() {
		return evaluationCallBack;
	}

	public void setEvaluationCallBack(EvaluationCallBack evaluationCallBack) {
		this.evaluationCallBack = evaluationCallBack;
	}

	/**定义一个接口...更新页面**/
	public interface EvaluationCallBack{
		/**更新消息**/
		public void UpDateMessage(String order_id);
	}

	/**
	 * 评论以后更新评论状态
	 */
	public void UpDateMessages(String order_id){
		// Removes every row whose goods id equals the given string, then refreshes the adapter.
		L.v("^&*"+order_id);
		if(data!=null){
			for (int i = 0; i < data.size(); i++) {
				String id =data.get(i).getGoods_id();
				if(id.equals(order_id)){
					data.remove(i);
					// Steps back after a removal so the element that shifted into slot i is
					// checked too; with [A, A, B], both A entries are removed.
					i--;
				}
			}
			evAdapter.updateMsg(data);
		}
	}
}
