/*
 * A LinearLayout that shows a payment method picker built from the clearing_center layout.
 * initView inflates the layout, wires each payment row to the same click handling, and shows each
 * row only when the application's pay configuration flag for it is "1". A row click and
 * selectPayment both post a message numbered 1, 2, 3 or 5 to handler. The handler marks that row's
 * icon as selected, resets the other three, and reports a code and display name to the
 * PaymentCallBack if one is set. Because selection passes through the Handler, the icons change
 * and the callback fires on a later turn of the thread's message loop, not inside the call that
 * chose the method.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

/* 支付方式view*/
public class PayMentVIew extends LinearLayout {
    private LinearLayout titleLayout = null;//标题头
    private LayoutInflater inflater = null;
    private RelativeLayout methodLayout = null;//支付方式
    private RelativeLayout unionpayLayout = null;//银联布局
    private ImageView unionpayIcon = null;//银联图标
    private RelativeLayout weixinLayout = null;//微信布局
    private ImageView weixinIcon = null;//微信图标
    private RelativeLayout zhifubaoLayout = null;//支付宝布局
    private ImageView zhifubaoIcon = null;//支付宝图标
    private RelativeLayout deliveryLayout = null;//货到付款布局
    private ImageView deliveryIcon = null;//货到付款图标
    private View rootView = null;
    /**
     * Set by setPayMentVIewCallBack; while it is null, selections still update the icons but
     * report nothing.
     */
    private PaymentCallBack callBack = null;
    /**
     * The display names are matched by selectPayment and passed to the callback along with the
     * chosen code.
     */
    private String unionpayName = "银联支付";
    private String weixinName = "微信";
    private String alipayName = "支付宝";
    private String easyPayName = "易及付";
    private String codName = "货到付款";
    private TextView titleText = null;

    public PayMentVIew(Context context) {
        super(context);
        initView(context);
    }

    public PayMentVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //初始化布局
    private void initView(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout_ attributes on the layout's root are ignored, and the
        // addView at the end gives it this layout's default parameters.
        rootView = inflater.inflate(R.layout.clearing_center, null);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.pay_title_name);
        titleText = (TextView) rootView.findViewById(R.id.clearing_title);
        methodLayout = (RelativeLayout) rootView
                .findViewById(R.id.pay_method_relative);

        unionpayLayout = (RelativeLayout) rootView
                .findViewById(R.id.unionpay_layout);
        unionpayIcon = (ImageView) rootView
                .findViewById(R.id.iv_unionpay_choice);
        // Each row gets its own PaymentClickListener instance; all of them dispatch by the clicked
        // view's id.
        unionpayLayout.setOnClickListener(new PaymentClickListener());

        weixinLayout = (RelativeLayout) rootView
                .findViewById(R.id.weixin_layout);
        weixinIcon = (ImageView) rootView.findViewById(R.id.iv_weixin_choice);
        weixinLayout.setOnClickListener(new PaymentClickListener());

        zhifubaoLayout = (RelativeLayout) rootView
                .findViewById(R.id.zhifubao_layout);
        zhifubaoIcon = (ImageView) rootView.findViewById(R.id.iv_zhifubao_choice);
        zhifubaoLayout.setOnClickListener(new PaymentClickListener());

        deliveryLayout = (RelativeLayout) rootView
                .findViewById(R.id.delivery_layout);
        deliveryIcon = (ImageView) rootView.findViewById(R.id.iv_delivery_choice);
        deliveryLayout.setOnClickListener(new PaymentClickListener());

        //根据支付配置 是否显示相应的支付方式
        if (GalsarelApplicaption.getInstance().getPayConfig().getWeixinPay()
                .equals("1")) {
            weixinLayout.setVisibility(View.VISIBLE);
        } else {
            weixinLayout.setVisibility(View.GONE);
        }
        if (GalsarelApplicaption.getInstance().getPayConfig().getAlipay()
                .equals("1")) {
            zhifubaoLayout.setVisibility(View.VISIBLE);
        } else {
            zhifubaoLayout.setVisibility(View.GONE);
        }
        if (GalsarelApplicaption.getInstance().getPayConfig().getUnionpay()
                .equals("1")) {
            unionpayLayout.setVisibility(View.VISIBLE);
        } else {
            unionpayLayout.setVisibility(View.GONE);
        }
        if (GalsarelApplicaption.getInstance().getPayConfig().getCashOnDelivery()
                .equals("1")) {
            deliveryLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }
        this.addView(rootView);
    }

    ;

    /**
     * Hides only the header row; the method rows stay.
     */
    public void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    ;

    private class PaymentClickListener implements
            View.OnClickListener {
        public void onClick(View v) {
            // The numbers posted match the handler's cases: 1 for the unionpay row, 2 for weixin,
            // 3 for zhifubao and 5 for delivery.
            switch (v.getId()) {
                case R.id.unionpay_layout:
                    handler.sendMessage(GalsarelApplicaption
                            .getInstance().getUtils().createMessage(1));
                    break;
                case R.id.weixin_layout:
                    handler.sendMessage(GalsarelApplicaption
                            .getInstance().getUtils().createMessage(2));
                    break;
                case R.id.zhifubao_layout:
                    handler.sendMessage(GalsarelApplicaption
                            .getInstance().getUtils().createMessage(3));
                    break;
                case R.id.delivery_layout:
                    handler.sendMessage(GalsarelApplicaption
                            .getInstance().getUtils().createMessage(5));
                    break;
                default:
                    break;
            }
        }
    }

    ;

    /**
     * Selects a method by its display name through the same messages a click sends. paymentMethod
     * must not be null, because equals is called on it; a name matching none of the four branches,
     * easyPayName included, selects weixin.
     */
    public void selectPayment(String paymentMethod) {
        L.v("==" + paymentMethod);
        if (paymentMethod.equals(unionpayName)) {
            handler.sendMessage(GalsarelApplicaption.getInstance()
                    .getUtils().createMessage(1));
        } else if (paymentMethod.equals(weixinName)) {
            handler.sendMessage(GalsarelApplicaption.getInstance()
                    .getUtils().createMessage(2));
        } else if (paymentMethod.equals(alipayName)) {
            L.v("=%%=" + paymentMethod);
            handler.sendMessage(GalsarelApplicaption.getInstance()
                    .getUtils().createMessage(3));
        } else if (paymentMethod.equals(codName)) {
            handler.sendMessage(GalsarelApplicaption.getInstance()
                    .getUtils().createMessage(5));
        } else {
            handler.sendMessage(GalsarelApplicaption
                    .getInstance().getUtils().createMessage(2));
        }
    }

    ;

    /**
     * 隐藏支付方式选择部分
     */
    public void hidePaymentMethods() {
        methodLayout.setVisibility(View.GONE);
    }

    ;

    /**
     * setTextSize with one argument takes scaled pixels, so the title shows at 14sp.
     */
    public void setTitleStyle() {
        titleText.setTextSize(14);
        titleText.setTextColor(getResources().getColor(R.color.text_main));
    }

    /**
     * 隐藏货到付款方式
     */
    public void hideDelivery() {
        // Hides the row only; a selection already made stays as it was and is not reported again.
        deliveryLayout.setVisibility(View.GONE);
    }

    ;

    /**
     * 回调，告知支付方式切换
     */
    public interface PaymentCallBack {
        /**
         * code is one of "unionpay", "weixin", "alipay" or "COD", and name is the matching display
         * name field.
         */
        void onPaymentSelected(String code, String name);
    }

    ;

    public void setPayMentVIewCallBack(PaymentCallBack callback) {
        // The callback is read when each message is handled, so a callback set after a selection
        // was posted but before it ran still receives that selection.
        this.callBack = callback;
    }

    /**
     * Initialized with the other fields, before the constructor body calls initView, so it exists
     * for any click; created with no Looper argument, it runs on the thread that built the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case shows one icon with round_btn_2 and the other three with round_btn_1, so
            // exactly one row looks chosen; what values other than 1, 2, 3 and 5 are ignored.
            switch (msg.what) {
                case 1:// 选中银联
                    unionpayIcon.setImageResource(R.drawable.round_btn_2);// 选中
                    weixinIcon.setImageResource(R.drawable.round_btn_1);
                    zhifubaoIcon.setImageResource(R.drawable.round_btn_1);
                    deliveryIcon.setImageResource(R.drawable.round_btn_1);
                    if (callBack != null)
                        callBack.onPaymentSelected("unionpay", unionpayName);
                    break;
                case 2:// 选中微信
                    unionpayIcon.setImageResource(R.drawable.round_btn_1);
                    weixinIcon.setImageResource(R.drawable.round_btn_2);// 选中
                    zhifubaoIcon.setImageResource(R.drawable.round_btn_1);
                    deliveryIcon.setImageResource(R.drawable.round_btn_1);
                    if (callBack != null)
                        callBack.onPaymentSelected("weixin", weixinName);
                    break;
                case 3:// 选中支付宝
                    unionpayIcon.setImageResource(R.drawable.round_btn_1);
                    weixinIcon.setImageResource(R.drawable.round_btn_1);
                    zhifubaoIcon.setImageResource(R.drawable.round_btn_2);// 选中
                    deliveryIcon.setImageResource(R.drawable.round_btn_1);
                    if (callBack != null)
                        callBack.onPaymentSelected("alipay", alipayName);
                    break;
                case 5:// 货到付款
                    unionpayIcon.setImageResource(R.drawable.round_btn_1);
                    weixinIcon.setImageResource(R.drawable.round_btn_1);
                    zhifubaoIcon.setImageResource(R.drawable.round_btn_1);
                    deliveryIcon.setImageResource(R.drawable.round_btn_2);// 选中
                    if (callBack != null)
                        callBack.onPaymentSelected("COD", codName);
                    break;
                default:
                    break;
            }
        }
    };
}
