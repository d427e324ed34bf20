package com.galsarel.stub.server;

import static com.galsarel.stub.server.Accounts.number;
import static com.galsarel.stub.server.ShopServer.denied;
import static com.galsarel.stub.server.ShopServer.fail;
import static com.galsarel.stub.server.ShopServer.m;
import static com.galsarel.stub.server.ShopServer.ok;

import com.galsarel.stub.server.Accounts.User;
import com.galsarel.stub.server.ShopServer.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The shop side: catalogue, regions, addresses, cart, orders, comments, integral, banks, video
 * timeline, brands, the shake coupon and the profile that sums them up.
 */
final class Shop {

	static final Map<String, String> PAYMENTS = new LinkedHashMap<String, String>();

	static {
		PAYMENTS.put("unionpay", "银联支付");
		PAYMENTS.put("weixin", "微信支付");
		PAYMENTS.put("alipay", "支付宝");
		PAYMENTS.put("yijifu", "易极付");
	}

	private static final double FREE_SHIPPING_FROM = 500;
	private static final double FREIGHT = 10;
	private static final int SHAKES_PER_USER = 3;
	private static final int[] COUPON_AMOUNTS = {5, 10, 20, 50};
	private static final String[] BANKS = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行"};

	static final class Goods {
		final String id, sn, name, brand, summary;
		final double price, market;

		Goods(String id, String sn, String name, String brand, String summary, double price, double market) {
			this.id = id;
			this.sn = sn;
			this.name = name;
			this.brand = brand;
			this.summary = summary;
			this.price = price;
			this.market = market;
		}
	}

	static final class CartItem {
		final String recid, session, goodsId, size;
		final boolean fast;
		int number;

		CartItem(String recid, String session, String goodsId, String size, boolean fast, int number) {
			this.recid = recid;
			this.session = session;
			this.goodsId = goodsId;
			this.size = size;
			this.fast = fast;
			this.number = number;
		}
	}

	static final class Line {
		final Goods goods;
		final int number;
		boolean commented;

		Line(Goods goods, int number) {
			this.goods = goods;
			this.number = number;
		}
	}

	static final class Order {
		String id, number, uid, status = "1", addtime, payment, invoice, couponId = "";
		String consignee, mobile, address, harvestTime;
		final List<Line> lines = new ArrayList<Line>();
		double amount, coupon, freight;
		boolean refund;

		double total() {
			return Math.max(0, amount - coupon + freight);
		}
	}

	static final class Coupon {
		final String id;
		final int amount;
		boolean used;

		Coupon(String id, int amount) {
			this.id = id;
			this.amount = amount;
		}
	}

	private final ShopServer server;
	private final Accounts accounts;
	private final Random random = new Random();
	final Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
	private final Map<String, String[]> regions = new LinkedHashMap<String, String[]>();
	private final Map<String, List<Map<String, String>>> addresses = new HashMap<String, List<Map<String, String>>>();
	private final List<CartItem> cart = new ArrayList<CartItem>();
	final List<Order> orders = new ArrayList<Order>();
	private final Map<String, List<Map<String, Object>>> integrals = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, List<Coupon>> coupons = new HashMap<String, List<Coupon>>();
	private final Map<String, List<Map<String, Object>>> userBanks = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Map<String, Object>> wallets = new HashMap<String, Map<String, Object>>();
	int nextId = 1;
	private int nextOrder = 1001;

	Shop(ShopServer server, Accounts accounts) {
		this.server = server;
		this.accounts = accounts;
		addGoods("1", "GW0001", "经典皮带腕表", "Apex", "自动机芯，小牛皮表带", 1299, 1599);
		addGoods("2", "GS0002", "真丝印花围巾", "Bolt", "桑蚕丝，手工卷边", 399, 499);
		addGoods("3", "GJ0003", "淡水珍珠项链", "Mira", "7-8毫米淡水珍珠", 899, 1099);
		addGoods("4", "GB0004", "帆布托特包", "Nova", "加厚帆布，内置隔层", 259, 329);
		addGoods("5", "GC0005", "羊毛开衫", "Zenith", "美利奴羊毛，V领", 599, 799);
		String[][] tree = {
				{"北京", "北京市", "东城区,西城区,朝阳区"},
				{"上海", "上海市", "黄浦区,徐汇区,浦东新区"},
				{"广东", "广州市", "天河区,越秀区,海珠区", "深圳市", "福田区,南山区,罗湖区"},
				{"浙江", "杭州市", "西湖区,上城区,滨江区", "宁波市", "海曙区,江北区"}};
		int id = 2;
		for (String[] province : tree) {
			String provinceId = String.valueOf(id++);
			regions.put(provinceId, new String[] {province[0], "1"});
			for (int i = 1; i + 1 < province.length; i += 2) {
				String cityId = String.valueOf(id++);
				regions.put(cityId, new String[] {province[i], provinceId});
				for (String district : province[i + 1].split(",")) {
					regions.put(String.valueOf(id++), new String[] {district, cityId});
				}
			}
		}
	}

	private void addGoods(String id, String sn, String name, String brand, String summary, double price, double market) {
		goods.put(id, new Goods(id, sn, name, brand, summary, price, market));
	}

	void register() {
		server.route("/app/user/profile.json", this::profile);
		server.route("/app/region.json", this::regions);
		server.route("/app/user/address.json", this::addressList);
		server.route("/app/user/add/address.json", this::addAddress);
		server.route("/app/user/update/address.json", this::updateAddress);
		server.route("/app/user/remove/address.json", this::removeAddress);
		server.route("/app/add/cart.json", this::addCart);
		server.route("/app/remove/cart.json", this::removeCart);
		server.route("/app/carts.json", this::carts);
		server.route("/app/user/order/commit.json", this::commit);
		server.route("/app/user/orders.json", this::orders);
		server.route("/app/user/order/detail.json", this::detail);
		server.route("/app/user/order/cancel.json", this::cancel);
		server.route("/app/user/order/confirm.json", this::confirm);
		server.route("/app/user/order/pay.json", this::pay);
		server.route("/app/user/order/refund.json", this::refund);
		server.route("/app/user/order/goods/comment.json", this::comment);
		server.route("/app/user/integral.json", this::integral);
		server.route("/app/bank.json", this::banks);
		server.route("/app/user/bank.json", this::userBanks);
		server.route("/app/video/timeline.json", this::videos);
		server.route("/common/brands.json", this::brands);
		server.route("/plugins/bonus/app.shake.php", this::shake);
	}

	static String fmt(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	String image(String kind, String id) {
		return server.root() + "/images/" + kind + "/" + id + ".png";
	}

	// ---------------------------------------------------------------- profile

	private Object profile(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		int unpaid = 0;
		for (Order order : orders) {
			if (order.uid.equals(user.uid) && order.status.equals("1")) {
				unpaid++;
			}
		}
		int unused = 0;
		for (Coupon coupon : coupons(user)) {
			unused += coupon.used ? 0 : 1;
		}
		Map<String, Object> profile = m("coupon", String.valueOf(unused), "unorder", String.valueOf(unpaid),
				"integral", String.valueOf(integralTotal(user)), "bonus", "0", "collect", "0", "avator", user.avatar,
				"avatar", user.avatar, "wallet", wallets.getOrDefault(user.uid, m("usable", "0.00", "forzen", "0.00", "moneny", "0.00")),
				"comment_count", "0", "unshippings", "0", "view_history", "0", "unread", "0", "nickname", user.username);
		return ok(m("username", user.username, "uid", user.uid, "authcode", r.p("authcode"), "cellphone", user.phone,
				"email", user.email, "avator", user.avatar, "profile", profile));
	}

	// ---------------------------------------------------------------- regions and addresses

	/** Children of pid: provinces for "" (or the country "1"), then cities, then districts. */
	private Object regions(Req r) {
		String pid = r.p("pid");
		if (pid.isEmpty() || pid.equals("0")) {
			pid = "1";
		}
		String level = "1";
		if (!pid.equals("1")) {
			String[] parent = regions.get(pid);
			if (parent == null) {
				return fail("地区不存在");
			}
			level = parent[1].equals("1") ? "2" : "3";
		}
		List<Object> children = new ArrayList<Object>();
		for (Map.Entry<String, String[]> region : regions.entrySet()) {
			if (region.getValue()[1].equals(pid)) {
				children.add(m("id", region.getKey(), "region_name", region.getValue()[0], "pid", pid));
			}
		}
		if (children.isEmpty()) {
			return fail("没有下级地区");
		}
		return ok(m("region_type", level, "regions", children));
	}

	private boolean isChild(String id, String pid) {
		String[] region = regions.get(id);
		return region != null && region[1].equals(pid);
	}

	private String regionName(String id) {
		String[] region = regions.get(id);
		return region == null ? "" : region[0];
	}

	private List<Map<String, String>> addresses(User user) {
		return addresses.computeIfAbsent(user.uid, key -> new ArrayList<Map<String, String>>());
	}

	Map<String, String> address(User user, String id) {
		for (Map<String, String> address : addresses(user)) {
			if (address.get("id").equals(id)) {
				return address;
			}
		}
		return null;
	}

	private Object addressList(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, String> address : addresses(user)) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(address);
			for (String key : new String[] {"province", "city", "district"}) {
				row.put(key, regionName(address.get(key)) + ":" + address.get(key));
			}
			list.add(row);
		}
		return ok(m("address", list));
	}

	/**
	 * Checks the form and copies it into address; returns the error text or null. An update that
	 * leaves the regions or the time empty (the edit screen sends only what was picked again) keeps
	 * the stored ones.
	 */
	private String fillAddress(Req r, Map<String, String> address) {
		String province = r.p("province");
		String city = r.p("city");
		String district = r.p("district");
		String time = r.p("harvest_time");
		if (r.p("name").isEmpty()) {
			return "请填写收货人姓名";
		}
		if (!Accounts.isPhone(r.p("cellphone"))) {
			return "请填写正确的手机号";
		}
		if (province.isEmpty() && city.isEmpty() && district.isEmpty() && address.containsKey("province")) {
			province = address.get("province");
			city = address.get("city");
			district = address.get("district");
		}
		if (!isChild(province, "1") || !isChild(city, province) || !isChild(district, city)) {
			return "请选择省市区";
		}
		if (r.p("address").isEmpty()) {
			return "请填写详细地址";
		}
		if (time.isEmpty() && address.containsKey("time")) {
			time = address.get("time");
		}
		int timeIndex = number(time, 0);
		if (timeIndex < 1 || timeIndex > Accounts.HARVEST_TIMES.size()) {
			return "请选择收货时间";
		}
		address.put("consignee", r.p("name"));
		address.put("mobile", r.p("cellphone"));
		address.put("country", "1");
		address.put("province", province);
		address.put("city", city);
		address.put("district", district);
		address.put("address", r.p("address"));
		address.put("time", String.valueOf(timeIndex));
		address.put("idname", r.p("idname"));
		if (!address.containsKey("idno")) {
			address.put("idno", "");
		}
		return null;
	}

	private void applyDefault(User user, Map<String, String> address, boolean makeDefault) {
		if (makeDefault || addresses(user).size() == 1) {
			for (Map<String, String> other : addresses(user)) {
				other.put("type", "0");
			}
			address.put("type", "1");
		} else if (!address.containsKey("type")) {
			address.put("type", "0");
		}
	}

	private Object addAddress(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Map<String, String> address = new LinkedHashMap<String, String>();
		address.put("id", String.valueOf(nextId++));
		String error = fillAddress(r, address);
		if (error != null) {
			return fail(error);
		}
		addresses(user).add(address);
		applyDefault(user, address, r.p("is_default").equals("1"));
		return ok(m("addressid", address.get("id"), "msg", "添加成功", "message", "添加成功"));
	}

	private Object updateAddress(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Map<String, String> address = address(user, r.p("address_id"));
		if (address == null) {
			return fail("地址不存在");
		}
		Map<String, String> changed = new LinkedHashMap<String, String>(address);
		String error = fillAddress(r, changed);
		if (error != null) {
			return fail(error);
		}
		address.putAll(changed);
		if (r.p("is_default").equals("1")) {
			applyDefault(user, address, true);
		} else if (r.p("is_default").equals("0")) {
			address.put("type", "0");
		}
		return ok(m("message", "地址修改成功"));
	}

	private Object removeAddress(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Map<String, String> address = address(user, r.p("address_id"));
		if (address == null) {
			return fail("地址不存在");
		}
		addresses(user).remove(address);
		return ok(m("message", "地址已删除"));
	}

	// ---------------------------------------------------------------- cart and checkout

	List<CartItem> items(String session, boolean fast) {
		List<CartItem> items = new ArrayList<CartItem>();
		for (CartItem item : cart) {
			if (item.session.equals(session) && item.fast == fast) {
				items.add(item);
			}
		}
		return items;
	}

	private Object addCart(Req r) {
		String session = r.p("session_id");
		Goods item = goods.get(r.p("goods_id"));
		int count = number(r.has("goods_number") ? r.p("goods_number") : "1", 0);
		String size = r.has("size") ? r.p("size") : "0";
		if (session.isEmpty()) {
			return fail("缺少购物车标识");
		}
		if (item == null) {
			return fail("商品不存在");
		}
		if (count < 1 || count > 99) {
			return fail("商品数量不正确");
		}
		boolean fast = r.p("isfast").equals("1");
		for (CartItem line : items(session, fast)) {
			if (line.goodsId.equals(item.id) && line.size.equals(size)) {
				line.number = Math.min(99, line.number + count);
				return ok(cartReply(session, fast, line));
			}
		}
		CartItem line = new CartItem(String.valueOf(nextId++), session, item.id, size, fast, count);
		cart.add(line);
		return ok(cartReply(session, fast, line));
	}

	/** message and recid, and as the goods page reads them: isFast, cartIds, cartCount (goods in the cart). */
	private Map<String, Object> cartReply(String session, boolean fast, CartItem line) {
		int count = 0;
		for (CartItem each : items(session, false)) {
			count += each.number;
		}
		return m("message", "已加入购物车", "recid", line.recid, "isFast", fast ? "1" : "0", "cartIds", line.recid,
				"cartCount", String.valueOf(count));
	}

	private Object removeCart(Req r) {
		String session = r.p("session_id");
		List<String> ids = new ArrayList<String>();
		for (String id : r.p("cartids").split(",")) {
			ids.add(id.trim());
		}
		boolean removed = false;
		for (CartItem item : new ArrayList<CartItem>(cart)) {
			if (item.session.equals(session) && ids.contains(item.recid)) {
				removed = cart.remove(item);
			}
		}
		return removed ? ok(m("message", "已移出购物车")) : fail("购物车中没有这些商品");
	}

	/** Goods to check out: the buy-now line of goodsid (created if missing) or the whole cart. */
	private List<CartItem> checkoutItems(Req r) {
		String session = r.p("session_id");
		if (!r.p("isfast").equals("1")) {
			return items(session, false);
		}
		Goods item = goods.get(r.p("goodsid"));
		List<CartItem> fast = new ArrayList<CartItem>();
		if (item == null || session.isEmpty()) {
			return fast;
		}
		for (CartItem line : items(session, true)) {
			if (line.goodsId.equals(item.id)) {
				fast.add(line);
			}
		}
		if (fast.isEmpty()) {
			CartItem line = new CartItem(String.valueOf(nextId++), session, item.id, "0", true, 1);
			cart.add(line);
			fast.add(line);
		}
		return fast;
	}

	double amount(List<CartItem> items) {
		double amount = 0;
		for (CartItem item : items) {
			amount += goods.get(item.goodsId).price * item.number;
		}
		return amount;
	}

	private static double freight(double amount) {
		return amount >= FREE_SHIPPING_FROM ? 0 : FREIGHT;
	}

	private Object carts(Req r) {
		if (accounts.user(r) == null) {
			return denied();
		}
		List<CartItem> items = checkoutItems(r);
		if (items.isEmpty()) {
			return m("result", true, "code", "10008", "data", m("message", "购物车暂无商品", "carts", new ArrayList<Object>()));
		}
		List<Object> rows = new ArrayList<Object>();
		int count = 0;
		for (CartItem item : items) {
			Goods g = goods.get(item.goodsId);
			count += item.number;
			rows.add(m("recid", item.recid, "session_id", item.session, "goods_number", String.valueOf(item.number),
					"size", item.size, "goods", m("goods_id", g.id, "goods_name", g.name, "shop_price", fmt(g.price),
							"market_price", fmt(g.market), "goods_image", image("goods", g.id))));
		}
		double amount = amount(items);
		double freight = freight(amount);
		return ok(m("carts", rows,
				"total_prices", Collections.singletonList(m("total_shop_price", fmt(amount), "total_number", String.valueOf(count))),
				"privilege", "0.00", "integral", "0", "shipping", freight == 0 ? "0" : fmt(freight)));
	}

	/** What the pay screens read: unionpay tn, weixin wx[], alipay{}; the order stays unpaid. */
	private Map<String, Object> payInfo(Order order, String message) {
		String tn = "TN" + order.number + (nextId++);
		String stamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The wx entry carries a fixed appid and partnerid, and its sign is just the hex Java hash
		// of tn plus the time. WeChat Pay instead expects the app's registered ids and a signature
		// made with the merchant key, so these values cannot open a real payment.
		return m("message", message, "orderid", order.id, "ordernumber", order.number, "tn", tn,
				"wx", Collections.singletonList(m("appid", "wx-test", "partnerid", "test-partner", "prepayid", tn,
						"sign", Integer.toHexString((tn + stamp).hashCode()), "packageValue", "Sign=WXPay",
						"noncestr", Integer.toHexString(random.nextInt()), "timestamp", stamp)),
				"alipay", m("ordername", order.lines.get(0).goods.name, "orderprice", fmt(order.total()),
						"notify_url", server.root() + "/h5/notify.php", "ordersn", order.number));
	}

	private Object commit(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Map<String, String> address = address(user, r.p("addressid"));
		if (address == null) {
			return fail("请选择收货地址");
		}
		if (!PAYMENTS.containsKey(r.p("payment"))) {
			return fail("请选择支付方式");
		}
		List<CartItem> items = checkoutItems(r);
		if (items.isEmpty()) {
			return fail("购物车暂无商品");
		}
		Order order = new Order();
		order.id = String.valueOf(nextOrder++);
		order.number = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + order.id;
		order.uid = user.uid;
		order.addtime = now();
		order.payment = r.p("payment");
		order.invoice = r.p("invoice");
		order.consignee = address.get("consignee");
		order.mobile = address.get("mobile");
		order.address = regionName(address.get("province")) + regionName(address.get("city"))
				+ regionName(address.get("district")) + address.get("address");
		order.harvestTime = Accounts.HARVEST_TIMES.get(Integer.parseInt(address.get("time")) - 1);
		for (CartItem item : items) {
			order.lines.add(new Line(goods.get(item.goodsId), item.number));
		}
		order.amount = amount(items);
		order.freight = freight(order.amount);
		for (Coupon coupon : coupons(user)) {
			if (!coupon.used && coupon.id.equals(r.p("couponid"))) {
				coupon.used = true;
				order.couponId = coupon.id;
				order.coupon = Math.min(coupon.amount, order.amount);
			}
		}
		cart.removeAll(items);
		orders.add(order);
		return ok(payInfo(order, "订单提交成功"));
	}

	// ---------------------------------------------------------------- orders

	Order order(User user, String id) {
		for (Order order : orders) {
			if (order.uid.equals(user.uid) && order.id.equals(id)) {
				return order;
			}
		}
		return null;
	}

	/** logistics: the tracking page of a paid or received order, "0" before payment or after cancelling. */
	private Map<String, Object> actions(Order order) {
		String unpaid = order.status.equals("1") ? "1" : "0";
		String logistics = order.status.equals("2") || order.status.equals("4")
				? server.root() + "/h5/logistics/" + order.number : "0";
		return m("payment", unpaid, "logistics", logistics, "refund", order.refund ? "1" : "0", "canceldeal", unpaid);
	}

	/**
	 * order_status "1" unpaid, "2" paid, "3" cancelled or refund asked, "4" completed, anything else
	 * all; keyword (order number or goods name) and start_date/end_date (yyyy-MM-dd, both days in)
	 * narrow it when sent. A page past the last order is refused ("暂无订单"): the app reads only a
	 * true result as data.
	 */
	private Object orders(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		String status = r.p("order_status");
		List<Order> mine = new ArrayList<Order>();
		for (Order order : orders) {
			boolean wanted = status.equals("1") || status.equals("2") || status.equals("4") ? order.status.equals(status)
					: !status.equals("3") || order.status.equals("3") || order.refund;
			if (order.uid.equals(user.uid) && wanted && found(order, r)) {
				mine.add(0, order);
			}
		}
		int page = Math.max(1, number(r.p("page"), 1));
		int size = Math.max(1, Math.min(50, number(r.p("pagesize"), 10)));
		int from = Math.min(mine.size(), (page - 1) * size);
		List<Object> rows = new ArrayList<Object>();
		for (Order order : mine.subList(from, Math.min(mine.size(), from + size))) {
			List<Object> lines = new ArrayList<Object>();
			for (Line line : order.lines) {
				lines.add(m("goods_id", line.goods.id, "goods_name", line.goods.name, "goods_image",
						image("goods", line.goods.id), "goods_number", String.valueOf(line.number)));
			}
			rows.add(m("", order.id, "id", order.id, "order_number", order.number, "order_price", fmt(order.total()), "addtime",
					order.addtime, "order_status", order.status, "goods", lines, "act_status", actions(order)));
		}
		if (rows.isEmpty()) {
			return fail("暂无订单");
		}
		String next = String.valueOf(page + 1);
		return ok(m("next_cursor", next, "page", String.valueOf(page), "total", String.valueOf(mine.size()), "orders", rows));
	}

	private static boolean found(Order order, Req r) {
		String day = order.addtime.substring(0, 10);
		if (r.has("start_date") && day.compareTo(r.p("start_date")) < 0
				|| r.has("end_date") && day.compareTo(r.p("end_date")) > 0) {
			return false;
		}
		boolean named = order.number.contains(r.p("keyword"));
		for (Line line : order.lines) {
			named |= line.goods.name.contains(r.p("keyword"));
		}
		return named;
	}

	private Object detail(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Order order = order(user, r.p("orderid"));
		if (order == null) {
			return fail("订单不存在");
		}
		List<Object> lines = new ArrayList<Object>();
		int count = 0;
		for (Line line : order.lines) {
			Goods g = line.goods;
			count += line.number;
			lines.add(m("goods_id", g.id, "goods_name", g.name, "goods_image", image("goods", g.id), "goods_price",
					fmt(g.price), "goods_number", String.valueOf(line.number), "comment", line.commented ? 1 : 0,
					"goodsSummary", g.summary, "wxurl", server.root() + "/h5/goods.php?goodsId=" + g.id, "wximg",
					image("goods", g.id)));
		}
		String total = fmt(order.total());
		return ok(m("orderid", order.id, "order_number", order.number, "order_status", order.status, "addtime",
				order.addtime, "order_price", total, "payment", PAYMENTS.get(order.payment), "payment_en",
				order.payment, "goods_number", String.valueOf(count), "invoice", order.invoice,
				"distribution", m("username", order.consignee, "cellphone", order.mobile, "address", order.address,
						"harvest_time", order.harvestTime),
				"price", m("amount", fmt(order.amount), "privilege", "0.00", "coupon", fmt(order.coupon), "freight",
						fmt(order.freight), "total_price", total, "payamount", total),
				"act_status", actions(order), "goods", lines));
	}

	/** orderids: "12, 13"; all must be the user's unpaid orders. A used coupon is given back. */
	private Object cancel(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<Order> chosen = new ArrayList<Order>();
		for (String id : r.p("orderids").split(",")) {
			Order order = order(user, id.trim());
			if (order == null) {
				return fail("订单不存在");
			}
			if (!order.status.equals("1")) {
				return fail("订单" + order.number + "当前状态不能取消");
			}
			chosen.add(order);
		}
		for (Order order : chosen) {
			order.status = "3";
			for (Coupon coupon : coupons(user)) {
				if (coupon.id.equals(order.couponId)) {
					coupon.used = false;
				}
			}
		}
		return ok(m("message", "订单已取消"));
	}

	/** Paid order received: it completes and its total (in whole yuan) is credited as integral. */
	private Object confirm(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Order order = order(user, r.p("orderid"));
		if (order == null) {
			return fail("订单不存在");
		}
		if (!order.status.equals("2")) {
			return fail("订单当前状态不能确认收货");
		}
		order.status = "4";
		List<Map<String, Object>> ledger = integrals.computeIfAbsent(user.uid, key -> new ArrayList<Map<String, Object>>());
		ledger.add(0, m("id", String.valueOf(nextId++), "integral", String.valueOf((int) order.total()), "note",
				"订单" + order.number + "确认收货", "addtime", now()));
		return ok(m("message", "已确认收货"));
	}

	private Object pay(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Order order = order(user, r.p("orderid"));
		if (order == null) {
			return fail("订单不存在");
		}
		if (!order.status.equals("1")) {
			return fail("订单当前状态不能支付");
		}
		if (!PAYMENTS.containsKey(r.p("payment"))) {
			return fail("请选择支付方式");
		}
		order.payment = r.p("payment");
		return ok(payInfo(order, "请完成支付"));
	}

	boolean setPaid(String key) {
		for (Order order : orders) {
			if ((order.id.equals(key) || order.number.equals(key)) && order.status.equals("1")) {
				order.status = "2";
				return true;
			}
		}
		return false;
	}

	private Object refund(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Order order = order(user, r.p("orderid"));
		if (order == null) {
			return fail("订单不存在");
		}
		if (!order.status.equals("2") && !order.status.equals("4")) {
			return fail("订单当前状态不能退货");
		}
		if (order.refund) {
			return fail("退货申请已提交，请勿重复提交");
		}
		if (r.p("refund_type").isEmpty() || r.p("refund_cause").isEmpty()) {
			return fail("请选择退货类型和原因");
		}
		double price;
		try {
			price = Double.parseDouble(r.p("refund_price"));
		} catch (NumberFormatException e) {
			price = -1;
		}
		if (!(price > 0 && price <= order.total())) {
			return fail("退款金额不正确");
		}
		order.refund = true;
		return ok(m("message", "退货申请已提交"));
	}

	private Object comment(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		Order order = order(user, r.p("orderid"));
		if (order == null) {
			return fail("订单不存在");
		}
		Line line = null;
		for (Line each : order.lines) {
			if (each.goods.id.equals(r.p("goodsid"))) {
				line = each;
			}
		}
		int rank = number(r.p("rank"), 0);
		if (line == null) {
			return fail("订单中没有该商品");
		}
		if (!order.status.equals("4")) {
			return fail("确认收货后才能评价");
		}
		if (line.commented) {
			return fail("该商品已评价");
		}
		if (rank < 1 || rank > 5) {
			return fail("请选择评分");
		}
		if (r.p("content").isEmpty()) {
			return fail("请填写评价内容");
		}
		line.commented = true;
		return ok(m("message", "评价成功"));
	}

	// ---------------------------------------------------------------- integral, banks, coupons

	private int integralTotal(User user) {
		int total = 0;
		for (Map<String, Object> entry : integrals.getOrDefault(user.uid, Collections.<Map<String, Object>>emptyList())) {
			total += Integer.parseInt((String) entry.get("integral"));
		}
		return total;
	}

	private Object integral(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		List<Map<String, Object>> ledger = integrals.getOrDefault(user.uid, new ArrayList<Map<String, Object>>());
		String count = String.valueOf(ledger.size());
		return ok(m("total_integral", String.valueOf(integralTotal(user)), "pre_cursor", "0", "next_cursor", "0",
				"current_count", count, "total_number", count, "integrals", ledger));
	}

	private Object banks(Req r) {
		if (accounts.user(r) == null) {
			return denied();
		}
		List<Object> banks = new ArrayList<Object>();
		for (int i = 0; i < BANKS.length; i++) {
			banks.add(m("id", String.valueOf(i + 1), "bank_name", BANKS[i], "pid", "0"));
		}
		return ok(m("banks", banks));
	}

	/** The user's bank cards (no request of the app adds one, so the list starts empty). */
	private Object userBanks(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return denied();
		}
		return ok(m("banks", userBanks.computeIfAbsent(user.uid, key -> new ArrayList<Map<String, Object>>())));
	}

	/** The wallet profile.json reports (no request of the app changes it). */
	void setWallet(String uid, String usable, String withdrawn, String balance) {
		wallets.put(uid, m("usable", usable, "forzen", withdrawn, "moneny", balance));
	}

	void addBankCard(String uid, String owner, String number, String bankName, String info) {
		userBanks.computeIfAbsent(uid, key -> new ArrayList<Map<String, Object>>()).add(m("id", String.valueOf(nextId++),
				"bank_username", owner, "bank_number", number, "bank_name", bankName, "bank_info", info));
	}

	void addIntegral(String uid, int points, String note) {
		integrals.computeIfAbsent(uid, key -> new ArrayList<Map<String, Object>>()).add(0, m("id",
				String.valueOf(nextId++), "integral", String.valueOf(points), "note", note, "addtime", now()));
	}

	List<Coupon> coupons(User user) {
		return coupons.computeIfAbsent(user.uid, key -> new ArrayList<Coupon>());
	}

	/** One coupon per shake, a few shakes per user; data is a plain text when refused. */
	private Object shake(Req r) {
		User user = accounts.user(r);
		if (user == null) {
			return m("result", false, "code", "401", "data", "请先登录");
		}
		List<Coupon> mine = coupons(user);
		if (mine.size() >= SHAKES_PER_USER) {
			return m("result", false, "code", "400", "data", "摇奖机会已用完");
		}
		Coupon coupon = new Coupon(String.valueOf(nextId++), COUPON_AMOUNTS[random.nextInt(COUPON_AMOUNTS.length)]);
		mine.add(coupon);
		return ok(m("coupon_amount", String.valueOf(coupon.amount), "coupon_id", coupon.id, "message",
				"恭喜获得" + coupon.amount + "元优惠券"));
	}

	// ---------------------------------------------------------------- videos and brands

	private Map<String, Object> videoGoods(Goods g) {
		String discount = String.format(Locale.ROOT, "%.1f", g.price / g.market * 10);
		return m("goods_id", g.id, "goods_name", g.name, "shop_price", fmt(g.price), "market_price", fmt(g.market),
				"discount", discount, "brand_name", g.brand, "", g.sn, "goods_image", image("goods", g.id),
				"goods_url", goodsLink(g), "weburl", "goodsId=" + g.id);
	}

	/** A goods page link as the app opens it (its "curl"): id, name, picture, share link, summary. */
	private String goodsLink(Goods g) {
		return "goodsid=" + g.id + "&goodsname=" + encode(g.name) + "&wximg=" + encode(image("goods", g.id))
				+ "&wxurl=" + encode(server.root() + "/h5/goods.php") + "&goodsSummary=" + encode(g.summary);
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/** Two videos a page; next_page is the page after. */
	private Object videos(Req r) {
		String[][] videos = {{"1", "腕表搭配", "一块表的三种穿搭", "1,2"}, {"2", "珍珠的光泽", "如何挑选淡水珍珠", "3"},
				{"3", "通勤包怎么选", "容量与质感兼顾", "4,5"}};
		int page = Math.max(1, number(r.p("page"), 1));
		List<Object> rows = new ArrayList<Object>();
		for (int i = (page - 1) * 2; i < Math.min(videos.length, page * 2); i++) {
			String[] video = videos[i];
			List<Object> items = new ArrayList<Object>();
			for (String id : video[3].split(",")) {
				items.add(videoGoods(goods.get(id)));
			}
			rows.add(m("", video[0], "video_name", video[1], "video_summary", video[2], "video_image",
					image("video", video[0]), "video_url", server.root() + "/videos/" + video[0] + ".mp4",
					"share_video_url", server.root() + "/h5/video.php?id=" + video[0], "video_goods", items));
		}
		return ok(m("next_page", String.valueOf(page + 1), "videos", rows));
	}

	/** Brands by first letter (every key "#", "A".."Z" present) plus the hot brands. */
	private Object brands(Req r) {
		Map<String, Object> byLetter = new LinkedHashMap<String, Object>();
		byLetter.put("#", new ArrayList<Object>());
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			byLetter.put(String.valueOf(letter), new ArrayList<Object>());
		}
		List<Object> hot = new ArrayList<Object>();
		int id = 1;
		for (Goods g : goods.values()) {
			String brandId = String.valueOf(id++);
			String logo = image("brand", brandId);
			@SuppressWarnings("unchecked")
			List<Object> group = (List<Object>) byLetter.get(g.brand.substring(0, 1).toUpperCase(Locale.ROOT));
			group.add(m("name", g.brand, "url", "galsarel://showGoodsList?brandId=" + brandId + "&brandName=" + g.brand,
					"weburl", "brandids=" + brandId, "img", logo));
			if (hot.size() < 3) {
				hot.add(m("id", brandId, "cname", g.brand, "ename", g.brand, "brand_desc", g.summary, "brand_keyword",
						g.brand, "brand_logo", logo, "img", logo, "sort_order", String.valueOf(hot.size() + 1)));
			}
		}
		// brands named in Chinese or starting with a digit: the app groups them by their pinyin initial / under "#"
		for (String[] brand : new String[][] {{"H", "红叶"}, {"H", "花间"}, {"#", "7号工坊"}}) {
			String brandId = String.valueOf(id++);
			@SuppressWarnings("unchecked")
			List<Object> group = (List<Object>) byLetter.get(brand[0]);
			group.add(m("name", brand[1], "url", "galsarel://showGoodsList?brandId=" + brandId + "&brandName=" + brand[1],
					"weburl", "brandids=" + brandId, "img", image("brand", brandId)));
		}
		return ok(m("hot", hot, "brands", byLetter));
	}
}
