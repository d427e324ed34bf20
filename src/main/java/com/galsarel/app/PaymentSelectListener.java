/*
 * Makes the four payment rows act as one radio group. A click gives the chosen row's icon
 * round_btn_2, resets the other three to round_btn_1 and stores the matching payType.
 * ClearingClickListener sends that payType as payment, and ClearingHandler uses it to pick the
 * payment path.
 */
package com.galsarel.app;

import android.view.View;

//付款选择监听器
class PaymentSelectListener implements View.OnClickListener {
	final ClearingActivity activity;

	PaymentSelectListener(ClearingActivity clearingActivity) {
		activity = clearingActivity;
	}
	@Override
	public void onClick(View choiceView) {
		// A click from any other view id leaves both the icons and payType unchanged.
		switch (choiceView.getId()) {
		case R.id.unionpay_layout:
			// 银联支付
			activity.unionpayChoice.setImageResource(R.drawable.round_btn_2);
			activity.weixinChoice.setImageResource(R.drawable.round_btn_1);
			activity.zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
			activity.yijifuChoice.setImageResource(R.drawable.round_btn_1);
			// The four payType strings must match the ones compared in ClearingHandler, or an
			// order response would match no payment branch.
			activity.payType = "unionpay";
			break;
		case R.id.weixin_layout:
			// 微信支付
			activity.unionpayChoice.setImageResource(R.drawable.round_btn_1);
			activity.weixinChoice.setImageResource(R.drawable.round_btn_2);
			activity.zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
			activity.yijifuChoice.setImageResource(R.drawable.round_btn_1);
			activity.payType = "weixin";
			break;
		case R.id.zhifubao_layout:
			// 支付宝支付
			activity.unionpayChoice.setImageResource(R.drawable.round_btn_1);
			activity.weixinChoice.setImageResource(R.drawable.round_btn_1);
			activity.zhifubaoChoice.setImageResource(R.drawable.round_btn_2);
			activity.yijifuChoice.setImageResource(R.drawable.round_btn_1);
			activity.payType = "alipay";
			break;
		case R.id.yijifu_layout:
			// 易极付支付
			activity.unionpayChoice.setImageResource(R.drawable.round_btn_1);
			activity.weixinChoice.setImageResource(R.drawable.round_btn_1);
			activity.zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
			activity.yijifuChoice.setImageResource(R.drawable.round_btn_2);
			activity.payType = "yijifu";
			break;
		}
	}
}
