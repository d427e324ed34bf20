/*
 * Serves a set of extra shop requests in memory: register() maps each request path to one handler
 * method of this object, so it has to run before the server can answer those paths. Most handlers
 * first look up the signed-in user through Accounts and reply with denied() when there is none.
 * They then read or change either the goods, carts, orders, addresses and coupons held by Shop, or
 * per-uid maps kept here for profiles, favourites, exchanged codes, messages, refund photos and
 * browsing history. Those maps live only in this object's fields. Several list handlers page their
 * rows the same way, raising page to at least 1 and holding pagesize between 1 and 50.
 */
package com.galsarel.stub.server;

import static com.galsarel.stub.server.Accounts.number;
import static com.galsarel.stub.server.ShopServer.denied;
import static com.galsarel.stub.server.ShopServer.fail;
import static com.galsarel.stub.server.ShopServer.m;
import static com.galsarel.stub.server.ShopServer.ok;

import com.galsarel.stub.server.Accounts.User;
import com.galsarel.stub.server.ShopServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The requests of the app's second server layer (api/ParseResponseData) that the first one doesn't
 * make: avatar, profile edit, favourites, address detail, goods to review, coupons and coupon codes,
 * the web login, password reset by SMS, refund status and photos, messages, the splash ad, the
 * full-give gifts, the goods page, favourites and browsing history lists, and cart line numbers. Same
 * users, addresses, cart, orders and coupons as Accounts and Shop.
 */
final class ShopV2 {

	/** Coupon codes a user can exchange once each, with their amounts. */
	static final Map<String, Integer> COUPON_CODES = new LinkedHashMap<String, Integer>();

	static {
		COUPON_CODES.put("WELCOME10", 10);
		COUPON_CODES.put("VIP50", 50);
	}

	private static final double FULL_GIVE_FROM = 500;
	private static final String[] GIFTS = {"2", "4"};

	private final ShopServer server;
	private final Accounts accounts;
	private final Shop shop;
	private final Map<String, Map<String, String>> profiles = new HashMap<String, Map<String, String>>();
	private final Map<String, Set<String>> collects = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> exchanged = new HashMap<String, Set<String>>();
	private final Map<String, List<Map<String, Object>>> messages = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, List<String>> refundImages = new HashMap<String, List<String>>();
	private final Map<String, List<String>> histories = new HashMap<String, List<String>>();
	private int nextMessage = 1;

	ShopV2(ShopServer server, Accounts accounts, Shop shop) {
		this.server = server;
		this.accounts = accounts;
		this.shop = shop;
	}

	void register() {
		server.route("/app/user/avatar.json", this::avatar);
		server.route("/app/user/update/profile.json", this::updateProfile);
		server.route("/app/user/add/collect.json", this::addCollect);
		server.route("/app/user/address/detail.json", this::addressDetail);
		server.route("/app/user/order/goods/evaluation.json", this::toReview);
		server.route("/app/user/coupons.json", this::coupons);
		server.route("/app/user/add/coupon.json", this::exchangeCoupon);
		server.route("/user.php", this::webUser);
		server.route("/app/user/resetpasswd.json", this::resetPassword);
		server.route("/app/user/order/refund/status.json", this::refundStatus);
		server.route("/app/user/order/refund/image.json", this::refundImage);
		server.route("/app/user/messages.json", this::messages);
		server.route("/app/user/update/message.json", this::updateMessage);
		server.route("/app/ad.json", this::ad);
		server.route("/app/gift/goods.json", this::giftGoods);
		server.route("/app/goods/detail.json", this::goodsDetail);
		server.route("/app/user/remove/collect.json", this::removeCollect);
		server.route("/app/user/collects.json", this::collectList);
		server.route("/app/user/history.json", this::history);
		server.route("/app/user/remove/history.json", this::clearHistory);
		server.route("/app/update/cart.json", this::cartNumber);
	}

	// ---------------------------------------------------------------- account

	/** The avatar comes with the uid only; the reply keys are at the top level ("massage" sic). */
	private Object avatar(Req r) {
		User user = accounts.users.get(r.p("uid"));
		if (user == null) {
			return m("result", false, "code", "401", "massage", "请先登录");
		}
		if (r.p("img").isEmpty()) {
			return m("result", false, "code", "400", "massage", "请选择头像");
		}
		user.avatar = shop.image("avatar", user.uid);
		return m("result", true, "code", "200", "massage", "头像上传成功", "avatar", user.avatar, "data",
				m("avatar", user.avatar));
	}

	private Object updateProfile(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		if (r.has("email") && !Accounts.isEmail(r.p("email"))) {
			return fail("请输入正确的邮箱");
		}
		if (r.has("cellphone") && !Accounts.isPhone(r.p("cellphone"))) {
			return fail("请输入正确的手机号");
		}
		Map<String, String> profile = profiles.computeIfAbsent(user.uid, key -> new HashMap<String, String>());
		for (String key : new String[] {"realname", "sex", "birthday", "qq", "msn", "subscribe"}) {
			profile.put(key, r.p(key));
		}
		return ok(m("message", "资料修改成功"));
	}

	/** Web login: act=logincode sends the SMS code, act=ajax_login signs in (and up) with it. */
	private Object webUser(Req r) {
		String mobile = r.p("mobile");
		if (!Accounts.isPhone(mobile)) {
			return fail("请输入正确的手机号");
		}
		if (r.p("act").equals("logincode")) {
			accounts.issueCode(mobile);
			return ok(m("message", "验证码已发送"));
		}
		if (!r.p("act").equals("ajax_login")) {
			return fail("参数错误");
		}
		if (!accounts.takeCode(mobile, r.p("code"))) {
			return fail("验证码错误或已过期");
		}
		User user = accounts.find(mobile);
		if (user == null) {
			user = accounts.newUser(mobile, "1");
			user.phone = mobile;
		}
		return ok(accounts.loginData(user, "登录成功"));
	}

	/** New password by the SMS code sent to the account's phone; old sessions end, a new one starts. */
	private Object resetPassword(Req r) {
		String phone = r.p("phone");
		String password = r.p("password");
		User user = accounts.find(phone);
		if (user == null || !phone.equals(user.phone)) {
			return fail("该手机号未注册");
		}
		if (password.length() < 6 || password.length() > 20) {
			return fail("密码长度应为6-20位");
		}
		if (!accounts.takeCode(phone, r.p("code"))) {
			return fail("验证码错误或已过期");
		}
		user.password = password;
		user.authcodes.clear();
		return ok(accounts.loginData(user, "密码重置成功"));
	}

	// ---------------------------------------------------------------- shop

	private Object addCollect(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		if (!shop.goods.containsKey(r.p("goodsid"))) {
			return fail("商品不存在");
		}
		collects(user).add(r.p("goodsid"));
		return ok(m("message", "收藏成功"));
	}

	/**
	 * The goods page: its H5 pages, the collect flag and the cart count, one spec group; a signed-in
	 * user's view goes into the history.
	 */
	private Object goodsDetail(Req r) {
		Shop.Goods g = shop.goods.get(r.p("goodsid"));
		if (g == null) {
			return fail("商品不存在");
		}
		User user = accounts.user(r);
		if (user != null) {
			List<String> history = histories.computeIfAbsent(user.uid, key -> new ArrayList<String>());
			history.remove(g.id);
			history.add(0, g.id);
		}
		int count = 0;
		for (Shop.CartItem item : shop.items(r.p("session_id"), false)) {
			count += item.number;
		}
		boolean collected = user != null && collects(user).contains(g.id);
		String page = server.root() + "/h5/goods.php?goodsId=" + g.id;
		List<Object> sizes = new ArrayList<Object>();
		for (String size : new String[] {"S", "M", "L"}) {
			sizes.add(m("id", g.id + "-" + size, "name", size));
		}
		return ok(m("phone", "400-000-0000", "goodsUrl", page, "detailsUrl", page + "&tab=detail", "reviewsUrl",
				page + "&tab=reviews", "shareUrl", ShopGoods.share(g.name, g.summary, shop.image("goods", g.id), page, g.id,
						"goods"), "collectFlag", collected ? "1" : "0",
				"cartNumber", String.valueOf(count), "spec", m("groups", java.util.Collections.singletonList(
						m("name", "尺码", "values", sizes))),
				"flashSale", false, "needsAgreement", false, "agreementText", "", "buttonState", "1"));
	}

	private Set<String> collects(User user) {
		return collects.computeIfAbsent(user.uid, key -> new LinkedHashSet<String>());
	}

	/** Removes goodsid, or the comma-separated ids, from the favourites. */
	private Object removeCollect(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		boolean removed = collects(user).remove(r.p("goodsid"));
		for (String id : r.p("ids").split(",")) {
			removed |= collects(user).remove(id.trim());
		}
		return removed ? ok(m("message", "已取消收藏")) : fail("收藏中没有该商品");
	}

	private List<Object> goodsRows(List<String> ids, Req r) {
		List<Object> rows = new ArrayList<Object>();
		for (String id : ids) {
			Shop.Goods g = shop.goods.get(id);
			rows.add(m("goods_id", g.id, "goods_name", g.name, "shop_price", Shop.fmt(g.price), "market_price",
					Shop.fmt(g.market), "goods_image", shop.image("goods", g.id)));
		}
		int page = Math.max(1, number(r.p("page"), 1));
		int size = Math.max(1, Math.min(50, number(r.p("pagesize"), 10)));
		int from = Math.min(rows.size(), (page - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	private Object collectList(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<Object> rows = goodsRows(new ArrayList<String>(collects(user)), r);
		return ok(m("page", String.valueOf(number(r.p("page"), 1) + (rows.isEmpty() ? 0 : 1)), "listmsg", rows));
	}

	private Object history(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<Object> rows = goodsRows(histories.getOrDefault(user.uid, new ArrayList<String>()), r);
		return ok(m("page", String.valueOf(number(r.p("page"), 1) + (rows.isEmpty() ? 0 : 1)), "msglist", rows));
	}

	/** ids "" clears the whole history. */
	private Object clearHistory(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<String> history = histories.computeIfAbsent(user.uid, key -> new ArrayList<String>());
		if (r.p("ids").isEmpty()) {
			history.clear();
		} else {
			for (String id : r.p("ids").split(",")) {
				history.remove(id.trim());
			}
		}
		return ok(m("message", "浏览记录已清空"));
	}

	/** New number of the cart line rec_id; answers the cart's and the line's totals. */
	private Object cartNumber(Req r) {
		int count = number(r.p("num"), 0);
		if (count < 1 || count > 99) {
			return fail("商品数量不正确");
		}
		List<Shop.CartItem> items = shop.items(r.p("session_id"), false);
		for (Shop.CartItem item : items) {
			if (item.recid.equals(r.p("rec_id"))) {
				item.number = count;
				return ok(m("total", m("price", Shop.fmt(shop.amount(items))), "current_total_price",
						m("price", Shop.fmt(shop.goods.get(item.goodsId).price * count))));
			}
		}
		return fail("购物车中没有该商品");
	}

	private Object addressDetail(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Map<String, String> address = shop.address(user, r.p("address_id"));
		return address == null ? fail("地址不存在") : ok(address);
	}

	/** Goods of completed orders not reviewed yet, pagesize a page; "page" is the page to ask next. */
	private Object toReview(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<Object> rows = new ArrayList<Object>();
		for (Shop.Order order : shop.orders) {
			if (!order.uid.equals(user.uid) || !order.status.equals("4")) {
				continue;
			}
			for (Shop.Line line : order.lines) {
				if (!line.commented) {
					rows.add(0, m("countprice", Shop.fmt(line.goods.price * line.number), "goods_name",
							line.goods.name, "goods_number", String.valueOf(line.number), "goods_price",
							Shop.fmt(line.goods.price), "goods_thumb", shop.image("goods", line.goods.id), "goods_id",
							line.goods.id, "order_id", order.id, "logistics", "0"));
				}
			}
		}
		int page = Math.max(1, number(r.p("page"), 1));
		int size = Math.max(1, Math.min(50, number(r.p("pagesize"), 10)));
		int from = Math.min(rows.size(), (page - 1) * size);
		List<Object> shown = rows.subList(from, Math.min(rows.size(), from + size));
		return ok(m("page", String.valueOf(shown.isEmpty() ? page : page + 1), "goods", shown));
	}

	/** type "1": unused, "2": used, anything else: all; each with its last day and whether it has expired. */
	private Object coupons(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<Object> rows = new ArrayList<Object>();
		for (Shop.Coupon coupon : shop.coupons(user)) {
			boolean wanted = r.p("type").equals("1") ? !coupon.used : !r.p("type").equals("2") || coupon.used;
			if (wanted) {
				rows.add(m("id", coupon.id, "amount", String.valueOf(coupon.amount), "used", coupon.used ? "1" : "0",
						"validity", ShopCoupons.validity(coupon), "expired", ShopCoupons.expired(coupon) ? "1" : "0"));
			}
		}
		return ok(m("coupons", rows));
	}

	private Object exchangeCoupon(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		String code = r.p("couponsid").toUpperCase(java.util.Locale.ROOT);
		Integer amount = COUPON_CODES.get(code);
		if (amount == null) {
			return fail("兑换码无效");
		}
		if (!exchanged.computeIfAbsent(user.uid, key -> new HashSet<String>()).add(code)) {
			return fail("该兑换码已使用");
		}
		Shop.Coupon coupon = new Shop.Coupon(String.valueOf(shop.nextId++), amount);
		shop.coupons(user).add(coupon);
		return ok(m("message", "兑换成功", "coupon_id", coupon.id, "coupon_amount", String.valueOf(amount)));
	}

	private Object refundStatus(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Shop.Order order = shop.order(user, r.p("orderid"));
		if (order == null) {
			return fail("订单不存在");
		}
		return ok(m("orderid", order.id, "goodsid", r.p("goodsid"), "refund", order.refund ? "1" : "0", "images",
				refundImages.getOrDefault(order.id + ":" + r.p("goodsid"), new ArrayList<String>())));
	}

	private Object refundImage(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		if (shop.order(user, r.p("orderid")) == null) {
			return fail("订单不存在");
		}
		if (r.p("image").isEmpty()) {
			return fail("请选择图片");
		}
		List<String> images = refundImages.computeIfAbsent(r.p("orderid") + ":" + r.p("goodsid"),
				key -> new ArrayList<String>());
		String image = shop.image("refund", r.p("orderid") + "-" + (images.size() + 1));
		images.add(image);
		return ok(m("image", image, "message", "上传成功"));
	}

	// ---------------------------------------------------------------- messages, ad, gifts

	private List<Map<String, Object>> messages(User user) {
		return messages.computeIfAbsent(user.uid, key -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list.add(m("id", String.valueOf(nextMessage++), "title", "欢迎", "message", "欢迎来到示例商城", "is_read", "0",
					"msg_time", String.valueOf(System.currentTimeMillis() / 1000), "extras",
					"{\"type\":\"system\",\"target\":\"\",\"href\":\"\"}"));
			// a service message that links to a goods page (the goods page's curl: id, name and three values)
			Shop.Goods g = shop.goods.get("1");
			list.add(0, m("id", String.valueOf(nextMessage++), "title", "到货提醒", "message", g.name + "已到货", "is_read",
					"0", "msg_time", String.valueOf(System.currentTimeMillis() / 1000), "extras",
					"{\"type\":\"custom\",\"target\":\"showGoods\",\"href\":\"goodsId=" + g.id + "&goodsName="
							+ java.net.URLEncoder.encode(g.name, java.nio.charset.StandardCharsets.UTF_8) + "&sn=" + g.sn
							+ "&brand=" + g.brand + "&price=" + Shop.fmt(g.price) + "\"}"));
			return list;
		});
	}

	/** The user's messages, pagesize a page; code 404 (result false) when there are none. */
	private Object messages(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<Map<String, Object>> list = messages(user);
		if (list.isEmpty()) {
			return m("result", false, "code", "404", "data", m("message", "暂无消息"));
		}
		int page = Math.max(1, number(r.p("page"), 1));
		int size = Math.max(1, Math.min(50, number(r.p("pagesize"), 10)));
		int from = Math.min(list.size(), (page - 1) * size);
		List<Map<String, Object>> rows = list.subList(from, Math.min(list.size(), from + size));
		boolean more = from + rows.size() < list.size();
		return ok(m("pre_cursor", String.valueOf(Math.max(1, page - 1)), "next_cursor",
				String.valueOf(more ? page + 1 : page), "current_count", String.valueOf(rows.size()), "total_number",
				String.valueOf(list.size()), "list", rows));
	}

	/** operation read / delete / detail; a message that is gone answers result true with code 404. */
	private Object updateMessage(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		String operation = r.p("operation");
		if (!operation.equals("read") && !operation.equals("delete") && !operation.equals("detail")) {
			return fail("参数错误");
		}
		List<Map<String, Object>> list = messages(user);
		for (Map<String, Object> message : list) {
			if (message.get("id").equals(r.p("msg_id"))) {
				if (operation.equals("delete")) {
					list.remove(message);
				} else if (operation.equals("read")) {
					message.put("is_read", "1");
				}
				return ok(message);
			}
		}
		return m("result", true, "code", "404", "data", m("message", "消息不存在"));
	}

	private Object ad(Req r) {
		long now = System.currentTimeMillis() / 1000;
		return ok(m("app", m("ad_images", shop.image("ad", "splash"), "ad_name", "splash", "ad_url",
				server.root() + "/h5/home.php", "start_time", String.valueOf(now - 3600), "end_time",
				String.valueOf(now + 7 * 24 * 3600))));
	}

	/**
	 * Full-give gifts for the cart of session_id: free when the cart reaches 500, goodsid the chosen
	 * one (goods_token).
	 */
	private Object giftGoods(Req r) {
		if (accounts.user(r) == null) {
			return denied();
		}
		double amount = shop.amount(shop.items(r.p("session_id"), false));
		boolean reached = amount >= FULL_GIVE_FROM;
		List<Object> rows = new ArrayList<Object>();
		for (String id : GIFTS) {
			Shop.Goods g = shop.goods.get(id);
			rows.add(m("goods_id", g.id, "goods_thumb", shop.image("goods", g.id), "goods_name", g.name,
					"shop_price", "0.00", "goods_token", "gift" + g.id, "rec_id",
					r.p("goodsid").equals("gift" + g.id) ? "gift" + g.id : "", "is_fullgive", reached ? "1" : "0"));
		}
		return ok(m("amount", Shop.fmt(amount), "fullgive_text",
				reached ? "已满" + (int) FULL_GIVE_FROM + "元，可选一件赠品" : "满" + (int) FULL_GIVE_FROM + "元可选一件赠品",
				"goods", rows));
	}
}
