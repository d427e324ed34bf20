/*
 * Runs the checkout page's reactions to messages, chosen by code. Code 1 comes from
 * ClearingCountdownTask and drives the result countdown, and 218 carries the created order JSON
 * and starts payment by payType. SDK_PAY_FLAG carries the string AlipayPayRunnable posts, and 118
 * carries an error text. Each branch reads and writes fields of the shared ClearingActivity, so
 * those fields must be set before a message arrives.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.payment.signing.PayResult;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClearingHandler extends Handler {
	final ClearingActivity activity;

	ClearingHandler(ClearingActivity clearingActivity) {
		activity = clearingActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Both statuses count retryCount down by one per tick and close the page once it reaches
		// -1, so a start of 3 gives four ticks. Any other status changes nothing.
		case 1:
			// 倒计时，结束后关闭页面
			String paymentStatus = (String) message.obj;
			if (paymentStatus.equals("error")) {
				activity.retryCount--;
				if (activity.retryCount == -1) {
					activity.resultDialog.dismiss();
					activity.finish();
					activity.timer.cancel();
				}
			}
			// On success the text shows the seconds left before the decrement (3, 2, 1, 0), and
			// the last tick also opens GalsarelActivity with type "5".
			if (paymentStatus.equals("success")) {
				GalsarelApplicaption.getInstance().getConfigManager();
				GalsarelApplicaption.getInstance().getConfigManager();
				String timeString = AppHelper.concat("您可在订单列表里查看订单详情\n",
						String.valueOf(activity.retryCount), "秒内跳转到首页");
				TipDialog.successMessageView.setText(timeString);

				activity.retryCount--;
				if (activity.retryCount == -1) {
					activity.resultDialog.dismiss();
					activity.finish();
					Bundle bundle = new Bundle();
					bundle.putString("type", String.valueOf(5));
					AppHelper.openActivityWithExtras(activity,
							GalsarelActivity.class, bundle);
					activity.timer.cancel();
				}
			}
			break;
		case 218:
			// The order JSON is stored first; a payType matching none of the four branches below
			// only stores it.
			activity.orderJson = (JSONObject) message.obj;
			try {
				//判断付款类型
				if (activity.payType.equals("weixin")) {
					//微信
					IWXAPI msgApi = activity.createWXAPI();
					PayReq req = new PayReq();
					try {
						// Each element of "wx" overwrites every field of req, so the last entry is
						// the one sent. A missing key skips sendReq and shows a toast.
						JSONArray array = activity.orderJson.getJSONArray("wx");
						int count = array.length();
						for (int i = 0; i < count; i++) {
							JSONObject order = array.getJSONObject(i);
							req.appId = order.getString("appid");
							req.partnerId = order.getString("partnerid");
							req.prepayId = order.getString("prepayid");
							req.sign = order.getString("sign");
							req.packageValue = order.getString("packageValue");
							req.nonceStr = order.getString("noncestr");
							req.timeStamp = order.getString("timestamp");
						}
						msgApi.sendReq(req);
					}
					catch (JSONException e1) {
						e1.printStackTrace();
						T.showShort(activity, "数据获取异常");
					}
					//如果加载动画正在显示则关闭
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
					// The page stays open: WeChat's result comes back to it (onNewIntent ->
					// onResp), which shows the result and closes it.
				}
				else if (activity.payType.equals("unionpay")) {
					//银联
					activity.orderJson.getString("message");
					activity.orderJson.getString("orderid");
					String tn = activity.orderJson.getString("tn");
					activity.orderJson.getString("ordernumber");
					if (tn.equals("") || tn == null) {
						T.showShort(activity, "订单号为空！！！");
					}
					else {
						// 解析成功，开启银联支付控件
						UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, "00");

						//如果加载动画正在显示则关闭
						if (activity.loadingDialog.isShowing()) {
							activity.loadingDialog.dismiss();
						}
						// The page stays open: the plugin's pay_result comes back to its
						// onActivityResult, whose countdown closes it.
					}
				}
				else if (activity.payType.equals("alipay")) {
					//支付宝
					// 解析支付宝参数
					activity.parseOrderInfo(activity.orderJson);
					// A missing ordernumber throws here, after parseOrderInfo but before
					// requestPay.
					String ordernumber = activity.orderJson.getString("ordernumber");

					// 发起支付请求
					activity.requestPay(ordernumber, activity.orderName,
							activity.orderName, activity.orderPrice,
							activity.notifyUrl);

					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
					// This branch and the yijifu branch close the page right after handing off
					// payment.
					activity.finish();
				}
				else if (activity.payType.equals("yijifu")) {
					String tn = activity.orderJson.getString("tn");
					// The link is prefix plus "?tradeNo=" plus tn, so tn "T1" gives a URL ending
					// in "startPay.html?tradeNo=T1", which is passed to SetWebview as the "uri"
					// extra.
					String prefix = "https://m.yiji.com/cashier/startPay.html";

					// 调用支付中心的支付链接
					StringBuilder sb = new StringBuilder();
					sb.append(prefix);
					sb.append("?");
					sb.append("tradeNo=").append(tn);
					String uri = sb.toString();
					Bundle bundle = new Bundle();
					bundle.putString("uri", uri);
					GalsarelApplicaption.getInstance().getConfigManager();
					AppHelper.openActivityWithExtras(activity, SetWebview.class, bundle);
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
					activity.finish();
				}
			}
			catch (JSONException e) {
				// A missing key ends here: a toast is shown and the loading dialog closes, while
				// the page stays as it is.
				e.printStackTrace();
				T.showShort(activity, "数据获取异常");
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
			}
			break;
		// Every outcome shows a toast, closes the loading dialog and finishes the page; only the
		// toast text depends on resultStatus.
		case GlobalConstant.SDK_PAY_FLAG: // ALIPAY
			// 支付宝
			PayResult payResult = new PayResult((String) message.obj);

			payResult.parse();
			// TextUtils.equals accepts null, so a missing status matches neither code and falls
			// through to the failure toast.
			String resultInfo = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultInfo, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.finish();
			}
			else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果确认中
				if (TextUtils.equals(resultInfo, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				}
				else {
					// 其他值就可以判断为支付失败(支付宝)
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				}
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.finish();
			}
			break;
		// Code 118 toasts the text in obj and closes the loading dialog, leaving the page open.
		case 118:
			String msg = (String) message.obj;
			T.showShort(activity, msg);
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
		}
	}
}
