/*
 * Shows a list of gift goods for a selection id passed in by the launching intent. onCreate looks
 * up the views, reads the id, builds an empty list adapter, then asks the application's request
 * helper to fetch the goods while a loading dialog is shown. The reply arrives on messageHandler,
 * which parses the JSON into CartItemBean entries, then either fills the adapter or switches to
 * the empty layout, and dismisses the dialog. Parsing also writes the total price and an optional
 * banner text into the views, so those views must be looked up before the request is sent.
 */
package com.galsarel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.adapters.GiftListAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.bean.GoodsListBean;
import com.galsarel.app.bean.ExtraInfoBean;
import com.galsarel.app.bean.CartItemBean;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tInKEr.pReVEnT.PrEVErIfIEd.STuBCLaSS;

public class GiftSelectActivity extends BaseActivityTitle implements OnClickListener {
	private RelativeLayout headerLayout = null;

	private ImageView backIcon = null;
	private TextView titleText = null;
	private GiftSelectActivity thisActivity = null;
	private ListView giftList = null;
	private GiftListAdapter giftAdapter = null;
	private TextView totalPriceText = null;
	private Button confirmButton = null;
	private String selectId = "";
	private String extraText = "";
	private LoadingDialog loadingDialog = null;
	private RelativeLayout giftListLayout = null;
	private RelativeLayout emptyLayout = null;

	private RelativeLayout adTopLayout = null;
	private TextView giftContentText = null;

	/**
	 * Receives the fetch result as a message. Code 224 carries the response text in obj, and code
	 * 124 goes straight to the empty layout; both hide the loading dialog.
	 */
	private Handler messageHandler = new Handler() {
		{
			if (System.lineSeparator() == null) {
				Class<STuBCLaSS> stubClass = STuBCLaSS.class;
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 224:
				String giftJson = msg.obj.toString();
				// Parsing runs before the emptiness checks below. A reply that fails to parse or
				// has result false leaves the bean's items unset, so whatever getItems returns
				// then decides between the list and the empty layout.
				ArrayList<CartItemBean> giftLists = parseGiftResponse(giftJson).getItems();
				if (giftJson != null && !giftJson.equals("")) {
					if (giftLists != null && giftLists.size() > 0) {
						giftListLayout.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						giftAdapter.updateList(giftLists);
					} else {
						giftListLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				} else {
					giftListLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				hideLoading();
				break;
			case 124:
				giftListLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				hideLoading();
				break;
			}
		}
	};

	public GiftSelectActivity() {
		if (System.lineSeparator() == null) {
			Class<STuBCLaSS> stubClass = STuBCLaSS.class;
		}
	}

	/**
	 * Fills the bean only when the reply is non-empty and its result flag is true; otherwise the
	 * fresh bean is returned untouched. Items are set only after the loop completes, so a
	 * JSONException part way through returns a bean with no items, even if the price or banner was
	 * already updated.
	 */
	private GoodsListBean parseGiftResponse(String response) {
		GoodsListBean giftList = new GoodsListBean();
		if (response != null && !response.equals("")) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.getBoolean("result")) {
					JSONObject rootjson = json.getJSONObject("data");
					JSONArray itemjson = rootjson.getJSONArray("goods");
					ExtraInfoBean extrainfo = new ExtraInfoBean();
					// This updates the view as a side effect: an amount such as "12.5" becomes
					// 12.5f and is shown through showTotalPrice.
					showTotalPrice(Float.valueOf(json.getJSONObject("data").getString("amount").toString()));

					ArrayList<CartItemBean> itemgoods = new ArrayList<CartItemBean>();
					String fullGiveText = json.getJSONObject("data").getString("fullgive_text");
					// The banner is only ever made visible here; an empty text leaves it as the
					// layout defines it.
					if (fullGiveText != null && (!fullGiveText.equals(""))) {
						this.adTopLayout.setVisibility(View.VISIBLE);
						giftContentText.setText(fullGiveText);
					}
					for (int i = 0; i < itemjson.length(); i++) {
						JSONObject item = itemjson.getJSONObject(i);
						CartItemBean items = new CartItemBean();
						String itemId = item.getString("goods_id");
						String image = item.getString("goods_thumb");
						String name = item.getString("goods_name");
						String price = item.getString("shop_price");
						String ids = item.getString("goods_token");
						String recIds = item.getString("rec_id");
						// Only the exact string "1" marks an item as a full-give gift; "0", "true"
						// or any other value gives false.
						String isgift = item.getString("is_fullgive");
						items.setRecId(recIds);
						if (isgift.equals("1")) {
							items.setFullGive(true);
						} else {
							items.setFullGive(false);
						}
						items.setGoodsId(itemId);
						items.setGoodsThumb(image);
						items.setGoodsName(name);
						items.setShopPrice(price);
						items.setGoodsToken(ids);
						itemgoods.add(items);
					}

					giftList.setItems(itemgoods);
					giftList.setExtraInfo(extrainfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return giftList;
	}

	private void readSelectId() {
		// Expects the launching intent to carry an extras bundle. A missing key leaves selectId as
		// the empty string, which is still sent with the request.
		selectId = getIntent().getExtras().getString("selectid", "");
		L.v("已选择111ID" + selectId);
	}

	private void initHeaderViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.header_car);
		backIcon = (ImageView) headerLayout.findViewById(R.id.shopcart_left);
		titleText = (TextView) headerLayout.findViewById(R.id.shopcart_title);
		titleText.setText("礼品选购");
		totalPriceText = (TextView) findViewById(R.id.all_price);
		confirmButton = (Button) findViewById(R.id.btn_bottom_right);
		backIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void initGiftList() {
		giftList = (ListView) findViewById(R.id.list_gift);
		ArrayList<CartItemBean> list = new ArrayList<>();
		giftAdapter = new GiftListAdapter(this, list);
		giftList.setDivider(null);
		giftList.setSelector(R.color.list_back_null_black);
		giftList.setCacheColorHint(Color.argb(0, 0, 0, 0));
		giftList.setVerticalScrollBarEnabled(false);
		giftList.setAdapter(giftAdapter);
	}

	private void requestGiftList() {
		showLoading();
		// Passes the handler, this device's id and selectId. The result comes back later as a
		// message to messageHandler, not as a return value.
		GalsarelApplicaption.getInstance().getParseResponseData()
				.requestGiftGoods(messageHandler, GalsarelApplicaption.getInstance().getSimCardInfo().getDeviceId(this), selectId);
	}

	/**
	 * The first call creates and shows a dialog; later calls reuse it only while the activity is
	 * not finishing. Because hideLoading clears the field, each fetch normally creates a new
	 * dialog.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(GiftSelectActivity.this);
			loadingDialog.show();
		} else if (!thisActivity.isFinishing()) {
			loadingDialog.show();
		}
	}

	public void showTotalPrice(float totalPrice) {
		// The float is first formatted through cart_price_item, and that text is then placed into
		// the price string resource.
		String priceText = getString(R.string.cart_price_item, totalPrice);
		L.v("价格" + totalPrice);
		totalPriceText.setText(getResources().getString(R.string.price, priceText));
	}
	/**
	 * Skips dismissal once the activity is finishing, leaving onDestroy to dismiss and clear the
	 * dialog.
	 */
	public void hideLoading() {
		if (!thisActivity.isFinishing() && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The back icon and the confirm button both close the screen.
		switch (v.getId()) {
		case R.id.shopcart_left:
			finish();
			break;
		case R.id.btn_bottom_right:
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftselectactivity);
		// Must be set before any hideLoading call, which reads isFinishing through this field.
		thisActivity = this;
		giftListLayout = (RelativeLayout) findViewById(R.id.yes_msg);
		emptyLayout = (RelativeLayout) findViewById(R.id.no_orders_layout);
		adTopLayout = (RelativeLayout) findViewById(R.id.adtop_layout);
		giftContentText = (TextView) findViewById(R.id.gift_content);
		readSelectId();
		initHeaderViews();
		initGiftList();
		// Runs last because the reply handler and the parser write to views looked up above.
		requestGiftList();
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing, for example when the screen closes before the
		// reply arrives.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
}
