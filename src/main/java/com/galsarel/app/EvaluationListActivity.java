/*
 * Lists the items of one order so each can be rated. The order id comes from the launching intent.
 * loadEvaluations asks the connection manager for the order detail, with handler as the reply
 * target. parseGoods turns a reply into maps and sets a new EvaluationAdapter on the list view.
 * The request goes out in onCreate and again in every onResume, so the list is rebuilt after
 * returning from another screen.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.adapter.EvaluationAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationListActivity extends BaseActivityTitle {

	/** 标题布局 */
	private LinearLayout headerLayout;

	/** 标题栏内容 TextView */
	private TextView titleView;
	private Activity activity = null;
	private ImageView backButton = null;
	private ListView listView = null;
	private EvaluationAdapter adapter = null;
	private String orderId = null;

	// 商品列表
	private List goodsList = new ArrayList();
	
	/**
	 * 声明Handler
	 */
	private Handler handler = new EvaluationListHandler(this);

	private void loadEvaluations(String orderId) {
		GalsarelApplicaption.getInstance().getConnectionManager().getOrderDetail(handler,orderId);
	}

	private void readOrderId() {
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras. A missing "orderid" leaves orderId null; that null is sent
		// with the request and copied into every item map.
		orderId = bundle.getString("orderid");
	}

	
	protected void parseGoods(JSONObject jsonObject) {

		try {
			// A null reply, or one whose "result" is false, leaves the current list and adapter as
			// they were.
			if (jsonObject == null){
			
				return;
			}

			boolean res = jsonObject.getBoolean("result");
			if(res){
				JSONObject data = jsonObject.getJSONObject("data");
				JSONArray goods = data.getJSONArray("goods");
	
				// The list is emptied before refilling, so repeated replies do not stack rows; a
				// reply with 3 goods that parses fully leaves 3 maps.
				if (!goodsList.isEmpty()) {
					goodsList.clear();
				}
	
				for (int i = 0; i < goods.length(); i++) {
					Map goodsItem = new HashMap();
					JSONObject oneGoods = goods.getJSONObject(i);
					L.v("订单详情"+oneGoods);
					
					String goodsImage = oneGoods.getString("goods_image");
					String goodsName = oneGoods.getString("goods_name");
					String goodsId = oneGoods.getString("goods_id");
					// getInt throws if "comment" is missing or not numeric. Any JSONException ends
					// the loop, is printed, and skips the adapter update below.
					int comment = oneGoods.getInt("comment");
					
					goodsItem.put("goodsimage", goodsImage);
					goodsItem.put("goodsname", goodsName);
					goodsItem.put("goodsid", goodsId);
					// Each map combines the four fields from the reply with the order id taken
					// from the intent.
					goodsItem.put("orderid", orderId);
					goodsItem.put("comment", comment);
					
					
					// 将Map添加到List中
					goodsList.add(goodsItem);
				}
	
				// 进行映射
				adapter = new EvaluationAdapter(this, goodsList,activity);
	
				listView.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 创建activity时调用此函数 onCreate意为创建，表明此函数主要用于activity的创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaloationlist);
		activity = this;
		readOrderId();

		// parseGoods sets the adapter on listView, which is looked up only a few lines below this
		// request.
		loadEvaluations(orderId);

		listView = (ListView) findViewById(R.id.order_list);

		headerLayout = (LinearLayout) findViewById(R.id.header);

		titleView = (TextView) headerLayout.findViewById(R.id.common_title_name);

		titleView.setText("评价页");

		backButton = (ImageView) headerLayout.findViewById(R.id.common_title_back);

		EvaluationListClickListener l = new EvaluationListClickListener(this);

		backButton.setOnClickListener(l);

	}

	@Override
	protected void onResume() {
		// Also runs right after onCreate, so a first start sends two order-detail requests.
		loadEvaluations(orderId);
		super.onResume();
	}

	

}
