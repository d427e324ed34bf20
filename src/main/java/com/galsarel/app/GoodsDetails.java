/*
 * Shows one product in three swipeable tabs, with a bottom bar for cart, favourite, phone call and
 * buy actions. The goods id comes from the launching intent's extras or, for a VIEW link, from its
 * id query parameter. Every onResume asks the application's response parser for the details. The
 * replies come back as messages to one Handler, which fills the fields, builds the tab fragments
 * and updates the buttons and badges. Cart and buy taps may pass through a spec dialog or an
 * agreement dialog before addToCart, and its reply either updates the cart badge or opens a
 * buy-now page through the JS bridge. The sources and fromLink fields decide whether leaving the
 * screen first opens GalsarelActivity.
 */
package com.galsarel.app;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.bean.CartResult;
import com.galsarel.app.bean.GoodsDetailBean;
import com.galsarel.app.bean.GoodsSpec;
import com.galsarel.app.callbacks.TabSwitchListener;
import com.galsarel.app.dialogs.AgreementDialog;
import com.galsarel.app.dialogs.SpecDialog;
import com.galsarel.app.fragment.DetailsFragment;
import com.galsarel.app.fragment.GoodsFragment;
import com.galsarel.app.fragment.ReviewsFragment;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.utils.AgreementListener;
import com.galsarel.app.widgets.ItemSelectListener;
import com.galsarel.app.widgets.PopMenu;
import com.galsarel.app.widgets.TextViewCircle;
import com.galsarel.app.widgets.TitleNavigationSlide;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on its own views, tab-switch requests and popup-menu choices. All screen state
 * lives in these fields and is changed on the main thread by the handler and the listeners.
 */
public class GoodsDetails extends BaseActivityTitle
		implements View.OnClickListener, TabSwitchListener, ItemSelectListener {
	private LinearLayout titleLayout = null;

	private TitleNavigationSlide titleSlide = null;
	/**
	 * Tab labels, read by pager position; their order must match the order in which the handler
	 * adds the three fragments to fragments.
	 */
	String[] tabTitles = new String[]{"商品", "详情", "评价"};
	GoodsFragment goodsFragment = null;
	DetailsFragment detailsFragment = null;
	ReviewsFragment reviewsFragment = null;
	private ViewPager viewPager;

	private RelativeLayout bottomLayout = null;
	private LinearLayout otherOpsLayout = null;
	private ImageView sellerIcon, shoppingIcon;
	private ImageView spcartIcon,followIcon;
	private TextView sellerText, shoppingText;
	private TextView spcartText,followText;
	private TextViewCircle spcartBadge = null;

	private Button addCartButton = null;
	private Button immBuyButton = null;

	/**
	 * Local favourite state. It is set from collectFlag on each detail load and flipped when a
	 * collect request succeeds.
	 */
	private boolean collected = false;

	private Bundle intentExtras = null;
	private String goodsId = "";
	private String phone = "";
	private String reviewsUrl = "";
	private String detailsUrl = "";
	private String goodsUrl = "";
	/**
	 * collectFlag "1" means favourited and "0" means not. buyType is set to "0" by the add-to-cart
	 * button and "1" by the buy-now button, and it is sent as isfast.
	 */
	private String collectFlag = "0";
	private String buyType = "0";
	private GoodsSpec spec = null;
	private SpecDialog specDialog = null;

	private ImageView shareButton = null;
	private ImageView backButton = null;
	private String shareUrl = null;
	private ImageView cartAnimIcon = null;
	/**
	 * Times of the last accepted taps, used to ignore repeat taps within 1000 ms; they start at 0,
	 * so the first tap always passes.
	 */
	private long lastAddCartClick;
	private long lastImmBuyClick;
	private boolean flashSale = false;
	private boolean needsAgreement = false;
	private String pendingText = "";
	private String agreementText = "";
	private AgreementDialog agreementDialog = null;
	private String sources = "";
	private boolean fromLink = false;
	private ImageView moreButton = null;
	private PopMenu moreMenu = null;
	private List<HashMap<String, String>> menuItems = null;
	/**
	 * Pager pages, filled on the first detail load and handed to GoodsPagerAdapter as the same
	 * list object.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Created on the UI thread, so the parser's replies run here on the main thread and may touch
	 * views directly; msg.what selects the reply type and msg.obj carries its payload.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// goods detail loaded
				case 253:
					// Each load overwrites the detail fields from the bean, so later taps (call,
					// share, buy, agreement) use the newest values.
					GoodsDetailBean goodDetail = (GoodsDetailBean) msg.obj;
					phone = goodDetail.getPhone();
					reviewsUrl = goodDetail.getReviewsUrl();
					detailsUrl = goodDetail.getDetailsUrl();
					goodsUrl = goodDetail.getGoodsUrl();
					collectFlag = goodDetail.getCollectFlag();
					String cartNumber = goodDetail.getCartNumber();
					spec = goodDetail.getSpec();
					shareUrl = goodDetail.getShareUrl();
					flashSale = goodDetail.isFlashSale();
					needsAgreement = goodDetail.isNeedsAgreement();
					agreementText = goodDetail.getAgreementText();
					String buttonState = goodDetail.getButtonState();

					// For a flash sale only the buy button stays visible. The text set in either
					// branch is replaced by updateBuyButtonText below, which picks the flash label
					// whenever flashSale or needsAgreement is true.
					if (flashSale) {
						addCartButton.setVisibility(View.INVISIBLE);
						immBuyButton.setVisibility(View.VISIBLE);
						immBuyButton.setText(getResources().getString(R.string.imm_duo_cart));

					} else {
						addCartButton.setVisibility(View.VISIBLE);
						immBuyButton.setVisibility(View.VISIBLE);
						immBuyButton.setText(getResources().getString(R.string.imm_shop_cart));
					}
					// buttonState "0" selects the goodsdetails_btn_bg colour; any other value
					// selects purple.
					if (buttonState.equals("0")) {
						immBuyButton.setBackgroundResource(R.color.goodsdetails_btn_bg);
					} else {
						immBuyButton.setBackgroundResource(R.color.purple);
					}

					// A collectFlag other than "0" or "1" leaves collected as it was.
					if (collectFlag.equals("0")) {
						collected = false;
					}
					if (collectFlag.equals("1")) {
						collected = true;
					}
					// onResume requests the details on every return, so these null checks keep the
					// fragments and their URLs from the first load only; a new adapter is still
					// set on each load over the same list.
					if (goodsFragment == null) {
						goodsFragment = new GoodsFragment();
						goodsFragment.setUrl(goodsUrl);
						fragments.add(goodsFragment);
					}
					if (detailsFragment == null) {
						detailsFragment = new DetailsFragment();
						detailsFragment.setUrl(detailsUrl);
						fragments.add(detailsFragment);
					}
					if (reviewsFragment == null) {
						reviewsFragment = new ReviewsFragment();
						reviewsFragment.setUrl(reviewsUrl);
						fragments.add(reviewsFragment);
					}
					viewPager.setAdapter(new GoodsPagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
					titleSlide.setViewPager(viewPager);
					if (needsAgreement || flashSale) {
						updateBuyButtonText(true);
					} else {
						updateBuyButtonText(false);
					}
					updateCollectButton(collected);
					// cartNumber must be a decimal integer string, or Integer.valueOf throws
					// NumberFormatException here, after the other views have already been updated.
					updateCartBadge(Integer.valueOf(cartNumber).intValue());
					break;
				// request failed, obj holds the message to show
				case 236:
					String failedTips = (String) msg.obj;
					T.showShort(GoodsDetails.this, failedTips);
					break;
				// collect state changed
				case 254:
					// The server has confirmed the change, so the local flag is flipped to match:
					// false becomes true and true becomes false.
					if (collected) {
						collected = false;
					} else {
						collected = true;
					}
					updateCollectButton(collected);
					break;
				// collect state change failed
				case 154:
					// collected has not changed yet, so true means removing the favourite failed
					// and false means adding it failed.
					if (collected) {
						T.showShort(GoodsDetails.this, "移除收藏失败");
					} else {
						T.showShort(GoodsDetails.this, "添加收藏失败");
					}
					break;
				// added to cart
				case 136:
					CartResult cartResult = (CartResult) msg.obj;
					String isfast = cartResult.getIsFast();
					String cartids = cartResult.getCartIds();
					String cartSize = cartResult.getCartCount();
					String dialogMsg = cartResult.getMessage();
					// Any open spec dialog is closed whatever the result.
					if (specDialog != null && specDialog.isShowing()) {
						specDialog.dismiss();
					}
					// isfast echoes the type that addToCart sent. "0" updates the badge with the
					// new count and shows the server message; "1" goes straight to buy-now with
					// the returned cart ids; any other value does nothing more.
					if (isfast.equals("0")) {
						updateCartBadge(Integer.valueOf(cartSize).intValue());
						T.showShort(GoodsDetails.this, dialogMsg);
					}
					if (isfast.equals("1")) {
						jumpToBuyNow(isfast, cartids);
					}
					break;
			}
		}
	};

	/**
	 * Connects SpecDialog to this activity. Closing only dismisses the dialog; confirming sends
	 * the chosen spec ids with the buyType set by whichever button opened it.
	 */
	private class SpecCallback implements SpecDialog.SpecDialogListener {
		@Override
		public void onClose() {
			specDialog.dismiss();
		}

		@Override
		public void onConfirm(String specIds) {
			addToCart(buyType, specIds);
		}
	}

	/**
	 * Sends a one-item cart request for the current goods, and the reply arrives at the handler.
	 * An empty specId is sent when the goods have no specs. A null or empty goodsId, as from a
	 * link without an id, only shows a toast and sends nothing.
	 */
	private void addToCart(String isfast, String specId) {
		if (goodsId != null && !goodsId.equals("")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("goodsid", goodsId);
			params.put("size", specId);
			params.put("goodsnumber", "1");
			params.put("isfast", isfast);
			params.put("token", "");
			GalsarelApplicaption.getInstance().getParseResponseData().addToCart(handler, params);
		} else {
			T.showShort(GoodsDetails.this, "商品不能为空！！！");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. handleViewIntent runs after readIntentExtras, so a link's id
		// replaces any id from the extras. The views are looked up before onResume sends the first
		// detail request, whose reply fills them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodsdetailslayout);
		initMoreMenu();
		readIntentExtras();
		handleViewIntent();
		initTitleViews();
		initBottomViews();

	}

	/**
	 * Switches both the icon and the label, so the favourite icon and its text always show the
	 * same state.
	 */
	private void updateCollectButton(boolean flag) {
		if (flag) {
			followIcon.setBackgroundResource(R.drawable.icon_coll);
			followText.setText("已收藏");
		} else {
			followIcon.setBackgroundResource(R.drawable.icon_coll_un);
			followText.setText("收藏");
		}
	}

	/**
	 * If the intent has no extras, getExtras returns null and the exception that follows is
	 * caught, leaving goodsId and sources at their empty defaults.
	 */
	private void readIntentExtras() {
		try {
			intentExtras = this.getIntent().getExtras();
			goodsId = intentExtras.getString("goodsid", "");
			sources = intentExtras.getString("sources", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the JSON command the JS bridge takes for the buy-now page: target buyNow with the
	 * goods id, the cart ids and isfast, and the other keys sent empty.
	 */
	private void jumpToBuyNow(String isfast, String cartIds) {
		Map<String, String> jsonBean = new HashMap<String, String>();
		jsonBean.put("goodsid", goodsId);
		jsonBean.put("dataid", "");
		jsonBean.put("datavalue", "");
		jsonBean.put("cartids", cartIds);
		jsonBean.put("target", "buyNow");
		jsonBean.put("href", "");
		jsonBean.put("isfast", isfast);
		String json = GalsarelApplicaption.getInstance().getGson().toJson(jsonBean);
		GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(GoodsDetails.this, json, GoodsDetails.class.getSimpleName());

	}

	/**
	 * Changes only the label; the caller sets the visibility and the background colour.
	 */
	private void updateBuyButtonText(boolean isFlash) {
		if (isFlash) {
			immBuyButton.setText(R.string.imm_qiang_cart);
		} else {
			immBuyButton.setText(R.string.imm_shop_cart);
		}
	}

	/**
	 * The back, share and more buttons all go to onClick. The pager is found here but gets its
	 * adapter only when the details arrive.
	 */
	private void initTitleViews() {
		titleLayout = (LinearLayout) findViewById(R.id.goods_details_title);
		backButton = (ImageView) titleLayout.findViewById(R.id.goodsdetails_left);
		titleSlide = (TitleNavigationSlide) titleLayout.findViewById(R.id.titlenavigationslide);
		viewPager = (ViewPager) findViewById(R.id.pager);
		shareButton = (ImageView) titleLayout.findViewById(R.id.details_share);
		moreButton = (ImageView) titleLayout.findViewById(R.id.details_more);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * Each icon and its text share one case in onClick, so both are registered as click targets.
	 */
	private void initBottomViews() {
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_bttom);
		otherOpsLayout = (LinearLayout) bottomLayout.findViewById(R.id.add_other_operation);
		addCartButton = (Button) bottomLayout.findViewById(R.id.btn_add_buycart);
		immBuyButton = (Button) bottomLayout.findViewById(R.id.btn_imm_buycart);
		sellerIcon = (ImageView) otherOpsLayout.findViewById(R.id.yng_seller_page);
		shoppingIcon = (ImageView) otherOpsLayout.findViewById(R.id.yng_shopping_page);
		followIcon = (ImageView) otherOpsLayout.findViewById(R.id.yng_follow_page);
		spcartIcon = (ImageView) otherOpsLayout.findViewById(R.id.yng_spcart_page);
		sellerText = (TextView) otherOpsLayout.findViewById(R.id.yng_seller_text);
		shoppingText = (TextView) otherOpsLayout.findViewById(R.id.yng_shopping_text);
		followText = (TextView) otherOpsLayout.findViewById(R.id.yng_follow_text);
		spcartText = (TextView) otherOpsLayout.findViewById(R.id.yng_spcart_text);
		cartAnimIcon = (ImageView) findViewById(R.id.cart_anim_icon);
		spcartBadge = (TextViewCircle) otherOpsLayout.findViewById(R.id.spcart_sign);
		addCartButton.setOnClickListener(this);
		sellerIcon.setOnClickListener(this);
		shoppingIcon.setOnClickListener(this);
		followIcon.setOnClickListener(this);
		spcartIcon.setOnClickListener(this);
		sellerText.setOnClickListener(this);
		shoppingText.setOnClickListener(this);
		followText.setOnClickListener(this);
		spcartText.setOnClickListener(this);
		immBuyButton.setOnClickListener(this);
	}

	/**
	 * Counts of zero or less hide the badge: 0 sets it to GONE, while 3 shows it with 3.
	 */
	private void updateCartBadge(int cartNumbers) {
		if (cartNumbers > 0) {
			spcartBadge.setVisibility(View.VISIBLE);
			spcartBadge.setNotifiText(cartNumbers);
		} else {
			spcartBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Each entry maps name to the array string and id to its index plus two, so the first item
	 * gets id "2".
	 */
	private void initMoreMenu() {
		moreMenu = new PopMenu(this);
		menuItems = new ArrayList<HashMap<String, String>>();
		String[] menuitems2 = getResources().getStringArray(R.array.details_more_jump);
		for (int i = 0; i < menuitems2.length; i++) {
			HashMap<String, String> itemHashMap = new HashMap<String, String>();
			itemHashMap.put("name", menuitems2[i]);
			itemHashMap.put("id", String.valueOf(i + 2));
			moreMenu.addItem(itemHashMap);
		}
		moreMenu.setItemClickListener(this);
	}

	/**
	 * Uses the current goodsId, which may be empty or null; the reply is handled by the handler's
	 * goods-detail or failure case.
	 */
	private void requestDetail() {
		GalsarelApplicaption.getInstance().getParseResponseData().getGoodsDetail(handler, goodsId);
	}

	/**
	 * Passes the current collected state with the goods id. On success the handler flips
	 * collected; on failure it names the action that failed.
	 */
	private void toggleCollect() {
		GalsarelApplicaption.getInstance().getParseResponseData().collectGoods(handler, goodsId, "", Boolean.valueOf(collected));
	}

	private boolean isNetworkAvailable() {
		return GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(this);
	}

	/**
	 * 未登录的状态 就跳转到登录页面
	 */
	private void gotoLogin() {
		// Opens LoginActivity for a result with request code 2.
		Intent goint = new Intent();
		goint.setClass(this, LoginActivity.class);
		this.startActivityForResult(goint, 2);
	}

	/**
	 * A VIEW intent with data takes the goods id from the "id" query parameter, which is null when
	 * absent. fromLink then makes back and the menu start GalsarelActivity before finishing.
	 */
	public void handleViewIntent() {
		Intent intent = getIntent();
		String action = intent.getAction();

		// Any other action clears fromLink, and a VIEW intent without data leaves fromLink at its
		// initial false.
		if (action != null && Intent.ACTION_VIEW.equals(action)) {
			Uri intentData = intent.getData();
			if (intentData != null) {

				String host = intentData.getHost();
				String dataString = intent.getDataString();
				String id = intentData.getQueryParameter("id");
				String urlhref = intentData.getQueryParameter("href");
				String urlpath = intentData.getPath();
				L.v("host" + host + "\n" + "datastring" + dataString + "\n" + "id" + id + "\n" + "path" + urlpath + "\n" + "href" + urlhref);
				goodsId = id;
				fromLink = true;
			}

		} else {
			fromLink = false;
		}

	}

	@Override
	public void selectTab(int position) {
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}

	}

	@Override
	public void selectTabIfValid(int position) {
		// Only the first two tabs are accepted; any other position, including the third tab, is
		// ignored.
		if (viewPager != null && (position == 0 || position == 1)) {
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * Serves the shared fragments list. Before the first detail load the list is empty, so
	 * getCount returns 0 and no page is built.
	 */
	public class GoodsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		String[] titles = null;
		List<Fragment> fragments = null;

		public GoodsPagerAdapter(FragmentManager fm, String[] strTitle, List<Fragment> list) {
			super(fm);
			titles = strTitle;
			fragments = list;
		}

		@Override
		public Fragment getItem(int position) {
			// The pager asks only for positions below getCount, so the index stays inside
			// fragments.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			int count = 0;
			if (fragments.size() > 0) {
				count = fragments.size();
			}
			return count;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// titles holds three entries, one for each of the three fragments, so the list must
			// not grow past three.
			return titles[position];
		}

	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yng_seller_page:
			case R.id.yng_seller_text:
				T.showShort(this, "点击了供应商");
				break;
			case R.id.yng_shopping_page:
			case R.id.yng_shopping_text:
				// Sends a callTelephone command with the phone from the last detail load; before
				// that load, phone is still empty.
				Map<String, String> scan = new HashMap<String, String>();
				scan.put("target", "callTelephone");
				scan.put("href", "");
				scan.put("tel", phone);
				String ss = GalsarelApplicaption.getInstance().getGson().toJson(scan).toString();
				if (ss != null) {
					GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(GoodsDetails.this, ss, GoodsDetails.class.getSimpleName());
				}
				break;
			case R.id.yng_follow_page:
			case R.id.yng_follow_text:
				// A favourite needs a login; a logged-out tap opens LoginActivity and sends no
				// request.
				boolean isLogin = GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn();
				if (isLogin) {
					toggleCollect();
				} else {
					AppHelper.openActivity(GoodsDetails.this, LoginActivity.class);
				}
				break;
			case R.id.yng_spcart_page:
			case R.id.yng_spcart_text:
				// Opens the cart list through the JS bridge, passing the goods id as the t query
				// parameter.
				Map<String, String> shop = new HashMap<String, String>();
				shop.put("target", "showCartList");
				shop.put("href", "https://h5.store.example/v2/cart.php?t=" + goodsId);
				String shopping = GalsarelApplicaption.getInstance().getGson().toJson(shop).toString();
				if (shopping != null) {
					GalsarelApplicaption.getInstance().getJsBridgeJump().jumpHome(GoodsDetails.this, shopping, GoodsDetails.class.getSimpleName());
				}
				break;
			// Arrivals from LoadingActivity or from a link first start GalsarelActivity, so closing
			// this screen does not leave the app empty.
			case R.id.goodsdetails_left:
				if (sources.equals("LoadingActivity")) {
					AppHelper.openActivity(GoodsDetails.this, GalsarelActivity.class);
					finish();
					overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
				}
				if (fromLink) {

					AppHelper.openActivity(GoodsDetails.this, GalsarelActivity.class);
					finish();
					overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);

				} else {
					finish();
					overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
				}
				break;
			case R.id.details_share:
				// shareUrl stays null until a detail load sets it, so earlier taps do nothing.
				if (shareUrl != null) {
					GalsarelApplicaption.getInstance().getShreUtis().showShareView(GoodsDetails.this, shareUrl);
				}
				break;
			case R.id.details_more:
				moreMenu.showBelow(moreButton);
				break;
			case R.id.btn_add_buycart:
				// Example: a tap accepted at 5000 ms sets the mark, a tap at 5800 (800 is not over
				// 1000) is ignored, and one at 6001 is accepted.
				if (System.currentTimeMillis() - lastAddCartClick > 1000) {
					lastAddCartClick = System.currentTimeMillis();
					// Unlike buy now, adding to the cart does not check the login first.
					buyType = "0";
					// Goods with specs go through SpecDialog, which does not show the agreement;
					// only goods without specs show the agreement dialog before the request.
					if (spec != null && spec.hasSpecs()) {
						specDialog = new SpecDialog(GoodsDetails.this, buyType);
						specDialog.setSpec(spec);
						specDialog.setListener(new SpecCallback());
						specDialog.initView();
						specDialog.show();
					} else {
						if (needsAgreement) {
							agreementDialog = new AgreementDialog(GoodsDetails.this, agreementText, " agreement", new AgreementListener() {

								@Override
								public void onConfirm() {
									agreementDialog.dismiss();
									// buyType is read when the user confirms, not when the dialog
									// opens.
									addToCart(buyType, "");
								}

								@Override
								public void onInput(String agreeMsg) {
								}

								@Override
								public void onCancel() {
									agreementDialog.dismiss();
								}
							});

							agreementDialog.show();
						} else {
							addToCart(buyType, "");
						}
					}
				}
				break;
			case R.id.btn_imm_buycart:

				if (System.currentTimeMillis() - lastImmBuyClick > 1000) {
					lastImmBuyClick = System.currentTimeMillis();
					// Buy now needs a login; a logged-out tap opens LoginActivity and still uses
					// up the 1000 ms window.
					boolean isLoginBuy = GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn();
					if (isLoginBuy) {
						buyType = "1";
						if (spec != null && spec.hasSpecs()) {
							specDialog = new SpecDialog(GoodsDetails.this, buyType);
							specDialog.setSpec(spec);
							specDialog.setListener(new SpecCallback());
							specDialog.initView();
							specDialog.show();
						} else {
							if (needsAgreement) {
								agreementDialog = new AgreementDialog(GoodsDetails.this, agreementText, " agreement", new AgreementListener() {

									@Override
									public void onConfirm() {
										agreementDialog.dismiss();
										addToCart(buyType, "");
									}

									@Override
									public void onInput(String agreeMsg) {
									}

									@Override
									public void onCancel() {
										agreementDialog.dismiss();
									}
								});

								agreementDialog.show();
							} else {
								addToCart(buyType, "");

							}
						}


					} else {
						AppHelper.openActivity(GoodsDetails.this, LoginActivity.class);
					}
				}
				break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

			// Follows the same three exits as the title back button; after finishing, the key
			// event is still passed to super.
			case KeyEvent.KEYCODE_BACK:
				if (sources.equals("LoadingActivity")) {
					AppHelper.openActivity(GoodsDetails.this, GalsarelActivity.class);
					finish();
					overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
				} else if (fromLink) {
					AppHelper.openActivity(GoodsDetails.this, GalsarelActivity.class);
					finish();
					overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
				} else {
					finish();
					overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
				}
				break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Closes a spec dialog left open, then reloads the details so the favourite state and cart
		// count show changes made elsewhere, such as after a login.
		if (specDialog!=null&&specDialog.isShowing()){
			specDialog.dismiss();
		}
		requestDetail();

		super.onResume();
	}

	@Override
	public void onItemSelected(int itemPosition) {
		// Positions 0 and 3 open GalsarelActivity, finishing this screen only for LoadingActivity
		// or link arrivals; otherwise they pass a type extra and keep this screen open. Position 1
		// opens CollectActivitys, and position 2 opens the cart like the bottom cart button.
		switch (itemPosition) {
			case 0:
				if (sources.equals("LoadingActivity")) {
					AppHelper.openActivity(GoodsDetails.this,
							GalsarelActivity.class);
					finish();
					this.overridePendingTransition(R.anim.push_finish_in,
							R.anim.push_finish_out);
				} else if (fromLink) {
					AppHelper.openActivity(GoodsDetails.this,
							GalsarelActivity.class);
					finish();
					this.overridePendingTransition(R.anim.push_finish_in,
							R.anim.push_finish_out);
				} else {
					Bundle labundle = new Bundle();
					labundle.putString("type", 5 + "");
					AppHelper.openActivityWithExtras(GoodsDetails.this,
							GalsarelActivity.class, labundle);
				}

				break;
			case 1:

				// Needs both a login and a network: without a network a toast is shown, and
				// without a login LoginActivity is opened for a result.
				boolean isLogin = GalsarelApplicaption.getInstance().getConfigManager().isLoggedIn();
				if (isLogin) {
					if (isNetworkAvailable()) {
						startActivity(new Intent(GoodsDetails.this,
								CollectActivitys.class));
					} else {
						// 网络不给力
						T.showShort(GoodsDetails.this, "请连接网络后重试！");
					}
				} else {
					// 无登录状态--->跳登录界面
					gotoLogin();
				}

				break;
			case 2:
				Map<String, String> shop = new HashMap<String, String>();
				shop.put("target", "showCartList");
				shop.put("href", "https://h5.store.example/v2/cart.php?t=" + goodsId);
				String shopping = GalsarelApplicaption.getInstance().getGson()
						.toJson(shop).toString();
				if (shopping != null) {
					GalsarelApplicaption.getInstance().getJsBridgeJump()
							.jumpHome(GoodsDetails.this, shopping, GoodsDetails.class
									.getSimpleName());
				}
				break;
			case 3:
				// Takes the same exits as position 0, but passes notifi_type "centerpage" when
				// finishing and type "2" when staying.
				if (sources.equals("LoadingActivity")) {

					Bundle labundle = new Bundle();
					labundle.putString("notifi_type", "centerpage");
					AppHelper.openActivityWithExtras(GoodsDetails.this,
							GalsarelActivity.class,labundle);
					finish();
					this.overridePendingTransition(R.anim.push_finish_in,
							R.anim.push_finish_out);
				} else if (fromLink) {
					Bundle labundle = new Bundle();
					labundle.putString("notifi_type", "centerpage");
					AppHelper.openActivityWithExtras(GoodsDetails.this,
							GalsarelActivity.class,labundle);
					finish();
					this.overridePendingTransition(R.anim.push_finish_in,
							R.anim.push_finish_out);
				} else {
					Bundle labundle = new Bundle();
					labundle.putString("type", 2 + "");
					AppHelper.openActivityWithExtras(GoodsDetails.this,
							GalsarelActivity.class, labundle);
				}
				break;

		}

	}
}
