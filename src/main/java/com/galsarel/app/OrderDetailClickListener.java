/*
 * Dispatches clicks on the order detail screen by view id. It reads and writes the activity's
 * fields directly (flag, orderType, goodsList, expanded, dialogs). Most buttons change meaning
 * with orderType "1", "2" or "4", so the same button can pay, confirm receipt, open evaluation,
 * cancel, track logistics or open a refund page.
 */
package com.galsarel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

/**
 * 订单详情点击事件处理
 */
class OrderDetailClickListener implements View.OnClickListener {
	private final OrdersDetailActivity activity;

	OrderDetailClickListener(OrdersDetailActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			// Flag 1 sets RESULT_OK with an OrdersActivity intent and flag 2 with a
			// CancelOrdersActivity intent. Any other flag finishes with no result set here.
			if (activity.flag == 1) {
				Intent intent = new Intent(activity, OrdersActivity.class);
				activity.setResult(activity.RESULT_OK, intent);
			} else if (activity.flag == 2) {
				Intent intent = new Intent(activity,CancelOrdersActivity.class);
				activity.setResult(activity.RESULT_OK, intent);
			}
			activity.finish();
			break;
		case R.id.btn_detail_right:
			// orderType is dereferenced with equals, so it must not be null when a type-dependent
			// button is tapped. Types other than "1", "2" and "4" do nothing on this button.
			if (activity.orderType.equals("1")) {
				// Type 1 sends the payment request using the static paymentCode, which the
				// payment-type picker and the handler's payment branch also read.
				activity.sendOrderRequest(activity.currentOrderId, OrdersDetailActivity.paymentCode);

			} else if (activity.orderType.equals("2")) {
				activity.showReceiptDialog();

			} else if(activity.orderType.equals("4")){
				// An empty goodsList only shows a server-error toast. More than one item opens the
				// evaluation list for the whole order. A single item opens the evaluation form
				// with its id, name and image, but only while commentCount is 0.
				if (activity.goodsList.size() > 0) {
					if (activity.goodsList.size() > 1) {
						Bundle bundle = new Bundle();
						bundle.putString("orderid", activity.currentOrderId);
						GalsarelApplicaption.getInstance().getConfigManager();
						AppHelper.openActivityWithExtras(activity, EvaluationListActivity.class,bundle);
					} else {
						if (activity.commentCount == 0) {
							Bundle bundle = new Bundle();
							bundle.putString("orderid", activity.currentOrderId);
							bundle.putString("goodsid", activity.goodsId);// 评价商品的id
							bundle.putString("goodsname", activity.goodsName);
							bundle.putString("goodsimage", activity.goodsImage);
							GalsarelApplicaption.getInstance().getConfigManager();
							AppHelper.openActivityWithExtras(activity, EvaluationActivity.class,bundle);
						} else {
							T.show(activity, "您已经评价过该商品~", 2000);
						}
					}
				} else {
					T.show(activity, "服务器错误~", 2000);
				}
			}
			break;
		case R.id.paytype_header:
			//点击付款方式
			activity.activityHelper.show();
			break;
		case R.id.btn_detail_left:

		// Type 2 opens AboutAndContactActivity with type "5" and the "refund" HTML config entry,
		// sliding in with the push animations. Type 4 does nothing on this button.
		if (activity.orderType.equals("2")) {
			String currentRefundId = GalsarelApplicaption.getInstance()
					.getConfigManager().getHtmlConf("refund");
			Bundle bundle = new Bundle();
			bundle.putString("type", "5");
			bundle.putString("refund", currentRefundId);
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivityWithExtras(activity,
					AboutAndContactActivity.class, bundle);
			activity.overridePendingTransition(R.anim.push_in,
					R.anim.push_out);


		} else if (activity.orderType.equals("4")) {


		}
		break;
	case R.id.btn_detail_center:

		// Type 1 shows the cancel dialog, guarded so a second tap does not show it again. Type 2
		// opens logistics only when the logistics value is non-null, non-empty and not "0". Type 4
		// opens the same refund page as the left button.
		if (activity.orderType.equals("1")) {
			if (!activity.cancelDialog.isShowing()) {
				activity.cancelDialog.show();
			}
		} else if (activity.orderType.equals("2")) {
			if (activity.logistics != null && !activity.logistics.equals("")
					&& !activity.logistics.equals("0")) {
				Bundle bundle = new Bundle();
				bundle.putString("logistics", activity.logistics);
				GalsarelApplicaption.getInstance().getConfigManager();
				AppHelper.openActivityWithExtras(activity,
						LogisticActivity.class, bundle);
			}
		} else if (activity.orderType.equals("4")) {
			String currentRefundId = GalsarelApplicaption.getInstance()
					.getConfigManager().getHtmlConf("refund");
			Bundle bundle = new Bundle();
			bundle.putString("type", "5");
			bundle.putString("refund", currentRefundId);
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivityWithExtras(activity,
					AboutAndContactActivity.class, bundle);
			activity.overridePendingTransition(R.anim.push_in,
					R.anim.push_out);
		}
		break;
		//点击展开
	case R.id.botton_footer:
			// The expanded flag is flipped before showGoods runs so it sees the new state. The
			// arrow icon is then set to match.
			if (!activity.expanded) {
				activity.expanded = true;
				activity.showGoods(activity.goodsList);
				activity.footerArrow.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.list_up));
			} else {
				activity.expanded = false;
				activity.showGoods(activity.goodsList);
				activity.footerArrow.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.list_down));
			}
			break;
		default:
			break;
		}
	}
}
