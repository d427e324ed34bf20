/*
 * A minus, number and plus stepper for one shopping cart line that changes its quantity through
 * the server. A click moves num by one, shows a loading dialog and, only when the new num is at
 * least one, sends rec_id, goods_id and num to updateCartGoodsNum with the view's handler. Code
 * 250 reads both prices, shows num and tells the listener, and code 150 shows a failure toast and
 * takes num back from the displayed text.
 */
package com.galsarel.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.ShopCartActivity;
import com.galsarel.app.bean.CartItemBean;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加或减少物品的控制 
 * */
public class AddAndSubView extends LinearLayout{

	OnNumChangeListener listener;
	Button minusButton,plusButton;
	TextView numberView;
	LinearLayout container;
	Context context;
	/**
	 * Quantity most recently requested; while a request is pending it can be one ahead of or
	 * behind the number on screen.
	 */
	int num;
	/**
	 * Supplies rec_id and goods_id for requests, and when it is null both go out as empty strings.
	 */
	CartItemBean cartItem = null;
	private LoadingDialog loadingDialog = null;
	/**
	 * Set only by the one-argument constructor; the other constructors leave it null.
	 */
	private ShopCartActivity activity;

	/**
	 * Which button started the latest request, handed back to onPriceUpdated so the listener knows
	 * the direction of the change.
	 */
	String action = "";



	/**
	 * Built without a Looper argument, so results are handled on the thread that created the view.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 250:
				try {

					JSONObject jsonObject = (JSONObject) msg.obj;
					L.v("json" + jsonObject);
					// A missing key or a non-JSON obj lands in the catch below, leaving the count
					// on screen unchanged while the dialog is still hidden.
					String totalPrice = jsonObject.getJSONObject("total").getString("price");
					String currentTotalPrice = jsonObject.getJSONObject("current_total_price").getString("price");
					L.v("price" + totalPrice);

					refreshNumber();
					if(listener != null){
						listener.onPriceUpdated(totalPrice,currentTotalPrice, action);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				hideLoading();
				break;
			case 150:
				T.showShort(context, "商品数量修改失败……");
				// Rolls num back to the last confirmed count: e.g. the screen shows 3, plus makes
				// num 4, and on failure 3 is parsed from the text again.
				num = getNum();
				hideLoading();
				break;
			default:
				break;
			}
		}

	};


	class NumClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// While the activity blocks edits, the click is handed to it and neither num nor the
			// server is touched.
			if(activity != null && activity.isNumChangeBlocked()){
				activity.onNumChangeBlocked();
			}else{
				// 点击数量加和减
				String text = numberView.getText().toString();
				String goodsId="";
				String recId="";
				if(cartItem != null ){
					goodsId = cartItem.getGoodsId();
					recId = cartItem.getRecId();
				}
				if(text == null || text.equals("") ){
					num = 0;
					numberView.setText("0");
				}else{
					if (v.getTag().equals("+")) {
						// 点击数量加
						action="+";
						// The step is applied first and undone when the result is below one; from
						// 2 the request carries 3.
						if (++num < 1) {
							num--;
						}else{
							// 点击加号
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("rec_id", recId);
							map.put("goods_id", goodsId);
							map.put("num", num);
							map.put("gsize", "");
							map.put("group_id", "");
							showLoading();
							GalsarelApplicaption.getInstance().getParseResponseData().updateCartGoodsNum(handler, map);
						}
					} else if (v.getTag().equals("-")) {
						// 点击数量减
						action="-";
						// From 1 the decrement gives 0, which is undone with no request, so minus
						// never takes a line below one; from 3 the request carries 2.
						if (--num < 1) {
							num++;
						}else{
							// 点击减号
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("rec_id", recId);
							map.put("goods_id", goodsId);
							map.put("num", num);
							map.put("gsize", "");
							map.put("group_id", "");
							showLoading();
							GalsarelApplicaption.getInstance().getParseResponseData().updateCartGoodsNum(handler, map);
						}
					}
				}
			}
		}
	}

	/**
	 * Scales the value as sp, using screen density and the user's font scale, and truncates to
	 * whole pixels; at a combined scale of 3.0, 5 becomes 15.
	 */
	public static int dpToSp(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, context.getResources().getDisplayMetrics());

	}

	public AddAndSubView(Context context) {
		super(context);
		this.context=context;
		num=0;
		// Throws ClassCastException when the context is not a ShopCartActivity.
		activity = (ShopCartActivity) context;
		init();
	}

	public AddAndSubView(Context context, int num) {
		super(context);
		this.context=context;
		this.num=num;
		init();
	}

	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		num=0;
		init();
	}

	private void init() {
		// Children must exist before the later steps touch them; backgrounds come last and re-set
		// the button labels.
		initViews();
		initLayoutParams();
		addChildViews();
		bindListeners();
		setButtonBackgrounds(R.drawable.shopping_cart_selector_gray, R.drawable.shopping_cart_selector_gray);
	}

	// 创建控件
	private void initViews() {
		// 创建命令"-"
		minusButton = new Button(context);
		// 创建命令"+"
		plusButton = new Button(context);
		// 创建文本框
		numberView = new TextView(context);
		// 创建线性布局
		container = new LinearLayout(context);
		// 按钮数据
		minusButton.setText("-");
		plusButton.setText("+");
		// 创建对应的tag
		minusButton.setTag("-");
		plusButton.setTag("+");
		// 设置文本框为纯数字
		numberView.setInputType(InputType.TYPE_CLASS_NUMBER);
		numberView.setText(String.valueOf(num));

	}

	// 设置控件的一些样式信息
	private void initLayoutParams() {

		// 设置线性布局
		LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayoutParams.gravity = Gravity.CENTER;
		container.setOrientation(HORIZONTAL);
		container.setLayoutParams(linearLayoutParams);

		// 设置加号和减号
		LinearLayout.LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		btnLayoutParams.gravity = Gravity.CENTER;
		// The three children share this one params object, so equal weights give them equal shares
		// of the row.
		btnLayoutParams.weight = 0.5f;
		minusButton.setLayoutParams(btnLayoutParams);
		plusButton.setLayoutParams(btnLayoutParams);
		// 样式
		minusButton.setTextColor(context.getResources().getColor(R.color.main_color_search));
		plusButton.setTextColor(context.getResources().getColor(R.color.main_color_search));

		// 设置文本框
		numberView.setLayoutParams(btnLayoutParams);
		// 设置加减背景
		numberView.setBackgroundResource(R.drawable.shopping_cart_jia_bg);
		numberView.setFocusable(true);
		numberView.setFocusableInTouchMode(true);
		numberView.setGravity(Gravity.CENTER);
		// 设置字体大小
		numberView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		numberView.setTextColor(context.getResources().getColor(R.color.text_main));
		// dpToSp already returns pixels, hence the PX unit here.
		numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToSp(context,5));
	}

	// 添加数据
	private void addChildViews() {
		container.addView(minusButton, 0);
		container.addView(numberView, 1);
		container.addView(plusButton, 2);
		addView(container);
	}

	// 绑定事件
	private void bindListeners() {
		minusButton.setOnClickListener(new NumClickListener());
		plusButton.setOnClickListener(new NumClickListener());

	}

	// 刷新数据
	public void refreshNumber() {
		numberView.setText(String.valueOf(num));
		// The listener hears about the new count each time the confirmed value is shown.
		if (listener != null) listener.onNumChanged(this, num);
	}

	// 设置减号加号样式
	public void setButtonBackgrounds(int minusButtonRes, int plusButtonRes) {
		minusButton.setBackgroundResource(minusButtonRes);
		plusButton.setBackgroundResource(plusButtonRes);
		minusButton.setText("-");
		plusButton.setText("+");
	}

	/**
	 * 点击后展示dialog
	 * */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(context);
			loadingDialog.show();
		}else{
			// An existing dialog is shown again only while the activity is still running.
			if(!activity.isFinishing()){
				loadingDialog.show();
			}
		}
	}
	//关闭dialog
	public void hideLoading() {
		if(activity == null || !activity.isFinishing()){
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				// Dropping the reference makes the next showLoading build a fresh dialog.
				loadingDialog = null;
			}
		}
	}

	/**
	 * 获得数量
	 * */
	public int getNum() {
		// Parses the displayed text, so empty or non-numeric text throws NumberFormatException.
		return (numberView.getText().toString()!= null?Integer.parseInt(numberView.getText().toString()):0);
	}
	/**
	 * 设置购物列表对象
	 * */
	public void setCartListBeans(CartItemBean shopBean){
		cartItem = shopBean;
	}
	/**
	 * 设置数量
	 * */
	public void setNum(int num) {
		this.num = num;
		numberView.setText(String.valueOf(num));
	}


	public void setOnNumChangeListener(OnNumChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 动作回调监听
	 * */
	public interface OnNumChangeListener {
		/**
		 * Interface fields are implicitly static and final; this one is set once from begin$,
		 * which returns true.
		 */
		boolean begin$ = begin$();

		static boolean begin$() {
			return true;
		}

		/**
		 * 数量修改时请求网络修改价格接口的返回结果监听
		 * 
		 * @param total  购物车总价
		 * @param currentTotalPrice  商品总价
		 * */
		void onPriceUpdated(String total,String currentTotalPrice,String action);

		/**
		 * 数量修改后的数量text值的监听
		 * */
		void onNumChanged(View view, int num);
	}

}
