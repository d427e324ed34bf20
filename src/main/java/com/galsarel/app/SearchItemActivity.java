/*
 * Shows a two-column grid of search results for a url taken from the launching extras or from a
 * view link, and reloads it when the sort, filter or search choice changes. loadGoods sends the
 * stored page, page size, order, sort key and brand ids together with the handler. The handler
 * receives a GoodsListResponse, appends its goods to goodsList and updates the share button and
 * the empty view. Every sort, filter or new search resets page to "1" and clears goodsList before
 * loading, so the next response starts the list over. How the screen is left depends on
 * launchedFromLink and sourcePage, and most exit paths clear selectedFilters.
 */
package com.galsarel.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapters.SearchResultAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.bean.ClassificationItemBean;
import com.galsarel.app.bean.FilterOption;
import com.galsarel.app.bean.GoodsListResponse;
import com.galsarel.app.broadcast.NetworkStateReceiver;
import com.galsarel.app.callbacks.HrefCallback;
import com.galsarel.app.dialogs.FilterDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshGridView;
import com.galsarel.app.widgets.EditTextWithDel;
import com.galsarel.app.widgets.FilterPopupWindow;
import com.galsarel.app.widgets.ItemSelectListener;
import com.galsarel.app.widgets.PopMenu;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchItemActivity extends BaseActivityTitle implements View.OnClickListener,
FilterPopupWindow.FilterListener,ItemSelectListener{

	private String tag = SearchItemActivity.class.getSimpleName();
	private RelativeLayout titleLayout = null;
	private ImageView leftButton = null;
	private ImageView shareButton = null;
	private ImageView moreButton = null;
	private ImageView searchIcon=null;
	private EditTextWithDel searchEdit = null;
	private RelativeLayout searchLayout = null;
	private LinearLayout  emptyLayout = null;
	private PopMenu moreMenu = null;
	private List<HashMap<String, String>> detailsMoreItems = null;
	private Bundle extras = null;
	private String url = null;
	/**
	 * Compared against "LoadingActivity" in onItemSelected to decide whether leaving this screen
	 * should finish it.
	 */
	private String sourcePage;
	private boolean launchedFromLink = false;
	private String shareUrl = "";
	private FilterDialog filterDialog = null;
	
	private NetworkStateReceiver networkReceiver = null;
	private PullToRefreshGridView refreshGridView = null;
	private GridView gridView = null;
	private SearchResultAdapter adapter = null;
	/**
	 * Sent as request parameters and then overwritten with the values from each response, so the
	 * next scroll-load asks for whatever page the server last reported.
	 */
	private String page = "1";
	private String pageSize = "12";
	/**
	 * Accumulates goods across responses and is handed whole to the adapter, while
	 * initialGoodsList only seeds the adapter before the first result.
	 */
	private List<ClassificationItemBean> goodsList = new ArrayList<ClassificationItemBean>();
	private List<ClassificationItemBean> initialGoodsList = new ArrayList<ClassificationItemBean>();

	private RelativeLayout popularityLayout = null;
	private ImageView popularityIcon = null;
	private TextView popularityText = null;
	private RelativeLayout shortLayout = null;
	private ImageView shortIcon = null;
	private TextView shortText = null;
	private RelativeLayout discountLayout = null;
	private ImageView discountIcon = null;
	private TextView discountText = null;
	/**
	 * orderBy is "asc", "desc" or empty. sortBy is "sale", "shop_price", "click" or empty.
	 */
	private String orderBy = "";
    private String sortBy = "";
	private String brandIds = "";
	/**
	 * Flip on each tap of their column, so the first tap sorts ascending and the next descending.
	 */
	private boolean shortAscending = false;
	private boolean discountAscending = false;
	
	private List<FilterOption> filterOptions = new ArrayList<FilterOption>();
	/**
	 * Brand key to checked state; created in onCreate and passed to the filter popup so it reopens
	 * with the earlier choices.
	 */
	private Map<String, Boolean> selectedFilters = null;
	private List<String> selectedBrands = null;

	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * views directly.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// search result page loaded
			case 257:
				if(refreshGridView != null){
					// Both indicators are stopped because either refresh callback may have started
					// the request.
					refreshGridView.onPullDownRefreshComplete();
					refreshGridView.onPullUpRefreshComplete();
				}
				GoodsListResponse responseBean = (GoodsListResponse) msg.obj;
				if(responseBean !=null){

					// The paging values come back from the server and feed the next loadGoods
					// call.
					page = responseBean.getPage();  
					pageSize = responseBean.getPageSize();
					shareUrl = responseBean.getShareUrl();
					String keyword = responseBean.getKeyword();
					searchEdit.setHint(keyword);
					if(shareUrl != null && !shareUrl.equals("")){
						shareButton.setVisibility(View.VISIBLE);
					}else{
						shareButton.setVisibility(View.INVISIBLE);
					}
					responseBean.getTotalCount();
					
					// The popup receives these options on the next popularity tap, so they always
					// reflect the latest response.
					filterOptions = responseBean.getFilterOptions();
					emptyLayout.setVisibility(View.GONE);

					List<ClassificationItemBean> listTemp = responseBean.getGoodsList();
					// A non-empty page is appended and the full list is pushed to the adapter
					// again.
					if(listTemp != null && listTemp.size() > 0){
						goodsList.addAll(listTemp);
						if(adapter != null){
							if(goodsList.size() > 0){
								adapter.setData(goodsList);
							}
						}
					}else{
						// An empty page while goods are already shown means paging ran past the
						// end, so only a toast appears; with no goods at all the empty layout
						// replaces the grid.
						if(goodsList.size() > 0){
							T.showShort(SearchItemActivity.this, "没有更多数据了");
						}else{
							shareButton.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			// share the current search
			case 1:
				// shareUrl holds the value from the last response, or the initial empty string
				// before any response.
				if(shareUrl !=null){
					
					GalsarelApplicaption.getInstance().getShreUtis().showShareView(SearchItemActivity.this,shareUrl);
				}
				break;
			}
		}
	};

	/**
	 * The layout, icon and text of each sort column all route to onClick, which groups their ids,
	 * so a tap anywhere on a column has the same effect.
	 */
	private void initSortViews(){
		popularityLayout = (RelativeLayout) findViewById(R.id.relative_popularity);
		popularityIcon = (ImageView) findViewById(R.id.iv_popularity_sorting);
		popularityText = (TextView) findViewById(R.id.tv_popularity_sorting);
		shortLayout = (RelativeLayout) findViewById(R.id.relative_short);
		shortIcon = (ImageView) findViewById(R.id.iv_short_sorting);
		shortText = (TextView) findViewById(R.id.tv_short_sorting);
		discountLayout = (RelativeLayout) findViewById(R.id.relative_discount);
		discountIcon = (ImageView) findViewById(R.id.iv_discount_sorting);
		discountText = (TextView) findViewById(R.id.tv_discount_sorting);
		popularityLayout.setOnClickListener(this);
		popularityIcon.setOnClickListener(this);
		popularityText.setOnClickListener(this);
		shortLayout.setOnClickListener(this);
		shortIcon.setOnClickListener(this);
		shortText.setOnClickListener(this);
		discountLayout.setOnClickListener(this);
		discountIcon.setOnClickListener(this);
		discountText.setOnClickListener(this);
	}

	/**
	 * Also fetches emptyLayout, which loadGoods and the handler use; share starts visible and the
	 * handler hides it when a response has no shareUrl.
	 */
	private void initTitleBar(){
		titleLayout = (RelativeLayout) findViewById(R.id.item_good_title);
		leftButton = (ImageView) titleLayout.findViewById(R.id.search_item_left);
		shareButton = (ImageView) titleLayout.findViewById(R.id.list_left_share);
		searchIcon=(ImageView) titleLayout.findViewById(R.id.iamge_search_icon);
		moreButton = (ImageView) titleLayout.findViewById(R.id.list_more);
		searchLayout = (RelativeLayout) titleLayout.findViewById(R.id.layout_search_item);
		searchEdit=(EditTextWithDel) titleLayout.findViewById(R.id.search_edit);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		shareButton.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchIcon.setOnClickListener(this);

	}
	
	private void initGridView(){

		refreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_gride_view);
		// Pull gestures are off and only scroll-loading remains; both callbacks run the same load
		// using the current sort, brand values and stored page.
		refreshGridView.setPullRefreshEnabled(false);
		refreshGridView.setPullLoadEnabled(false);
		refreshGridView.setScrollLoadEnabled(true);

		gridView = (GridView) refreshGridView.getRefreshableView();
		gridView.setNumColumns(2);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalScrollBarEnabled(false); 
		// The adapter starts on the empty initialGoodsList and is switched to goodsList through
		// setData once results arrive.
		adapter = new SearchResultAdapter(SearchItemActivity.this, initialGoodsList);
		gridView.setAdapter(adapter);

		refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				loadGoods(orderBy,sortBy,brandIds);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				loadGoods(orderBy,sortBy,brandIds);
			}

		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only items with a non-empty jump json navigate; other taps do nothing.
				ClassificationItemBean item = (ClassificationItemBean) parent.getItemAtPosition(position);
				String callbackFunction = item.getJumpJson();
				if (callbackFunction != null && !callbackFunction.equals("")) {
					GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(SearchItemActivity.this, callbackFunction, GoodsDetails.class.getSimpleName());
				} 
			}

		});
	}
	private void initMoreMenu(){

		moreMenu = new PopMenu(this);
		detailsMoreItems = new ArrayList<HashMap<String,String>>();
		String[] detailsItems = this.getResources().getStringArray(R.array.details_more_jump);
		for (int i=0; i<detailsItems.length; i++) {
			HashMap<String, String> menuItem = new HashMap<String, String>();
			menuItem.put("name", detailsItems[i]);
			// Ids start at 2, so three entries get "2", "3" and "4".
			menuItem.put("id", String.valueOf(i+2));
			moreMenu.addItem(menuItem);
		}
		moreMenu.setItemClickListener(this);
	}

	private void initNetworkReceiver(){
		networkReceiver = new NetworkStateReceiver(this);
		networkReceiver.setCallback(new NetworkStateReceiver.NetworkCallback() {

			@Override
			public void onDisconnected() {
				// Losing the connection closes an open search dialog; regaining it does nothing.
				if(filterDialog != null){
					if(filterDialog.isShowing()){
						filterDialog.dismiss();
					}
				}
			}

			@Override
			public void onConnected() {
				
			}
		});

		// Paired with unregister in onDestroy.
		networkReceiver.register();
	}

	private boolean isNetworkAvailable(){
		boolean result = false;
		result = GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(this);
		return result;
	}

	private void gotoLogin(){
		Intent intent = new Intent();
		intent.setClass(SearchItemActivity.this, LoginActivity.class);
		// Started for a result with request code 2.
		startActivityForResult(intent, 2);
	}

	/**
	 * Builds the callback given to the search dialog. The result's hrefNative value becomes the
	 * new url, and every sort and filter setting and icon goes back to its default before page 1
	 * is loaded. If the result lacks hrefNative, getString throws and nothing is reset or loaded.
	 */
	private HrefCallback createHrefCallback(){

		HrefCallback callback = new HrefCallback() {

			@Override
			public void onResult(String result) {

				if(result != null){
					try {
						JSONObject object = new JSONObject(result);
						String target = object.getString("hrefNative");

						sortBy = "";
						page = "1";
						orderBy = "";
						goodsList.clear();
						brandIds = "";
						if(selectedBrands != null){
							selectedBrands.clear();
						}
						if(selectedFilters != null){
							selectedFilters.clear();
						}
						discountIcon.setBackgroundResource(R.drawable.icon_base);					
						shortIcon.setBackgroundResource(R.drawable.icon_base);
						popularityIcon.setBackgroundResource(R.drawable.banderunselect);
						popularityText.setTextColor(SearchItemActivity.this.getResources().getColor(R.color.text_main));
						
						url = target;	
						loadGoods(orderBy, sortBy, brandIds);

					} catch (JSONException e) {
						e.getStackTrace();
					}
				}
			}
		};
		return callback;
	}
	/**
	 * For a view link, the href query parameter replaces any url read from the extras; a link
	 * without href leaves url null, so loadGoods shows the empty layout.
	 */
	public void parseIntent(){

		Intent intent = getIntent();
		String action = intent.getAction();

		// Only view links set launchedFromLink. Back, the left button and menu items then reopen
		// GalsarelActivity instead of just finishing.
		if(Intent.ACTION_VIEW.equals(action)){

			Uri dataUri = intent.getData();
			if(dataUri != null){
				String host = dataUri.getHost();
				String dataString = intent.getDataString();
				String id = dataUri.getQueryParameter("id");
				String href = dataUri.getQueryParameter("href");
				String path = dataUri.getPath();
				url = href;
				launchedFromLink = true;
			}
		}else{
			launchedFromLink = false;
		}
	}



	/**
	 * Sort and brand values come in as arguments, while page and pageSize come from the fields, so
	 * callers reset page before calling when they want a fresh list.
	 */
	public void loadGoods(String orderBy,String sortBy,String brandids){

		// Offline or without a url, no request is sent. The empty layout is shown and share is hidden.
		if(isNetworkAvailable() && url != null){
			Bundle bundle = new Bundle();
			bundle.putString("page", page);
			bundle.putString("pagesize", pageSize);
			bundle.putString("orderBy", orderBy);
			bundle.putString("sortBy", sortBy);
			bundle.putString("brandids", brandids);
			GalsarelApplicaption.getInstance().getParseResponseData().requestGoods(handler, url.trim(), bundle);
		}else{
			if(refreshGridView != null){
				refreshGridView.onPullDownRefreshComplete();
				refreshGridView.onPullUpRefreshComplete();
			}
			shareButton.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	FilterPopupWindow filterPopup = null;
	
	/**
	 * Applies the popup's brand choices: the sort becomes "click" with no order and the other sort
	 * icons are reset. Checked keys are gathered and joined into brandIds, so {"a": true, "b":
	 * false} leaves selectedBrands as ["a"]. The popup is dismissed after the request is sent.
	 */
	@Override
	public void onFilterConfirm(Map<String, Boolean> map) {

		sortBy = "click";
		page = "1";
		orderBy = "";
		goodsList.clear();
		discountIcon.setBackgroundResource(R.drawable.icon_base);					
		shortIcon.setBackgroundResource(R.drawable.icon_base);
		selectedBrands = new ArrayList<String>();
		selectedFilters.putAll(map);
		if(selectedFilters != null){
			for(Map.Entry<String, Boolean> entry : selectedFilters.entrySet()){
				boolean flag = entry.getValue();
				if(flag){
					String name = entry.getKey();
					selectedBrands.add(name);
				}
			}
			brandIds =  GalsarelApplicaption.getInstance().getUtils().joinIds(selectedBrands);
		}
		loadGoods(orderBy, sortBy, brandIds);
		filterPopup.dismissPopup();
	}

	/**
	 * Restores every setting to its onCreate state, including both ascending flags, so the next
	 * sales or price tap sorts ascending again.
	 */
	@Override
	public void onFilterReset() {

		sortBy = "";
		page = "1";
		orderBy = "";
		goodsList.clear();
		brandIds = "";
		if(selectedBrands != null){
			selectedBrands.clear();
		}
		if(selectedFilters != null){
			selectedFilters.clear();
		}
		popularityIcon.setBackgroundResource(R.drawable.banderunselect);
		popularityText.setTextColor(SearchItemActivity.this.getResources().getColor(R.color.text_main));
		discountIcon.setBackgroundResource(R.drawable.icon_base);
		shortIcon.setBackgroundResource(R.drawable.icon_base);
		shortAscending = false;
		discountAscending = false;
		loadGoods(orderBy, sortBy, brandIds);
		filterPopup.dismissPopup();
	}
	
	/**
	 * The popularity column stays highlighted only while at least one brand is selected.
	 */
	@Override
	public void updateFilterState() {
		if(selectedBrands != null && selectedBrands.size() > 0){
			popularityIcon.setBackgroundResource(R.drawable.banderselect);
			popularityText.setTextColor(getResources().getColor(R.color.cart_gd_add));
		}else{
			popularityIcon.setBackgroundResource(R.drawable.banderunselect);
			popularityText.setTextColor(getResources().getColor(R.color.text_main));
		}
	}
	
	/**
	 * Menu choice 0 goes home and 3 goes to the center page. When launched from "LoadingActivity"
	 * or from a link, this screen is finished; otherwise GalsarelActivity opens with a type extra
	 * and this screen stays. Choice 1 needs a login and then a connection, and choice 2 opens the
	 * cart through the bridge jump.
	 */
	@Override
	public void onItemSelected(int which) {
		switch(which){
		case 0:
			if(selectedFilters != null){
				selectedFilters.clear();
			}
			if("LoadingActivity".equals(sourcePage)){
				AppHelper.openActivity(SearchItemActivity.this, GalsarelActivity.class);
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
				// This break leaves the switch, skipping the second clear, since the filters were
				// already cleared above.
				break;
			}
			
			if(launchedFromLink){
				AppHelper.openActivity(SearchItemActivity.this, GalsarelActivity.class);
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("type", 5 + "");
				AppHelper.openActivityWithExtras(SearchItemActivity.this, GalsarelActivity.class, bundle);
			}
			if(selectedFilters != null){
				selectedFilters.clear();
			}
			break;
		case 1:
			boolean islogin = GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn();
			if(islogin){
				if(isNetworkAvailable()){
					if(selectedFilters != null){
						selectedFilters.clear();
					}
					Intent intent = new Intent(SearchItemActivity.this, CollectActivitys.class);
					startActivity(intent);
				}else{
					T.showShort(SearchItemActivity.this, "请连接网络后重试！");
				}
			}else{
				gotoLogin();
			}
			break;
		case 2:
			if(selectedFilters != null){
				selectedFilters.clear();
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("target", "showCartList");
			map.put("href", "https://h5.store.example/v2/cart.php?t=1");
			String data = GalsarelApplicaption.getInstance().getGson().toJson(map).toString();
			if(data != null){
				GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(SearchItemActivity.this, data, GoodsLists.class.getSimpleName());
			}
			break;
		case 3:
			if(selectedFilters != null){
				selectedFilters.clear();
			}
			
			if("LoadingActivity".equals(sourcePage)){
				
				Bundle bundle = new Bundle();
				bundle.putString("notifi_type", "centerpage");
				AppHelper.openActivityWithExtras(SearchItemActivity.this, GalsarelActivity.class, bundle);
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			}else if(launchedFromLink){
				Bundle bundle = new Bundle();
				bundle.putString("notifi_type", "centerpage");
				AppHelper.openActivityWithExtras(SearchItemActivity.this, GalsarelActivity.class, bundle);
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("type", 2 + "");
				AppHelper.openActivityWithExtras(SearchItemActivity.this, GalsarelActivity.class, bundle);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.search_item_left:
			if(launchedFromLink){
				AppHelper.openActivity(SearchItemActivity.this, GalsarelActivity.class);
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			}else{
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			}
			if(selectedFilters != null){
				selectedFilters.clear();
			}
			break;
		case R.id.list_more:
			moreMenu.showBelow(moreButton);
			break;
		case R.id.list_left_share:
			Message shareMsg = GalsarelApplicaption.getInstance().getUtils().createMessage(1);
			handler.sendMessage(shareMsg);
			break;
		case R.id.relative_popularity:
		case R.id.iv_popularity_sorting:
		case R.id.tv_popularity_sorting:
			// The column is highlighted as soon as the popup opens, before any brand is chosen.
			popularityIcon.setBackgroundResource(R.drawable.banderselect);
			popularityText.setTextColor(getResources().getColor(R.color.cart_gd_add));
			
			filterPopup.showPopup(popularityLayout,filterOptions,selectedFilters);
			break;
		case R.id.relative_short:
		case R.id.iv_short_sorting:
		case R.id.tv_short_sorting:

			// Trace: shortAscending starts false, so the first tap sends "asc" and sets it true,
			// and the second sends "desc" and sets it false. The price flag is cleared so that
			// column starts ascending again.
			sortBy = "sale";
			page = "1";
			goodsList.clear();
			if(shortAscending){
				orderBy = "desc";
				shortAscending = false;
				shortIcon.setBackgroundResource(R.drawable.icon_basedown);
			}else{
				shortAscending = true;
				orderBy = "asc";
				shortIcon.setBackgroundResource(R.drawable.icon_baseup);
			}
			discountAscending = false;
			discountIcon.setBackgroundResource(R.drawable.icon_base);
			loadGoods(orderBy, sortBy, brandIds);
			break;
		case R.id.relative_discount:
		case R.id.iv_discount_sorting:
		case R.id.tv_discount_sorting:

			// Same toggle as the sales column, using the price key and resetting the sales flag
			// and icon.
			sortBy = "shop_price";
			page = "1";
			goodsList.clear();
			if(discountAscending){
				orderBy = "desc";
				discountAscending = false;
				discountIcon.setBackgroundResource(R.drawable.icon_basedown);
			}else{
				discountAscending = true;
				orderBy = "asc";
				discountIcon.setBackgroundResource(R.drawable.icon_baseup);
			}
			shortAscending = false;
			shortIcon.setBackgroundResource(R.drawable.icon_base);
			loadGoods(orderBy, sortBy, brandIds);
			break;
			
		case R.id.search_edit:
		case R.id.iamge_search_icon:	
		case R.id.layout_search_item:
			// A new dialog is built on every tap, each with a fresh callback that can replace url.
			filterDialog= new FilterDialog(this, R.style.dialog);
			filterDialog.setHrefCallback(createHrefCallback());
			filterDialog.setSourceTag(tag);
			filterDialog.show();
			break;
			
			
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchitemlayout);
		// getExtras returns null when there are no extras; the exception is caught and url stays
		// null unless parseIntent finds a link.
		try {
			extras = getIntent().getExtras();
			url = extras.getString("url");
			sourcePage=extras.getString("sources","");
		} catch (Exception e) {

		}
		// The popup and selectedFilters must exist before any click can reach onClick or the
		// filter callbacks.
		filterPopup = new FilterPopupWindow(this);
		filterPopup.setFilterListener(this);
		selectedFilters = new HashMap<String, Boolean>();
		parseIntent();
		initNetworkReceiver();
		// The views are set up before loadGoods because its offline branch and the handler write
		// to shareButton and emptyLayout.
		initTitleBar();
		initMoreMenu();
		initSortViews();
		initGridView();
		loadGoods(orderBy, sortBy, brandIds);
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();
		networkReceiver.unregister();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back reopens the main activity only for link launches, then falls through to the default
		// key handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(launchedFromLink){
				AppHelper.openActivity(SearchItemActivity.this, GalsarelActivity.class);
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			}else{
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			}
			if(selectedFilters != null){
				selectedFilters.clear();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
