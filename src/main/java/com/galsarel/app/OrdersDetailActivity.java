/*
 * Shows the detail screen for one order. It reads the order id and a type code from the launching
 * intent and sets up the bottom buttons by that type. It then asks the connection manager for the
 * order detail; the reply comes back on responseHandler and parseOrderDetail writes it into the
 * views. Payment goes through Alipay (payWithAlipay, on a worker thread) or WeChat
 * (startWeChatPay), and a result delivered to onActivityResult shows a tip dialog and starts a
 * one-second timer task. Clicks, dialog answers, replies and timer ticks are handled by helper
 * classes that are given this activity and use its package-visible fields and methods.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galsarel.app.adapter.OrderDetailAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.CacheMaps;
import com.galsarel.app.dialog.CommonDialog;
import com.galsarel.app.dialog.PayModelDialog;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.widgets.MyScList;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that tapping a goods row opens the goods detail screen with
 * that row's fields.
 */
public class OrdersDetailActivity extends BaseActivityTitle implements AdapterView.OnItemClickListener {

    private LinearLayout titleHeader = null;
    private LinearLayout basicHeader = null;
    private LinearLayout addressHeader = null;
    private LinearLayout informationHeader = null;
    private LinearLayout listHeader = null;
    private LinearLayout payTypeHeader = null;

    private ImageView backButton = null;
    private TextView titleName = null;

    private TextView stateView = null;
    private TextView numberView = null;
    private TextView stateMessage = null;
    private ImageView sealImage = null;

    private TextView usernameView = null;
    private TextView phoneView = null;
    private TextView addressView = null;
    private TextView timeView = null;

    private String emptyText = "";

    private TextView totalAmountView = null;
    private TextView couponView = null;
    private TextView activityView = null;
    private TextView freightView = null;
    private TextView actualPaymentView = null;
    private TextView goodsTimeView = null;

    /**
     * Static and public, so code outside this instance can change the payment label;
     * initPayTypeHeader points it at this screen's view each time it runs.
     */
    public static TextView paymentView = null;

    private RelativeLayout bottomBar = null;

    private Button leftButton;
    private Button centerButton;
    private Button rightButton;

    /**
     * Amount actually to pay, taken from the "price" block of the detail reply and shown in
     * actualPaymentView.
     */
    private String orderAmount;

    private MyScList addressList = null;
    private RelativeLayout listFooter = null;
    ImageView footerArrow = null;

    CommonDialog reminderDialog = null;

    String currentOrderId = null;
    TipDialog cancelDialog = null;
    PayModelDialog activityHelper;

    /**
     * Type code read from the "type" extra in initViews, where it picks the button setup; the
     * default "1" is overwritten there, possibly with null.
     */
    String orderType = "1";
    int flag = 0;
    int previewCount = 3;
    private String orderStatusText = "";

    /**
     * payResult holds the raw "pay_result" extra, and payStatus holds the value mapped from it
     * ("success" or "error") that is passed to the result dialog.
     */
    String payResult = "fail";
    public String statusText;
    String payStatus = "error";

    String aliOrderName;
    String aliOrderPrice;
    String notifyUrl;
    String aliOrderSn;
    String orderId;

    /**
     * Filled from the "payment" and "payment_en" fields of the detail reply; being static, they
     * keep the values of the last order that was loaded.
     */
    public static String paymentMethod;
    public static String paymentCode = "unionpay";

    /**
     * Holds every goods row parsed from the latest reply, one Map per entry; displayList holds the
     * rows currently given to the adapter.
     */
    List goodsList = new ArrayList();
    /**
     * While false, an order with more than three goods shows only the first three rows.
     */
    boolean expanded = false;

    private List displayList = new ArrayList();

    /**
     * Binds the views, reads the intent extras and sets up the bottom buttons by orderType. It
     * runs from onCreate and again from every onResume, so its listeners, adapter and dialogs are
     * created anew each time.
     */
    final void initViews() {

        initTitleBar();
        activityHelper = new PayModelDialog(this);

        bottomBar = (RelativeLayout) findViewById(R.id.linear_bottom);
        leftButton = (Button) findViewById(R.id.btn_detail_left);
        centerButton = (Button) findViewById(R.id.btn_detail_center);
        rightButton = (Button) findViewById(R.id.btn_detail_right);

        Bundle localBundle = getIntent().getExtras();
        orderTypes = localBundle.getString("types");
        orderType = localBundle.getString("type");
        currentOrderId = localBundle.getString("orderid");
        flag = localBundle.getInt("flag");
        // A null type, or any exception while the buttons are styled, shows an error toast and
        // finishes the activity.
        try {
            if (orderType != null) {
                if (orderType.equals("1")) {
                    bottomBar.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.INVISIBLE);
                    centerButton.setText(getResources().getString(R.string.unpaid_cancel_msg));
                    centerButton.setTextColor(getResources().getColor(R.color.text_other_importent_color));

                    rightButton.setText(getResources().getString(R.string.unpaid_pay_msg));
                    rightButton.setTextColor(getResources().getColor(R.color.white));
                } else if (orderType.equals("3")) {
                    bottomBar.setVisibility(View.GONE);
                } else if (orderType.equals("2")) {
                    bottomBar.setVisibility(View.VISIBLE);
                    leftButton.setText(getResources().getString(R.string.receive_pay_msg));

                    centerButton.setText(getResources().getString(R.string.receive_cancel_msg));
                    centerButton.setTextColor(getResources().getColor(R.color.text_other_importent_color));

                    rightButton.setText(getResources().getString(R.string.confirm_goods_msg));
                    rightButton.setTextColor(getResources().getColor(R.color.white));
                } else if (orderType.equals("4")) {
                    bottomBar.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.INVISIBLE);

                    centerButton.setText(getResources().getString(R.string.receive_pay_msg));
                    centerButton.setTextColor(getResources().getColor(R.color.text_other_importent_color));

                    // commentCount is set only by parseOrderDetail. On the call from onCreate it
                    // is still 0, so the first label is chosen; later resumes use the value left
                    // by the last goods entry parsed.
                    if (commentCount == 0) {
                        rightButton.setText(getResources().getString(R.string.receive_pinlun_msg));
                    } else {
                        rightButton.setText(getResources().getString(R.string.receive_pinlunover_msg));
                    }
                    rightButton.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                T.showShort(OrdersDetailActivity.this, getResources().getString(R.string.error_msg_show));
                finish();
            }
        } catch (Exception e) {
            T.showShort(OrdersDetailActivity.this, getResources().getString(R.string.error_msg_show));
            finish();
        }
        // Confirmation dialog for cancelling the order; the user's answer goes to
        // OrderDetailCallback.
        cancelDialog = new TipDialog(this, "您确定要取消订单吗？", "ordinary", new OrderDetailCallback(this));

        // These views must be bound before any reply arrives, because parseOrderDetail and
        // showGoods write into them without null checks.
        initBasicHeader();
        initAddressHeader();
        initPayTypeHeader();
        initInformationHeader();
        initGoodsList();

        // A single listener class serves the three buttons, the back arrow, the pay type header
        // and the list footer.
        leftButton.setOnClickListener(new OrderDetailClickListener(this));
        centerButton.setOnClickListener(new OrderDetailClickListener(this));
        rightButton.setOnClickListener(new OrderDetailClickListener(this));

    }

    /**
     * Sends the confirm-receipt request for currentOrderId; the reply is delivered to
     * responseHandler.
     */
    final void confirmReceipt() {
        GalsarelApplicaption.getInstance().getConnectionManager().confirmReceipt(responseHandler, currentOrderId);
    }

    private void initTitleBar() {
        titleHeader = (LinearLayout) findViewById(R.id.header);
        backButton = (ImageView) titleHeader.findViewById(R.id.common_title_back);
        titleName = (TextView) titleHeader.findViewById(R.id.common_title_name);
        titleName.setText(R.string.orders_detail_title);
        backButton.setOnClickListener(new OrderDetailClickListener(this));
    }

    private void initBasicHeader() {

        basicHeader = (LinearLayout) findViewById(R.id.basic_header);
        stateView = (TextView) basicHeader.findViewById(R.id.state);
        numberView = (TextView) basicHeader.findViewById(R.id.number_msg);
        stateMessage = (TextView) basicHeader.findViewById(R.id.state_message);
        // Looked up in the whole layout, not inside basicHeader.
        sealImage = (ImageView) findViewById(R.id.seal_image);

    }

    private void initAddressHeader() {
        addressHeader = (LinearLayout) findViewById(R.id.address_header);
        usernameView = (TextView) addressHeader.findViewById(R.id.username);
        phoneView = (TextView) addressHeader.findViewById(R.id.phonenumber);
        addressView = (TextView) addressHeader.findViewById(R.id.address_message);
        timeView = (TextView) addressHeader.findViewById(R.id.goods_time);
    }

    private void initGoodsList() {
        listHeader = (LinearLayout) findViewById(R.id.list_header);
        addressList = (MyScList) listHeader.findViewById(R.id.address_list);
        listFooter = (RelativeLayout) listHeader.findViewById(R.id.botton_footer);
        footerArrow = (ImageView) listHeader.findViewById(R.id.botton_footer_down);
        footerArrow.setImageDrawable(getResources().getDrawable(R.drawable.list_down));

        // The adapter wraps displayList, the list that showGoods clears and refills.
        goodsAdapter = new OrderDetailAdapter(this, displayList);
        addressList.setAdapter(goodsAdapter);
        addressList.setOnItemClickListener(this);
        listFooter.setOnClickListener(new OrderDetailClickListener(this));

    }

    /**
     * Each call replaces the shared static paymentView with the view in this layout.
     */
    private void initPayTypeHeader() {
        payTypeHeader = (LinearLayout) findViewById(R.id.paytype_header);
        paymentView = (TextView) payTypeHeader.findViewById(R.id.paytype);
        payTypeHeader.setOnClickListener(new OrderDetailClickListener(this));
    }

    private void initInformationHeader() {

        informationHeader = (LinearLayout) findViewById(R.id.information_header);

        totalAmountView = (TextView) informationHeader.findViewById(R.id.total_amount_number);
        couponView = (TextView) informationHeader.findViewById(R.id.coupons_number);
        activityView = (TextView) informationHeader.findViewById(R.id.coupons_activity_number);
        freightView = (TextView) informationHeader.findViewById(R.id.freight_title_number);
        actualPaymentView = (TextView) informationHeader.findViewById(R.id.actual_payment_number);
        goodsTimeView = (TextView) informationHeader.findViewById(R.id.goods_time_number);
    }

    /**
     * Asks the user to confirm receipt; the dialog's answer goes to OrderDetailDialogListener.
     */
    final void showReceiptDialog() {
        reminderDialog = new CommonDialog();
        reminderDialog.showMessageDialog(OrdersDetailActivity.this, "温馨提示", "请确认您已收到货物哦！！！", true, true, false,
                new OrderDetailDialogListener(this));
    }

    /**
     * Every request sent from this screen (detail, pay, cancel, confirm receipt) replies to this
     * handler. As a field initializer it exists before onCreate runs.
     */
    Handler responseHandler = new OrderDetailHandler(this);

    /**
     * Turns a numeric status code into a display label. For codes 1 to 4 it also sets the state
     * message and the seal image. A null or empty code returns the default label and leaves the
     * views alone. For example, "3" sets the cancel message and seal and returns its label, while
     * "7" falls to default and changes nothing. A non-numeric code makes Integer.valueOf throw
     * NumberFormatException out of this method.
     */
    private String applyOrderStatus(String statusCode) {
        String statusMessage = "未知";
        if (statusCode == null || statusCode.equals("")) {
            return statusMessage;
        }
        switch (Integer.valueOf(statusCode)) {
            case 1:
                statusMessage = "待付款";
                stateMessage.setText(getResources().getString(R.string.new_orders_basic_title_mesg_notpay));
                sealImage.setImageDrawable(getResources().getDrawable(R.drawable.oders_nopay));
                break;
            case 2:
                statusMessage = "已付款 ";
                stateMessage.setText(getResources().getString(R.string.new_orders_basic_title_mesg_staygoods));
                sealImage.setImageDrawable(getResources().getDrawable(R.drawable.oders_stay));
                break;
            case 3:
                statusMessage = "已取消 ";
                stateMessage.setText(getResources().getString(R.string.new_orders_basic_title_mesg_cancel));
                sealImage.setImageDrawable(getResources().getDrawable(R.drawable.oders_cancel));
                break;
            case 4:
                statusMessage = "交易成功";
                stateMessage.setText(getResources().getString(R.string.new_orders_basic_title_mesg_ok));
                sealImage.setImageDrawable(getResources().getDrawable(R.drawable.oders_ok));
                break;
            default:
                break;
        }
        return statusMessage;
    }

    /**
     * Builds the Alipay order string from the cache store and signs it. It then appends the
     * URL-encoded signature and the sign type, and hands the result to OrderDetailAlipayRunnable
     * on a new thread, so the payment call runs off the main thread.
     */
    public void payWithAlipay(String ordernames, String preice, String notifyUrl, String ordersn, String totalPrice) {
        String orderInfo = GalsarelApplicaption.getInstance().getCacheStore().getOrderInfo(ordernames, preice, notifyUrl,
                ordersn, totalPrice);
        String sign = GalsarelApplicaption.getInstance().getCacheStore().sign(orderInfo);
        if (sign != null) {
            try {
                // If UTF-8 encoding fails, the exception is logged and the raw signature is kept.
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Produces orderInfo&sign="<encoded signature>"&<sign type>, with the signature wrapped in
        // double quotes.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + GalsarelApplicaption.getInstance().getCacheStore().getSignType();
        OrderDetailAlipayRunnable run = new OrderDetailAlipayRunnable(this, payInfo);
        Thread thread = new Thread(run);
        thread.start();
    }

    /**
     * Creates a WeChat API object and registers the app id; a new one is made for every payment.
     */
    private IWXAPI createWxApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    /**
     * Copies the payment fields from the "wx" array into a PayReq and sends it. Every entry writes
     * into the same request, so with several entries the last one's values are sent. An empty
     * array sends a request with no fields set. A missing key stops before sending and shows a
     * toast.
     */
    void startWeChatPay(JSONObject dataObj) {
        IWXAPI api = createWxApi();
        PayReq request = new PayReq();
        try {
            JSONArray wxArray = dataObj.getJSONArray("wx");
            for (int i = 0; i < wxArray.length(); i++) {
                JSONObject wxObj = wxArray.getJSONObject(i);
                request.appId = wxObj.getString("appid");
                request.partnerId = wxObj.getString("partnerid");
                request.prepayId = wxObj.getString("prepayid");
                request.sign = wxObj.getString("sign");
                request.packageValue = wxObj.getString("packageValue");
                request.nonceStr = wxObj.getString("noncestr");
                request.timeStamp = wxObj.getString("timestamp");
            }
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            T.showShort(this, "数据获取异常");
        }
    }

    /**
     * Fills the screen from a reply whose "result" is true; otherwise nothing changes. All parsing
     * happens before any text view is set, so a missing key (a JSONException, which is only
     * logged) leaves those views unchanged. The state message, seal image and the static payment
     * fields are the exception, since they were already set.
     */
    void parseOrderDetail(JSONObject jsonObj) {
        try {
            if (jsonObj != null && jsonObj.getBoolean("result")) {
                JSONObject dataObj = jsonObj.getJSONObject("data");
                String payOrderTime;
                String address;
                String receiveTime;
                String phone;
                String number;
                String specialPrice;
                String coupons;
                String freight;
                String totalPrice;

                String name;

                String goodsNumber;
                String goodPrice;
                String description;
                String wxurl;
                String wximg;

                orderStatusText = applyOrderStatus(dataObj.getString("order_status"));
                payOrderTime = dataObj.getString("addtime");
                // These values are read but not stored; the reads still throw if the key is
                // missing.
                dataObj.getString("order_price");
                number = dataObj.getString("order_number");
                paymentMethod = dataObj.getString("payment");
                paymentCode = dataObj.getString("payment_en");
                dataObj.getString("goods_number");

                JSONObject distributionObj = dataObj.getJSONObject("distribution");
                address = distributionObj.getString("address");
                receiveTime = distributionObj.getString("harvest_time");
                phone = distributionObj.getString("cellphone");
                name = distributionObj.getString("username");

                JSONObject priceObj = dataObj.getJSONObject("price");
                orderAmount = priceObj.getString("amount");
                specialPrice = priceObj.getString("privilege");
                coupons = priceObj.getString("coupon");
                freight = priceObj.getString("freight");
                totalPrice = priceObj.getString("total_price");
                priceObj.getString("payamount");

                JSONObject actObj = dataObj.getJSONObject("act_status");
                logistics = actObj.getString("logistics");
                JSONArray jsonArray = dataObj.getJSONArray("goods");
                Map goodsMap;
                // Cleared first so that a reload on resume does not add the same rows twice.
                if (!goodsList.isEmpty()) {
                    goodsList.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    goodsMap = new HashMap();
                    JSONObject goodsObj = jsonArray.getJSONObject(i);
                    // goodsImage, goodsName, goodsId and commentCount are fields, so after the
                    // loop they hold the last entry's values. initViews reads commentCount on the
                    // next resume.
                    goodsImage = goodsObj.getString("goods_image");
                    goodsNumber = goodsObj.getString("goods_number");
                    goodPrice = goodsObj.getString("goods_price");
                    goodsName = goodsObj.getString("goods_name");
                    goodsId = goodsObj.getString("goods_id");
                    commentCount = goodsObj.getInt("comment");
                    description = goodsObj.getString("goodsSummary");
                    wxurl = goodsObj.getString("wxurl");
                    wximg = goodsObj.getString("wximg");

                    // These keys must match the ones onItemClick reads: goodsid, goodsname,
                    // goodsSummary, wxurl and wximg.
                    goodsMap.put("goodsimage", goodsImage);
                    goodsMap.put("goodsnumber", goodsNumber);
                    goodsMap.put("goodsname", goodsName);
                    goodsMap.put("goodsid", goodsId);
                    goodsMap.put("goodsprice", goodPrice);
                    goodsMap.put("goodsSummary", description);
                    goodsMap.put("wxurl", wxurl);
                    goodsMap.put("wximg", wximg);

                    goodsList.add(goodsMap);
                }
                stateView.setText(orderStatusText);
                numberView.setText(number);

                usernameView.setText(name);
                phoneView.setText(phone);
                addressView.setText(address);
                timeView.setText(receiveTime);

                showGoods(goodsList);

                paymentView.setText(paymentMethod);

                totalAmountView.setText(totalPrice);
                couponView.setText(coupons);
                activityView.setText(specialPrice);
                freightView.setText(freight);
                actualPaymentView.setText(orderAmount);
                goodsTimeView.setText(payOrderTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    String logistics;

    /**
     * Sends a pay-order request, passing both arguments straight to payOrder; the reply goes to
     * responseHandler.
     */
    void sendOrderRequest(String orderType, String type) {
        GalsarelApplicaption.getInstance().getConnectionManager().payOrder(responseHandler, orderType, type);
    }

    private OrderDetailAdapter goodsAdapter = null;
    String goodsImage;
    String goodsName;
    String goodsId;
    int commentCount;

    /**
     * Any returned intent is treated as a payment result. "success" maps to success, and "fail" or
     * "cancel" map to error; any other value leaves payStatus as it was. It then shows the result
     * dialog and starts a timer task that runs at once and then every second.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                payStatus = "success";
            } else if (payResult.equalsIgnoreCase("fail")) {
                payStatus = "error";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                payStatus = "error";
            }
            cancelDialog = null;
            resultDialog = new TipDialog(this, payStatus);
            if (!resultDialog.isShowing()) {
                resultDialog.show();
            }

            // A new Timer is created for each result, and the field keeps only the latest one.
            payTimer = new Timer();
            OrderDetailTimerTask task = new OrderDetailTimerTask(this);
            payTimer.schedule(task, 0, 1000);
        }
    }

    /**
     * Requests the detail of the given order; parseOrderDetail is fed from the handler's reply.
     */
    private void loadOrderDetail(String orderId1) {
        GalsarelApplicaption.getInstance().getConnectionManager().getOrderDetail(responseHandler, orderId1);
    }

    /**
     * Stores the Alipay fields from the "alipay" object and the top-level "orderid", which are the
     * values payWithAlipay needs. A missing key stops at that point, and the fields read before it
     * keep their new values.
     */
    void parseAlipayInfo(JSONObject jsonObj) {
        try {
            JSONObject dataObj = jsonObj.getJSONObject("alipay");
            aliOrderName = dataObj.getString("ordername");
            aliOrderPrice = dataObj.getString("orderprice");
            notifyUrl = dataObj.getString("notify_url");
            aliOrderSn = dataObj.getString("ordersn");
            orderId = jsonObj.getString("orderid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    TipDialog resultDialog;
    String orderTypes;
    Timer payTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_orders_details);
        initViews();
    }

    /**
     * Runs initViews again after onCreate already ran it, and reloads the detail each time the
     * screen comes back to the front.
     */
    @Override
    protected void onResume() {
        initViews();
        loadOrderDetail(currentOrderId);
        super.onResume();
    }

    /**
     * Empties the shared object cache when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (!CacheMaps.objectCache.isEmpty()) {
            CacheMaps.objectCache.clear();
        }
        super.onDestroy();
    }

    /**
     * Passes the given list to the cancel request; the reply goes to responseHandler.
     */
    public void cancelOrders(List list) {
        GalsarelApplicaption.getInstance().getConnectionManager().cancelOrders(responseHandler, list);
    }

    /**
     * Rebuilds displayList from goods. With three or fewer rows, all are shown and the footer is
     * hidden. With more than three, only the first three are shown unless expanded is true; for
     * example, 5 goods with expanded false gives rows 0 to 2, and with expanded true gives all 5.
     * An empty list leaves displayList empty without calling setOrders, and the footer is only
     * ever hidden here, never shown.
     */
    public void showGoods(List goods) {
        displayList.clear();
        if (!goods.isEmpty()) {
            if (goods.size() <= 3) {
                listFooter.setVisibility(View.GONE);
            }
            if (goods.size() > 3) {
                if (!expanded) {
                    for (int i = 0; i < 3; i++) {
                        displayList.add((Map) goods.get(i));
                    }
                } else {
                    displayList.addAll(goods);
                }
                goodsAdapter.setOrders(displayList);

            } else {
                displayList.addAll(goods);
                goodsAdapter.setOrders(displayList);
            }

        }
    }


    /**
     * URL-encodes one query value for onItemClick; if UTF-8 is unsupported, the value is returned
     * unencoded.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Builds a query string of the form goodsid=…&goodsname=…&wximg=…&wxurl=…&goodsSummary=… from
     * the tapped row and opens GoodsDetail with it under the "curl" key. A row missing any of
     * these keys throws NullPointerException at toString.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        Adapter adapter = parent.getAdapter();
        Map goods = (Map) adapter.getItem(position);
        Bundle bundle = new Bundle();
        Object goodsIdSec = goods.get("goodsid");
        Object goodsNameSec = goods.get("goodsname");
        Object goodsSummarySec = goods.get("goodsSummary");
        Object wxurl = goods.get("wxurl");
        Object wximg = goods.get("wximg");

        String goodsId = goodsIdSec.toString().trim();
        String goodsName = goodsNameSec.toString().trim();
        String goodsSummary = goodsSummarySec.toString().trim();
        String wxurls = wxurl.toString().trim();
        String wximgs = wximg.toString().trim();

        bundle.putString("curl", "goodsid=" + encodeParam(goodsId) + "&goodsname=" + encodeParam(goodsName) + "&wximg=" + encodeParam(wximgs) + "&wxurl=" + encodeParam(wxurls) + "&goodsSummary=" + encodeParam(goodsSummary));
        AppHelper.openActivityWithExtras(OrdersDetailActivity.this, GoodsDetail.class, bundle);
    }

}
