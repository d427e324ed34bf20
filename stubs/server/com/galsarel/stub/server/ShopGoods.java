package com.galsarel.stub.server;

import static com.galsarel.stub.server.Accounts.number;
import static com.galsarel.stub.server.ShopServer.m;
import static com.galsarel.stub.server.ShopServer.ok;

import com.galsarel.stub.server.ShopServer.Req;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The goods list page (htmlConf "goods_list", /h5/goods_list.php) as the native list and search
 * screens read it (api/ParseResponseData.request): a post with "pagesize" gets the page of goods
 * as JSON; anything else (the web view's load) gets the H5 page as before. Same catalogue, orders
 * and brand ids (one brand per goods, numbered in catalogue order) as Shop.
 */
final class ShopGoods {

	private static final Gson GSON = new Gson();
	/** The most goods a page holds, whatever pagesize asks; the reply's pageSize tells the app. */
	private static final int PAGE_SIZE = 4;
	/** The page's address as web.json gives it: with a query, since the app appends "&" + its own pairs. */
	static final String PAGE = "/h5/goods_list.php?t=1";

	private final ShopServer server;
	private final Shop shop;

	ShopGoods(ShopServer server, Shop shop) {
		this.server = server;
		this.shop = shop;
	}

	void register() {
		server.route("/h5/goods_list.php", this::goodsList);
	}

	/** The share text ShareUtils.showShareView reads: title, desc, img, link, aboutId, aboutType. */
	static String share(String title, String desc, String img, String link, String aboutId, String aboutType) {
		return GSON.toJson(m("title", title, "desc", desc, "img", img, "link", link, "aboutId", aboutId, "aboutType",
				aboutType));
	}

	/**
	 * q: words in the name, brand or summary; brandids: comma separated brand ids; sortBy "sale"
	 * (goods sold in orders) or "shop_price", orderBy "asc"/"desc" (anything else: catalogue order);
	 * page/pagesize. "page" in the reply is the page to ask next (the same one when this page is
	 * empty); total and totalCount count all matching goods, footer.pageNumber their pages.
	 */
	private Object goodsList(Req r) {
		if (!r.params.containsKey("pagesize")) {
			return server.file(r);
		}
		String q = r.p("q");
		List<String> brandIds = r.has("brandids") ? Arrays.asList(r.p("brandids").split(",")) : null;
		Map<String, String> brandOf = new HashMap<String, String>();
		Map<String, String> brandNames = new LinkedHashMap<String, String>();
		List<Shop.Goods> found = new ArrayList<Shop.Goods>();
		int id = 1;
		for (Shop.Goods g : shop.goods.values()) {
			String brandId = String.valueOf(id++);
			brandOf.put(g.id, brandId);
			if (!q.isEmpty() && !(g.name + " " + g.brand + " " + g.summary).toLowerCase(Locale.ROOT)
					.contains(q.toLowerCase(Locale.ROOT))) {
				continue;
			}
			brandNames.put(brandId, g.brand);
			if (brandIds == null || brandIds.contains(brandId)) {
				found.add(g);
			}
		}
		final Map<String, Integer> sold = new HashMap<String, Integer>();
		for (Shop.Order order : shop.orders) {
			for (Shop.Line line : order.lines) {
				sold.merge(line.goods.id, line.number, Integer::sum);
			}
		}
		Comparator<Shop.Goods> order = null;
		if (r.p("sortBy").equals("sale")) {
			order = Comparator.comparingInt(g -> sold.getOrDefault(g.id, 0));
		} else if (r.p("sortBy").equals("shop_price")) {
			order = Comparator.comparingDouble(g -> g.price);
		}
		if (order != null && r.p("orderBy").equals("asc")) {
			found.sort(order);
		} else if (order != null && r.p("orderBy").equals("desc")) {
			found.sort(order.reversed());
		}

		int page = Math.max(1, number(r.p("page"), 1));
		int size = Math.max(1, Math.min(PAGE_SIZE, number(r.p("pagesize"), PAGE_SIZE)));
		int from = Math.min(found.size(), (page - 1) * size);
		List<Object> rows = new ArrayList<Object>();
		for (Shop.Goods g : found.subList(from, Math.min(found.size(), from + size))) {
			// the goods page's link as the pages give it: showGoods? and OrderDetailGoodsClickListener's five pairs
			String href = "showGoods?goodsid=" + g.id + "&goodsname=" + URLEncoder.encode(g.name, StandardCharsets.UTF_8)
					+ "&wximg=" + shop.image("goods", g.id) + "&wxurl=" + server.root() + "/h5/goods.php?goodsId=" + g.id
					+ "&goodsSummary=" + URLEncoder.encode(g.summary, StandardCharsets.UTF_8);
			rows.add(m("goods_id", g.id, "goods_name", g.name, "shop_price", Shop.fmt(g.price), "market_price",
					Shop.fmt(g.market), "goods_image", shop.image("goods", g.id), "brand_id", brandOf.get(g.id),
					"jumpJson", GSON.toJson(m("target", "showGoods", "href", href))));
		}
		List<Object> brands = new ArrayList<Object>();
		for (Map.Entry<String, String> brand : brandNames.entrySet()) {
			brands.add(m("id", brand.getKey(), "name", brand.getValue()));
		}
		String title = q.isEmpty() ? "全部商品" : q;
		String total = String.valueOf(found.size());
		String link = server.root() + PAGE + (q.isEmpty() ? "" : "&q=" + q);
		return ok(m("page", String.valueOf(rows.isEmpty() ? page : page + 1), "pageSize", String.valueOf(size),
				"shareUrl", share(title, "示例商城 " + title, shop.image("goods", "list"), link, "", "goodslist"),
				"total", total, "totalCount", total, "title", title, "keyword", q, "footer",
				m("pageNumber", String.valueOf((found.size() + size - 1) / size)), "goodsList", rows,
				"filterOptions", brands));
	}
}
