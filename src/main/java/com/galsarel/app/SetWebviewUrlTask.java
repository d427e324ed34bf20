/*
 * Routes a link reported by SetWebview's page. A url containing the activity's goOrderInfoName
 * first closes SetWebview and the order list, then routing goes on. For the galsarel scheme, the
 * path is matched against keywords in branch order and the first keyword found wins. Depending on
 * the match it opens GoodsDetail, LoginActivity, GalsarelActivity with a "type" code, or
 * MoreGoods, usually passing the path as "curl". Routes into GalsarelActivity also finish
 * SetWebview. Other schemes are not routed.
 */
package com.galsarel.app;

import android.os.Bundle;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * 网页js处理任务
 *
 */
class SetWebviewUrlTask implements Runnable {

	final SetWebviewHandler owner;
	private final String url;

	SetWebviewUrlTask(SetWebviewHandler owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		// 跳转订单详情时关闭当前页面和订单列表页
		if (url.indexOf(owner.owner.goOrderInfoName) != -1) {
			// There is no return after this, so an order link with the galsarel scheme still goes
			// through the routing below.
			owner.owner.finish();
			new OrdersActivity();
			// OrdersActivity.instance is finished only when it is non-null.
			if (OrdersActivity.instance != null) {
				OrdersActivity.instance.finish();
			}
		}
		String[] strUrl = url.split("://");
		if (strUrl != null && strUrl[0].equals("galsarel")) {
			String curl;
			Bundle bundle;
			// 商品详情
			if (strUrl[1].contains("showGoods") && !strUrl[1].contains("showGoodsMore")) {
				// showGoodsMore also contains showGoods, so the test above excludes it. A path
				// such as "showGoodsMore?p=2" skips this branch and reaches the MoreGoods one.
				curl = strUrl[1];
				bundle = new Bundle();
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(owner.owner,
						GoodsDetail.class, bundle);
			}
			// 添加关注
			else if (strUrl[1].contains("addFavoriter")) {
				// When the user is already logged in, an addFavoriter link starts nothing.
				if (!GalsarelApplicaption.getInstance().getConfigManager()
						.isLoggedIn()) {
					curl = strUrl[1];
					bundle = new Bundle();
					bundle.putString("curl", curl);
					AppHelper.openActivityWithExtras(owner.owner,
							LoginActivity.class, bundle);
				}
			}
			// 首页
			else if (strUrl[1].contains("goHome")) {
				curl = strUrl[1];
				bundle = new Bundle();
				bundle.putString("type", String.valueOf(5));
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(owner.owner,
						GalsarelActivity.class, bundle);
				// SetWebview is finished after the new activity starts, so back does not return to
				// it.
				owner.owner.finish();
			}
			// 个人关注
			else if (strUrl[1].contains("favoritesList")) {
				// Logged-out users go to LoginActivity and SetWebview stays open. Logged-in users
				// get GalsarelActivity with type "3", and SetWebview closes.
				if (!GalsarelApplicaption.getInstance().getConfigManager()
						.isLoggedIn()) {
					curl = strUrl[1];
					bundle = new Bundle();
					bundle.putString("curl", curl);
					AppHelper.openActivityWithExtras(owner.owner,
							LoginActivity.class, bundle);
				} else {
					curl = strUrl[1];
					bundle = new Bundle();
					bundle.putString("type", String.valueOf(3));
					bundle.putString("curl", curl);
					AppHelper.openActivityWithExtras(owner.owner,
							GalsarelActivity.class, bundle);
					owner.owner.finish();
				}
			}
			// 购物车
			else if (strUrl[1].contains("cartList")) {
				curl = strUrl[1];
				bundle = new Bundle();
				bundle.putString("type", String.valueOf(1));
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(owner.owner,
						GalsarelActivity.class, bundle);
				owner.owner.finish();
			}
			// 个人中心
			else if (strUrl[1].contains("uCenter")) {
				curl = strUrl[1];
				bundle = new Bundle();
				bundle.putString("type", String.valueOf(2));
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(owner.owner,
						GalsarelActivity.class, bundle);
				owner.owner.finish();
			}
			// 看视频
			else if (strUrl[1].contains("viewVideo")) {
			}
			// 更多商品
			else if (strUrl[1].contains("showGoodsMore")) {
				curl = strUrl[1];
				bundle = new Bundle();
				bundle.putString("curl", curl);
				GalsarelApplicaption.getInstance().getConfigManager();
				AppHelper
						.openActivityWithExtras(owner.owner, MoreGoods.class, bundle);
			}
			// 登录
			else if (strUrl[1].contains("goLogin")) {
				curl = strUrl[1];
				if (curl != null) {
					// Unlike the other login routes, this one opens LoginActivity with an empty
					// bundle, with no "curl". The bridge's login dialog is cancelled afterwards.
					bundle = new Bundle();
					AppHelper.openActivityWithExtras(owner.owner,
							LoginActivity.class, bundle);
					curl.substring("goLogin".length());
					owner.owner.jsBridge.cancleUserLoginDialog();
				}
			}
			// 购物车
			else if (strUrl[1].contains("cartList")) {
				curl = strUrl[1];
				bundle = new Bundle();
				bundle.putString("type", String.valueOf(1));
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(owner.owner,
						GalsarelActivity.class, bundle);
				owner.owner.finish();
			}
			// 未剔除的链接
			else {
				// Any other galsarel link opens GoodsDetail with the full path.
				curl = strUrl[1];
				bundle = new Bundle();
				bundle.putString("curl", curl);
				AppHelper.openActivityWithExtras(owner.owner,
						GoodsDetail.class, bundle);

			}
		}
	}
}
