/*
 * Shows a paged list of goods fetched from a URL, under a title bar with back, share and a pop-up
 * menu. onCreate takes the URL from the intent extras ("url", or "curl" rewritten against the
 * "goods_list" HTML config), and parseIntent may then replace it with a deep link's "href".
 * loadGoodsList hands the shared handler to the request, and the handler's 257 case stores the
 * returned page values, appends the items to allGoods, sets allLoaded from the running count
 * against the reported total, and gives the whole list to the adapter. Scroll loading calls
 * loadGoodsList again until allLoaded is set. fromOutside and sources decide whether leaving also
 * opens GalsarelActivity.
 */
package com.galsarel.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapters.GoodsListAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.bean.ClassificationData;
import com.galsarel.app.bean.GoodsListResponse;
import com.galsarel.app.bean.ClassificationItemBean;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshListView;
import com.galsarel.app.pull.PullToRefreshScrollView;
import com.galsarel.app.widgets.ItemSelectListener;
import com.galsarel.app.widgets.PopMenu;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsLists extends BaseActivityTitle implements ItemSelectListener {
	private String className = GoodsLists.class.getSimpleName();
	private RelativeLayout titleBar = null;
	private ImageView leftButton;
	private ImageView shareButton;
	private TextView titleText = null;
	private LinearLayout emptyLayout = null;
	private PullToRefreshScrollView scrollView = null;
	private Bundle intentExtras = null;
	private String url = null;
	/**
	 * A curl starting with this prefix has it stripped, and the rest is appended after "&" to the
	 * configured goods_list URL; for example "showGoodsList?cid=3" becomes that URL plus "&cid=3".
	 */
	private String curlPrefix = "showGoodsList?";
	private String curl = "";
	/**
	 * Sent as strings with every request and overwritten from each response, so the next request
	 * uses whatever page and page size the server last returned.
	 */
	private String page = "1";
	private String pageSize = "12";
	private String shareUrl = "";
	private List<ClassificationItemBean> goodsList = new ArrayList<ClassificationItemBean>();
	/**
	 * Accumulates every page received so far; its size is compared with the server total to decide
	 * when loading stops.
	 */
	private List<ClassificationItemBean> allGoods = new ArrayList<ClassificationItemBean>();
	private ClassificationData footerInfo = new ClassificationData();
	private PullToRefreshListView pullListView = null;
	private GoodsListAdapter adapter = null;
	private ListView listView = null;
	/**
	 * Set by parseIntent for ACTION_VIEW intents with data; back and menu actions then reopen
	 * GalsarelActivity instead of only finishing.
	 */
	private boolean fromOutside = false;
	private ImageView moreButton = null;
	private PopMenu moreMenu = null;
	private List<HashMap<String, String>> menuItems = null;
	private String orderBy = "";
	private String sortBy = "";
	private String brandIds = "";
	/**
	 * Becomes true once the accumulated count equals the server total; after that the refresh
	 * callbacks show a message or the empty view instead of requesting again.
	 */
	private boolean allLoaded = false;
	private String sources;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_layout);
		initMoreMenu();
		// If the intent has no extras, getExtras returns null and the empty catch swallows the
		// exception, leaving url, curl and sources unset; a null url later leads to the empty
		// view.
		try {
			intentExtras = this.getIntent().getExtras();
			url = intentExtras.getString("url");
			curl = intentExtras.getString("curl", "");
			sources = intentExtras.getString("sources", "");
		} catch (Exception e) {
		}
		// A non-empty curl takes precedence over the "url" extra.
		if (null != curl && !curl.equals("")) {
			if (curl.startsWith(curlPrefix)) {
				String curlBack = curl.substring(curlPrefix.length());
				url = GalsarelApplicaption.getInstance().getConfigManager()
						.getHtmlConf("goods_list") + "&" + curlBack;
			} else {
				url = curl;
			}
		}
		initTitleBar();
		initListView();
		// parseIntent runs after the curl handling so a deep-link href overrides both, and before
		// loadGoodsList so the first request uses the final url.
		parseIntent();
		loadGoodsList();
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.lists_good_title);
		leftButton = (ImageView) titleBar.findViewById(R.id.list_left);
		shareButton = (ImageView) titleBar.findViewById(R.id.list_share);
		moreButton = (ImageView) titleBar.findViewById(R.id.list_more);
		titleText = (TextView) titleBar.findViewById(R.id.list_title);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		leftButton.setOnClickListener(new TitleClickListener());
		shareButton.setOnClickListener(new TitleClickListener());
		moreButton.setOnClickListener(new TitleClickListener());
		moreButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
	}

	private void initListView() {
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_list_view);
		// Both pull gestures are disabled and only scroll loading is on, so more pages are
		// requested only through the refresh callbacks below.
		pullListView.setPullRefreshEnabled(false);
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		listView = pullListView.getRefreshableView();

		listView.setDivider(null);
		listView.setSelector(R.color.list_back_null_black);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setVerticalScrollBarEnabled(false);
		// This second setSelector replaces the colour-resource selector set a few lines above with
		// a transparent drawable, so only this one takes effect.
		listView.setSelector(new ColorDrawable(0));
		// The adapter starts in type 1; the handler switches it to type 2 with a footer when the
		// response footer carries a page number.
		adapter = new GoodsListAdapter(this, 1);
		listView.setAdapter(adapter);
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Both callbacks behave the same: once everything is loaded they close the
						// refresh indicators and show either a "no more data" toast or, with
						// nothing loaded, the empty layout in place of the share button.
						if (allLoaded) {
							// 下拉刷新
							if (pullListView != null) {
								pullListView.onPullDownRefreshComplete();
								pullListView.onPullUpRefreshComplete();
							}
							if (allGoods.size() > 0) {
								T.showShort(GoodsLists.this, "没有更多数据了");
							} else {
								shareButton.setVisibility(View.GONE);
								emptyLayout.setVisibility(View.VISIBLE);
							}
						} else {
							loadGoodsList();
						}
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						if (allLoaded) {
							if (pullListView != null) {
								pullListView.onPullDownRefreshComplete();
								pullListView.onPullUpRefreshComplete();
							}
							if (allGoods.size() > 0) {
								T.showShort(GoodsLists.this, "没有更多数据了");
							} else {
								shareButton.setVisibility(View.GONE);
								emptyLayout.setVisibility(View.VISIBLE);
							}
						} else {
							loadGoodsList();
						}
					}
				});
	}

	/**
	 * Builds one menu entry per string in details_more_jump; entry i gets id i+2 (the first gets
	 * "2"), while onItemSelected works from the position of the tapped entry.
	 */
	private void initMoreMenu() {
		moreMenu = new PopMenu(GoodsLists.this);
		menuItems = new ArrayList<HashMap<String, String>>();
		String[] details_more = GoodsLists.this.getResources()
				.getStringArray(R.array.details_more_jump);
		for (int i = 0; i < details_more.length; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("name", details_more[i]);
			L.v("i==" + String.valueOf(i + 2) + "====" + String.valueOf(i + 1));
			item.put("id", String.valueOf(i + 2));
			moreMenu.addItem(item);
		}
		moreMenu.setItemClickListener(this);
	}

	private boolean isNetworkAvailable() {
		return GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(this);
	}

	private void gotoLogin() {
		Intent in = new Intent();
		in.setClass(this, LoginActivity.class);
		startActivityForResult(in, 2);
	}

	private class TitleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.list_left:
				// When opened from a deep link, back also starts GalsarelActivity before
				// finishing; both branches finish with the same animation.
				if (fromOutside) {
					AppHelper.openActivity(GoodsLists.this, GalsarelActivity.class);
					GoodsLists.this.finish();
					overridePendingTransition(R.anim.push_finish_in,
							R.anim.push_finish_out);
				} else {
					GoodsLists.this.finish();
					GoodsLists.this.overridePendingTransition(
							R.anim.push_finish_in, R.anim.push_finish_out);
				}
				break;
			case R.id.list_share:
				// Share goes through the handler as message 1, whose case opens the share view
				// only when shareUrl is non-null.
				handler.sendMessage(GalsarelApplicaption.getInstance()
						.getUtils().createMessage(1));
				break;
			case R.id.list_more:
				moreMenu.showBelow(moreButton);
				break;
			default:
				break;
			}
		}
	}

	public void loadGoodsList() {
		Bundle parames = new Bundle();
		parames.putString("page", page);
		parames.putString("pagesize", pageSize);
		parames.putString("orderBy", orderBy);
		parames.putString("sortBy", orderBy);
		parames.putString("brandids", orderBy);
		// A null url skips the request: an empty 257 message has no obj, so the handler takes its
		// null-response branch and shows the empty layout when nothing is loaded yet.
		if (url == null) {
			handler.sendEmptyMessage(257);
			return;
		}
		GalsarelApplicaption.getInstance().getParseResponseData()
				.request(handler, url.trim(), parames);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 157 only closes the refresh indicators and leaves the list untouched.
			case 157:
				if (pullListView != null) {
					pullListView.onPullDownRefreshComplete();
					pullListView.onPullUpRefreshComplete();
				}
				break;
			case 257:
				if (pullListView != null) {
					pullListView.onPullDownRefreshComplete();
					pullListView.onPullUpRefreshComplete();
				}
				GoodsListResponse goodsListData = (GoodsListResponse) msg.obj;
				if (goodsListData != null) {
					page = goodsListData.getPage();
					L.v("pages" + page);
					pageSize = goodsListData.getPageSize();
					shareUrl = goodsListData.getShareUrl();
					final String total = goodsListData.getTotal();
					String title = goodsListData.getTitle();
					titleText.setText(title);
					// The share button is visible only for a non-empty share URL; INVISIBLE keeps
					// its space in the bar, whereas the empty-list paths use GONE.
					if ((null != shareUrl) && !(shareUrl.equals(""))) {
						shareButton.setVisibility(View.VISIBLE);
					} else {
						shareButton.setVisibility(View.INVISIBLE);
					}
					ClassificationData footer = goodsListData.getFooter();
					List<ClassificationItemBean> goodsList = goodsListData
							.getGoodsList();
					if (goodsList != null && goodsList.size() > 0) {
						// Worked example: with 12 goods held, a 12-item page and total "24", 12 +
						// 12 == 24 sets allLoaded. A non-numeric total throws
						// NumberFormatException and leaves it false, and an empty total keeps the
						// count at 0, which a non-empty page can never equal.
						int tatalCount = 0;
						try {
							if (total != null && !total.equals("")) {
								tatalCount = Integer.valueOf(total);
							}
							// The check runs before addAll below, so it adds this page's size to
							// the count held so far.
							if (allGoods.size() + goodsList.size() == tatalCount) {
								allLoaded = true;
							} else {
								allLoaded = false;
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
							allLoaded = false;
						}
						allGoods.addAll(goodsList);
						if (adapter != null) {
							// A footer page number switches the adapter to type 2 with that
							// footer; without one it stays type 1.
							String pageNumber = footer.getPageNumber();
							if (pageNumber != null && !pageNumber.equals("")) {
								adapter.setType(2);
								adapter.setFooter(footer);
							} else {
								adapter.setType(1);
							}
							if (allGoods.size() > 0) {
								adapter.setData(allGoods);
							} else {
								T.showShort(GoodsLists.this, "没有更多数据了");
							}
						}
					} else {
						// An empty page only toasts when goods are already shown; with none at all
						// the empty layout replaces the list.
						if (allGoods.size() > 0) {
							T.showShort(GoodsLists.this, "没有更多数据了");
						} else {
							shareButton.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					if (allGoods.size() > 0) {
						T.showShort(GoodsLists.this, "没有更多数据了");
					} else {
						shareButton.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 1:
				if (shareUrl != null) {
					GalsarelApplicaption.getInstance().getShreUtis()
							.showShareView(GoodsLists.this, shareUrl);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only an ACTION_VIEW intent with data marks the screen as opened from outside; its "href"
	 * query parameter, when present, replaces the URL that onCreate resolved.
	 */
	public void parseIntent() {

		Intent intent = getIntent();

		String action = intent.getAction();

		if (action != null

				&& Intent.ACTION_VIEW.equals(action)) {

			Uri data = intent.getData();

			if (data != null) {

				String host = data.getHost();

				String startString = intent.getDataString();

				String id = data.getQueryParameter("id");

				String para = data.getQueryParameter("href");

				String path = data.getPath();

				if (para != null) {
					url = para;
				}

				fromOutside = true;
			}

		} else {
			fromOutside = false;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the push animation, reopening GalsarelActivity first for
		// deep links, and still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromOutside) {
				AppHelper.openActivity(GoodsLists.this, GalsarelActivity.class);
				finish();
				overridePendingTransition(R.anim.push_finish_in,
						R.anim.push_finish_out);
			} else {
				finish();
				overridePendingTransition(R.anim.push_finish_in,
						R.anim.push_finish_out);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("unused")
	@Override
	public void onItemSelected(int position) {
		Bundle couponsBundle = null;
		switch (position) {
		case 0:
			// A sources extra of "LoadingActivity" and a deep-link launch both reopen
			// GalsarelActivity and finish; otherwise GalsarelActivity is opened with a "type"
			// extra of "5" and this screen stays open.
			if ("LoadingActivity".equals(sources)) {
				AppHelper.openActivity(this, GalsarelActivity.class);
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			} else if (fromOutside) {
				AppHelper.openActivity(this, GalsarelActivity.class);
				this.finish();
				GoodsLists.this.overridePendingTransition(
						R.anim.push_finish_in, R.anim.push_finish_out);
			} else {
				couponsBundle = new Bundle();
				couponsBundle.putString("type",
						new StringBuffer().append(5).toString());
				AppHelper.openActivityWithExtras(GoodsLists.this, GalsarelActivity.class,
								couponsBundle);
			}
			break;
		case 1:
			// Favourites need a logged-in user and a network connection; without login, gotoLogin
			// starts LoginActivity for result with request code 2.
			boolean hasLoged = GalsarelApplicaption.getInstance().getConfigManager()
					.isLoggedIn();
			if (hasLoged) {
				if (isNetworkAvailable()) {
					startActivity(new Intent(GoodsLists.this,
							CollectActivitys.class));
				} else {
					T.showShort(GoodsLists.this, "请连接网络后重试！");
				}
			} else {
				gotoLogin();
			}
			break;
		case 2:
			// Gson serialises the map into a JSON object with "target" and "href" keys, which
			// jumpHome receives along with this class's simple name.
			Map<String, String> cart = new HashMap<String, String>();
			cart.put("target", "showCartList");
			cart.put("href", "https://h5.shop.example/v2/cart.php?t=1");
			String cartJson = GalsarelApplicaption.getInstance().getGson()
					.toJson(cart).toString();
			if (cartJson != null) {
				GalsarelApplicaption
						.getInstance()
						.getJsBridgeJump()
						.jumpHome(GoodsLists.this, cartJson,
								GoodsLists.class.getSimpleName());
			}
			break;
		case 3:
			// Mirrors position 0, but the GalsarelActivity extras are "notifi_type" set to
			// "centerpage", or "type" set to "2" in the in-app case.
			if ("LoadingActivity".equals(sources)) {
				Bundle bundle = new Bundle();
				bundle.putString("notifi_type", "centerpage");
				AppHelper.openActivityWithExtras(this, GalsarelActivity.class, bundle);
				finish();
				overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
			} else if (fromOutside) {
				Bundle bundle = new Bundle();
				bundle.putString("notifi_type", "centerpage");
				AppHelper.openActivityWithExtras(this, GalsarelActivity.class, bundle);
				this.finish();
				GoodsLists.this.overridePendingTransition(
						R.anim.push_finish_in, R.anim.push_finish_out);
			} else {
				couponsBundle = new Bundle();
				couponsBundle.putString("type",
						new StringBuffer().append(2).toString());
				AppHelper.openActivityWithExtras(GoodsLists.this, GalsarelActivity.class,
								couponsBundle);
			}
			break;
		default:
			break;
		}
	}
}
