/*
 * Reacts, on the order detail activity's handler, to messages keyed by msg.what: detail JSON,
 * order action replies, payment replies, countdown ticks from OrderDetailTimerTask and Alipay
 * results from OrderDetailAlipayRunnable. Several branches hand a result back to the list that
 * opened the screen, choosing OrdersActivity or CancelOrdersActivity by flag, then finish. Payment
 * replies branch on the static paymentCode. The countdown shares previewCount, resultDialog and
 * payTimer with the activity.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.galsarel.app.dialog.TipDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.payment.signing.PayResult;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 订单详情消息处理
 */
class OrderDetailHandler extends Handler {
	private final OrdersDetailActivity activity;

	OrderDetailHandler(OrdersDetailActivity activity) {
		this.activity=activity;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 订单详情
		case 219:
			// Parsing and view setup happen only when "result" is true. A null object or a false
			// result leaves the screen unchanged, and a missing key throws JSONException, which is
			// only logged.
			try {
				JSONObject jsonObject = (JSONObject) msg.obj;
				if (jsonObject != null) {
					Boolean resultBoolean = jsonObject.getBoolean("result");
					if (resultBoolean) {
						activity.parseOrderDetail(jsonObject);
						activity.initViews();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 230:
			String repeatResult230 = (String) msg.obj;
			// The hand-back bundle carries the order id, actstatus "4", the list types and the
			// flag. The flag itself is the result code, so the caller receives 1 or 2 rather than
			// RESULT_OK.
			Bundle bundle1 = new Bundle();
			bundle1.putString("orderid", activity.currentOrderId);
			bundle1.putString("actstatus", "4");
			bundle1.putString("types", activity.orderTypes);
			bundle1.putInt("flag", activity.flag);
			if (activity.flag == 1) {
				Intent intent = new Intent(activity, OrdersActivity.class);
				intent.putExtras(bundle1);
				activity.setResult(activity.flag, intent);
			} else if (activity.flag == 2) {
				Intent intent = new Intent(activity,
						CancelOrdersActivity.class);
				intent.putExtras(bundle1);
				activity.setResult(activity.flag, intent);
			}
			activity.finish();
			T.showShort(activity, repeatResult230);
			break;
		case 119:
			String resultDetail119 = (String) msg.obj;
			break;
		case 130:
			String resultString = (String) msg.obj;
			T.showShort(activity, resultString);
			break;
		case 217:
			T.showShort(activity, (String) msg.obj);
			if (activity.cancelDialog.isShowing()) {
				activity.cancelDialog.dismiss();
			}
			// Same hand-back as 230 but with actstatus "3", done after the message is shown and
			// the cancel dialog is closed.
			Bundle bundle12 = new Bundle();
			bundle12.putString("orderid", activity.currentOrderId);
			bundle12.putString("actstatus", "3");
			bundle12.putString("types", activity.orderTypes);
			bundle12.putInt("flag", activity.flag);
			if (activity.flag == 1) {
				Intent intent = new Intent(activity, OrdersActivity.class);
				intent.putExtras(bundle12);
				activity.setResult(activity.flag, intent);
			} else if (activity.flag == 2) {
				Intent intent = new Intent(activity,
						CancelOrdersActivity.class);
				intent.putExtras(bundle12);
				activity.setResult(activity.flag, intent);
			}
			activity.finish();
			break;
		case 117:
			T.showShort(activity, (String) msg.obj);
			// Unlike 217, this only shows the message and closes the cancel dialog, leaving the
			// screen open.
			if (activity.cancelDialog.isShowing()) {
				activity.cancelDialog.dismiss();
			}
			break;
		// 支付
		case 228:
			JSONObject payObject = (JSONObject) msg.obj;
			// Each payment branch reads only the keys it needs. A missing key throws
			// JSONException, which is logged and stops that branch.
			try {
				// 银联支付
				if (OrdersDetailActivity.paymentCode.equals("unionpay")) {
					String tupString = payObject.getString("message");
					String orderId = payObject.getString("orderid");
					String tnString = payObject.getString("tn");
					// ordernumber is stored before the tn check, so it is kept even when the
					// payment cannot start.
					activity.statusText = payObject.getString("ordernumber");
					T.showShort(activity, tupString);
					// A null or empty tn only shows a toast. Otherwise the UnionPay plugin starts
					// with that tn.
					if (tnString == null || tnString.equals("")) {
						T.showShort(activity, "订单号为空！");
					} else {
						UPPayAssistEx.startPayByJAR(activity,
								PayActivity.class, null, null, tnString, "00");
					}
					// 微信支付
				} else if (OrdersDetailActivity.paymentCode.equals("weixin")) {
					activity.startWeChatPay(payObject);
					// 支付宝
				} else if (OrdersDetailActivity.paymentCode.equals("alipay")) {
					// The ali* fields and notifyUrl passed next are read after
					// parseAlipayInfo(payObject) has run. The order name is passed for two
					// arguments.
					activity.parseAlipayInfo(payObject);
					activity.payWithAlipay(activity.aliOrderSn, activity.aliOrderName,
							activity.aliOrderName, activity.aliOrderPrice,
							activity.notifyUrl);
					// 易极付
				} else if (OrdersDetailActivity.paymentCode.equals("yijifu")) {
					// The tn is appended as tradeNo to a fixed cashier page opened in SetWebview,
					// and this screen finishes at once.
					String tnString = payObject.getString("tn");
					String webUrl = "https://m.yiji.com/cashier/startPay.html"
							+ "?" + "tradeNo=" + tnString;
					Bundle bundle = new Bundle();
					bundle.putString("uri", webUrl);
					GalsarelApplicaption.getInstance().getConfigManager();
					AppHelper.openActivityWithExtras(activity,
							SetWebview.class, bundle);
					activity.finish();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		// 支付结果倒计时
		case 1:
			// payStatus is the value OrderDetailTimerTask read when it posted. Both branches count
			// previewCount down per tick and stop when it reaches -1, then cancel payTimer and
			// reset it to 3. Starting from 3, four ticks show 3, 2, 1 and 0, and the fourth drops
			// the count to -1.
			String payStatus = (String) msg.obj;
			// On error the dialog just closes when the count runs out. The screen stays open and
			// no result is set.
			if (payStatus.equals("error")) {
				activity.previewCount = activity.previewCount - 1;
				if (activity.previewCount == -1) {
					activity.resultDialog.dismiss();
					activity.payTimer.cancel();
					activity.previewCount = 3;
				}
			}
			// 成功
			if (payStatus.equals("success")) {
				GalsarelApplicaption.getInstance().getConfigManager();
				GalsarelApplicaption.getInstance().getConfigManager();
				String countTime = String.valueOf(activity.previewCount);
				String endString = "秒内跳转到首页";
				// The text is rebuilt each tick from previewCount before it is decremented, so the
				// seconds shown count down 3, 2, 1, 0.
				String string = AppHelper.concat("您可在订单列表里查看订单详情\n", countTime,
						endString);
				TipDialog.successMessageView.setText(string);
				activity.previewCount = activity.previewCount - 1;
				if (activity.previewCount == -1) {
					if (activity.resultDialog.isShowing()) {
						activity.resultDialog.dismiss();
					}
					activity.payTimer.cancel();
					activity.previewCount = 3;
					// When the count runs out, the result goes back with actstatus "2" the same
					// way as 230 and 217, and the screen finishes.
					Bundle resultBundle = new Bundle();
					resultBundle.putString("orderid", activity.currentOrderId);
					resultBundle.putString("actstatus", "2");
					resultBundle.putString("types", activity.orderTypes);
					resultBundle.putInt("flag", activity.flag);
					if (activity.flag == 1) {
						Intent intent = new Intent(activity,
								OrdersActivity.class);
						intent.putExtras(resultBundle);
						activity.setResult(activity.flag, intent);
					} else if (activity.flag == 2) {
						Intent intent = new Intent(activity,
								CancelOrdersActivity.class);
						intent.putExtras(resultBundle);
						activity.setResult(activity.flag, intent);
					}
					activity.finish();
				}
			}
			break;
		case 128:
			String errorString = (String) msg.obj;
			T.showShort(activity, errorString);
			break;
		// 支付宝回调
		case GlobalConstant.SDK_PAY_FLAG:
			@SuppressWarnings("static-access")
			PayResult payResult = new PayResult((String) msg.obj);

			// 支付宝返回此次支付结果及加签
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就可以判断为支付失败
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
							.show();

				}
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
