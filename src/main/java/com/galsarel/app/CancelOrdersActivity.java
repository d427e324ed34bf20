/*
 * Shows a list of the user's orders in one of two modes, chosen by the "type" extra: "orders" or
 * "norder" (unpaid). onCreate creates the shared lists. initViews then sets the title and which
 * option layout is shown for that mode, and wires its controls. initListView builds the
 * PullToRefreshListView over orderList and starts an OrdersLoadTask; later pull callbacks start
 * more load tasks. Tapping a row opens OrdersDetailActivity, and its result can drop that order
 * from the adapter. In unpaid mode, pressing the selected-goods text sends ids gathered from
 * orderItems to the connection manager's cancelOrders, and replies go to CancelOrdersHandler.
 */
package com.galsarel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.model.CartInfo;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.app.pull.PullRefreshListener;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.DateUtils;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelOrdersActivity extends BaseActivityTitle implements
		View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		PullRefreshListener {

	private LinearLayout cancelLayout = null;
	private LinearLayout notPayLayout = null;
	private TextView titleText = null;	
	
	private ImageView backButton;
	
	private ListView listView;
	
	PullToRefreshListView pullListView;
	OrdersAdapter adapter;
	/**
	 * Holds CartInfo entries; cancelSelectedOrders sends getText1 of each one as an order id.
	 */
	List orderItems;
	Map paramMap;
	Map resultMap;
	ArrayList orderList;
	ArrayList goodsList;
	

	private TextView selectedGoodsText;
	private Button deleteButton;
	CheckBox cancelSelectAll;

        RelativeLayout noOrdersLayout;
	private TextView notPaySelectedGoodsText;
	CheckBox notPaySelectAll;
	private TextView selectedGoodsLabel;
	private TextView selectedGoodsPriceText;
	private Button payButton;

	/**
	 * Stays null unless initPayViews runs. The not_pay_selected_goods click is wired only in that
	 * mode, and cancelSelectedOrders depends on this list existing.
	 */
	private List selectedOrders = null;

	LoadingDialog loadingDialog = null;
	/**
	 * Page number sent with every order-list request; a pull-down resets it to "1" before
	 * reloading.
	 */
	String pageIndex = "1";

	private String orderStatus = "9";
	String orderType;
	/**
	 * Passed to cancelOrders so the connection manager's reply reaches CancelOrdersHandler, which
	 * is bound to this activity.
	 */
	Handler handler = new CancelOrdersHandler(this);
	
	private void initViews() {

                // Shown before any request starts; cancelSelectedOrders shows the same dialog
                // again while a cancel is pending.
                loadingDialog = LoadingDialog.createLoadingDialog(CancelOrdersActivity.this);
                loadingDialog.show();
                
                noOrdersLayout = (RelativeLayout) findViewById(R.id.no_orders_layout);
                
                orderItems = new ArrayList<CartInfo>();
                paramMap = new HashMap();
                
                Intent intent = getIntent();
                // A missing extra gives null, which takes the else branch below: an error toast
                // while the page stays open.
                orderType = intent.getStringExtra("type");
            
		cancelLayout = (LinearLayout) findViewById(R.id.cancel_layoput);
		notPayLayout = (LinearLayout) findViewById(R.id.not_pay_layoput);
		titleText = (TextView) findViewById(R.id.common_title_name);
		

		// Any exception during mode setup, such as a missing view or resource, shows the error
		// toast and closes the page.
		try {
			if(orderType != null) {
				// "orders" mode hides both option layouts but still wires the select-all checkbox
				// and delete button, then asks fetchOrders for type "3".
				if(orderType.equals("orders")) {
					titleText.setText(getResources().getString(R.string.cancel_orders_title));
					cancelLayout.setVisibility(View.GONE);
					notPayLayout.setVisibility(View.GONE);
					initOrdersViews();
					fetchOrders("3");
					
				}
				else if(orderType.equals("norder")) {
					// "norder" shows the unpaid layout, builds its controls and asks fetchOrders
					// for type "1". Any other type value sets no title, wires no controls and
					// shows no toast.
					titleText.setText(getResources().getString(R.string.no_orders_title));
				        cancelLayout.setVisibility(View.GONE);
		                        notPayLayout.setVisibility(View.VISIBLE);
		                        initPayViews();
		                        fetchOrders("1");
				}
			}else {
				T.showShort(CancelOrdersActivity.this,getResources().getString(R.string.error_msg_show));
			}
		} catch (Exception e) {
			T.showShort(CancelOrdersActivity.this,getResources().getString(R.string.error_msg_show));
			finish();
		}

	}

	private void initOrdersViews() {		
		cancelSelectAll = (CheckBox) findViewById(R.id.cb_cancel_select_all);
		selectedGoodsText = (TextView) findViewById(R.id.tv_selected_goods);
		deleteButton = (Button) findViewById(R.id.btn_delete_goods);
		
		// Both listeners are set, but onCheckedChanged is empty, so the click handler in onClick
		// does the work.
		cancelSelectAll.setOnCheckedChangeListener(this);
		deleteButton.setOnClickListener(this);
		cancelSelectAll.setOnClickListener(this);
	}
	
	private void initPayViews() {
		
		selectedOrders = new ArrayList();
		
		notPaySelectedGoodsText = (TextView) findViewById(R.id.not_pay_selected_goods);
		notPaySelectAll = (CheckBox) findViewById(R.id.not_pay_select_all);
		selectedGoodsLabel = (TextView) findViewById(R.id.selected_goods);
		selectedGoodsPriceText = (TextView) findViewById(R.id.selected_goods_price);
		payButton = (Button) findViewById(R.id.not_pay_delete_goods);
		// The button with id not_pay_delete_goods is relabelled "付款" (pay) in this mode.
		payButton.setText("付款");
		
		notPaySelectedGoodsText.setOnClickListener(this);
		payButton.setOnClickListener(this);
		notPaySelectAll.setOnCheckedChangeListener(this);
		notPaySelectAll.setOnClickListener(this);
	}
	
        private void initListView() {
                backButton = (ImageView) findViewById(R.id.common_title_back);
                pullListView = (PullToRefreshListView) findViewById(R.id.lv_cancel_goodslist);
                // Pull-down and pull-up gestures are switched off; loading more is left to
                // scroll-to-bottom loading.
                pullListView.setPullRefreshEnabled(false);
                pullListView.setPullLoadEnabled(false);
                pullListView.setScrollLoadEnabled(true);
                listView = (ListView) pullListView.getRefreshableView();              
                listView.setDivider(null);    
                listView.setSelector(R.color.list_back_null_black);
                listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
                listView.setVerticalScrollBarEnabled(false);
                // The adapter is built from orderType and orderList, so initViews and the list
                // creation in onCreate must both run before this method.
                adapter = new OrdersAdapter(this, orderList, this, orderType);
                listView.setAdapter(adapter);              
                backButton.setOnClickListener(this);
                pullListView.setOnRefreshListener(this);                
                listView.setOnItemClickListener(this);
                // The first page load runs in an OrdersLoadTask, separately from the fetchOrders
                // call made in initViews.
                new OrdersLoadTask(this).execute();                          
        }
        
        /**
         * Returns whatever getOrderList gives for this type, the current pageIndex and
         * orderStatus. If the call throws, the error is logged and the fresh empty map is returned
         * instead.
         */
        public Map fetchOrders(String type) {
                Map result = new HashMap();
                result.clear();
                
                try {
                        result = GalsarelApplicaption.getInstance().getConnectionManager().getOrderList(type, pageIndex, orderStatus);
                } catch (Exception e) {
                        Log.e("CancelOrdersActivity", "fetchOrders failed", e);
                }
                
                return result;
        }
        
        private void updateRefreshTime() { 
                GalsarelApplicaption.getInstance().getDateUtils();
                // DateUtils.getDate is called statically, and its text becomes the list's
                // last-updated label.
                String updateLabel = DateUtils.getDate();
                pullListView.setLastUpdatedLabel(updateLabel);
        }
	
	
	@Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	        // Clearing the list handed to the adapter and resetting pageIndex makes the next load
	        // start again from page one.
	        orderList.clear();
	        pageIndex = "1";
	        new OrdersLoadTask(this).execute();                 

	}

	@Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
              // Loads with whatever pageIndex currently holds; this method does not change it.
              new OrdersLoadTask(this).execute();
	}
	
        /**
         * If the downloader already has the bitmap, it is returned and shown at once. On a null
         * return the view is left as is, and the image view travels with CancelOrdersImageListener
         * to the downloader.
         */
        void loadImage(ImageView imageView, final String url) {           
                Bitmap bitmap = GalsarelApplicaption.getInstance().getImageDownLoader()
                                .downloadImage(url, new CancelOrdersImageListener(this, imageView));
                
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
        
        }

	/**
	 * Shows the no-orders layout only when the given list is empty and hides it otherwise.
	 */
	public void updateEmptyView(ArrayList orderList) {
                if (orderList.isEmpty()) {
                        noOrdersLayout.setVisibility(View.VISIBLE);
                } else {
                        noOrdersLayout.setVisibility(View.GONE);
                }
        }

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
            case R.id.common_title_back : {                   
                    finish();
                    // The exit animation is applied right after finish so the page leaves with the
                    // push_finish pair.
                    overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);                            
                    break;
            }
		case R.id.cb_cancel_select_all:{
			// isChecked already holds the state after the click, and both branches pass that state
			// to adapter.selectAll.
			boolean isCheck=cancelSelectAll.isChecked();
			if(isCheck)
			{
			    adapter.selectAll(isCheck);
			}
			else
			{
			        adapter.selectAll(isCheck);
			}
		    break;
		}
		case R.id.not_pay_select_all: {			
                        // Same handling as the other select-all box, for the unpaid layout's
                        // checkbox.
                        boolean isCheck= notPaySelectAll.isChecked();
                        if(isCheck)
                        {
                                adapter.selectAll(isCheck);
                        }
                        else
                        {
                                adapter.selectAll(isCheck);
                        }
                    break;
                }
		case R.id.not_pay_selected_goods: {
			// cancelSelectedOrders appends ids to selectedOrders, so the list is cleared after
			// sending to keep the next press from resending them.
			cancelSelectedOrders();
			if(!selectedOrders.isEmpty()) {
			        selectedOrders.clear();
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Collects getText1 from every orderItems entry; onItemClick sends the same value as
	 * "orderid". It calls cancelOrders with handler and shows the loading dialog. An empty
	 * orderItems still sends an empty list.
	 */
	public void cancelSelectedOrders() {
	        for (int i = 0; i < orderItems.size(); i++) {
	                selectedOrders.add(((CartInfo) orderItems.get(i)).getText1());
	        }
	        GalsarelApplicaption.getInstance().getConnectionManager().cancelOrders(handler, selectedOrders);
	        loadingDialog.show();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_orders_cancel);
            // These must exist before initViews and initListView run, because the adapter is
            // constructed with orderList.
            orderList = new ArrayList();
            goodsList = new ArrayList();
            resultMap = new HashMap();
            initViews();   
            initListView();
            // Must follow initListView, which assigns pullListView.
            updateRefreshTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            Bundle bundle = null;
            // Only resultCode 1 is handled, and it expects data whose extras hold "types" and
            // "orderid".
            switch (resultCode) {
                    case 1: {
                            bundle = data.getExtras();
                            String types = bundle.getString("types");
                            String orderid = bundle.getString("orderid");
                            String action = bundle.getString("actstatus");
                            // For unpaid lists, the order handled in the detail page is removed
                            // from the adapter; an "orders" result changes nothing.
                            if(types.equals("norder")) {
                                adapter.removeItem(orderid);
                            }
                            else if(types.equals("orders")) {
                            }
                            break;
                    }
                    default:
                            break;
            }
            super.onActivityResult(requestCode, resultCode, data);
    }   

	/**
	 * Left empty; checkbox changes are handled through onClick.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
	
    @Override
    public void onItemClick(AdapterView parent, final View view, final int position, final long id) {
            // Puts the row's getText1 as "orderid", getText5 as "type", this page's orderType as
            // "types" and flag 1, using request code 2. onActivityResult later reads "types" and
            // "orderid" back from the result.
            CartInfo item = (CartInfo)listView.getItemAtPosition(position);
            String id_order = item.getText1();
            String type = item.getText5();
            Bundle bundle = new Bundle();
            bundle.putString("orderid", id_order);
            bundle.putString("type", type);
            bundle.putString("types", orderType);
            bundle.putInt("flag", 1);
            Intent intent = new Intent(this, OrdersDetailActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 2);
    }

    @Override
    protected void onResume() {
            super.onResume();
    }
}
